package crypto.app.camera;

import androidx.fragment.app.Fragment;

import j1.s.a.a;
import j1.s.b.l;

/**
 * Always returns the same fragment it was built with.
 */
public final class FragmentProvider extends l implements a {
    public final Fragment fragment;

    @Override
    public Object d() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
