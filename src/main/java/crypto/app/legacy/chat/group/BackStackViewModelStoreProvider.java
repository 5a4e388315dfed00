package crypto.app.legacy.chat.group;

import c1.w.i;

import j1.d;
import j1.s.a.a;
import j1.s.b.l;
import j1.v.e;

import app.ui.helpers.UiHelpers;

public final class BackStackViewModelStoreProvider extends l implements a {
    public final d navGraphEntry;

    public BackStackViewModelStoreProvider(d navGraphEntry, e property) {
        super(0);
        this.navGraphEntry = navGraphEntry;
    }

    /**
     * The lazy entry is read only when the store is requested, so the graph lookup waits until
     * then.
     */
    @Override
    public Object d() {
        return UiHelpers.getStoreFromOwner((i) this.navGraphEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
