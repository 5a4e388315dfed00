package crypto.app.legacy.chat.single;

import c1.r.ViewModelStore;
import c1.r.ViewModelStoreOwner;

import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

/**
 * Returns the ViewModelStore of whatever fragmentProvider yields. That object must be a
 * ViewModelStoreOwner, or the cast fails.
 */
public final class ViewModelStoreProvider extends l implements a {
    public final a fragmentProvider;

    public ViewModelStoreProvider(a fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Object d() {
        ViewModelStore store = ((ViewModelStoreOwner) this.fragmentProvider.d()).getViewModelStore();
        k.d(store, "ownerProducer().viewModelStore");
        return store;
    }
}
