package crypto.app.settings.account;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

/**
 * Returns the fragment given at construction, so ViewModelStoreProvider can use it as the owner.
 */
public final class FragmentProvider extends l implements a {
    public final Fragment fragment;

    @Override
    public Object d() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }
}
