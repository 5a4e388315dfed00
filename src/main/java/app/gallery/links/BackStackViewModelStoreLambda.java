package app.gallery.links;

import app.ui.helpers.UiHelpers;

import j1.s.b.l;

public final class BackStackViewModelStoreLambda extends l implements j1.s.a.a {
    public final j1.d backStackEntry;

    public BackStackViewModelStoreLambda(j1.d backStackEntry, j1.v.e property) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    /**
     * Takes the view model store from the nav graph's back stack entry, so the view model lives as
     * long as that entry.
     */
    @Override
    public Object d() {
        return UiHelpers.requireViewModelStore((c1.w.i) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
