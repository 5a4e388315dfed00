package app.gallery.links;

import androidx.fragment.app.Fragment;

import j1.s.b.l;

public final class FragmentOwnerLambda extends l implements j1.s.a.a {
    public final Fragment fragment;

    public FragmentOwnerLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the fragment itself as the view model store owner.
     */
    @Override
    public Object d() {
        return this.fragment;
    }
}
