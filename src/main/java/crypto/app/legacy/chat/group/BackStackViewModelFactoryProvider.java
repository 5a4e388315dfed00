package crypto.app.legacy.chat.group;

import c1.w.i;

import j1.d;
import j1.s.a.a;
import j1.s.b.l;
import j1.v.e;

import app.ui.helpers.UiHelpers;

public final class BackStackViewModelFactoryProvider extends l implements a {
    public final d navGraphEntry;

    /**
     * defaultFactory and property are not kept. The factory always comes from the back-stack
     * entry.
     */
    public BackStackViewModelFactoryProvider(a defaultFactory, d navGraphEntry, e property) {
        super(0);
        this.navGraphEntry = navGraphEntry;
    }

    @Override
    public Object d() {
        return UiHelpers.getFactoryOfOwner((i) this.navGraphEntry.getValue(), "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
    }
}
