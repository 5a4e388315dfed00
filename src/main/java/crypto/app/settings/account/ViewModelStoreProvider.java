package crypto.app.settings.account;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

/**
 * Asks ownerProducer for its owner on every call. The result must be a ViewModelStoreOwner, or the
 * cast throws ClassCastException.
 */
public final class ViewModelStoreProvider
        extends l
        implements a {
    public final a ownerProducer;

    public ViewModelStoreProvider(a aVar) {
        super(0);
        this.ownerProducer = aVar;
    }

    @Override
    public Object d() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.d()).getViewModelStore();
        k.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
