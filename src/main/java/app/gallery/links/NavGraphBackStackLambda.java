package app.gallery.links;

import androidx.fragment.app.Fragment;

import j1.s.b.l;

public final class NavGraphBackStackLambda extends l implements j1.s.a.a {
    public final Fragment fragment;
    public final int navGraphId;

    public NavGraphBackStackLambda(Fragment fragment, int navGraphId) {
        super(0);
        this.fragment = fragment;
        this.navGraphId = navGraphId;
    }

    /**
     * Looks up the back stack entry for the given nav graph id, evaluated on first use.
     */
    @Override
    public Object d() {
        return c1.j.b.e.z(this.fragment).d(this.navGraphId);
    }
}
