package app.gallery.links;

import app.ui.helpers.UiHelpers;

import j1.s.b.l;

public final class BackStackFactoryLambda extends l implements j1.s.a.a {
    public final j1.d backStackEntry;

    public BackStackFactoryLambda(j1.s.a.a factoryProducer, j1.d backStackEntry, j1.v.e property) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    /**
     * Uses that back stack entry's default view model factory, so the store and its factory come
     * from the same entry.
     */
    @Override
    public Object d() {
        return UiHelpers.requireDefaultViewModelProviderFactory((c1.w.i) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
    }
}
