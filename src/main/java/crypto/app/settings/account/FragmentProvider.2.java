package crypto.app.settings.account;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

/**
 * No-argument callback that always returns the fragment given at construction.
 */
public final class FragmentProvider extends l implements a {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // j1.s.a.a
    public Object d() {
        return this.fragment;
    }
}
