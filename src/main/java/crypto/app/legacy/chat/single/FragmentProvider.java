package crypto.app.legacy.chat.single;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

/**
 * Zero-argument producer that returns the wrapped fragment, used as the view model store owner.
 */
public final class FragmentProvider extends l implements a {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object d() {
        return this.fragment;
    }
}
