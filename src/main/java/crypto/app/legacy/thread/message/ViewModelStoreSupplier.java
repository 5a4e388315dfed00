package crypto.app.legacy.thread.message;

import c1.r.q0;
import c1.r.r0_2;

import j1.s.b.k;

/**
 * Turns an owner producer into that owner's view model store.
 */
public final class ViewModelStoreSupplier extends j1.s.b.l implements j1.s.a.a {
    public final /* synthetic */ j1.s.a.a $ownerProducer;

    public ViewModelStoreSupplier(j1.s.a.a ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public Object d() {
        // The producer's result is cast to r0_2, so it must always return one.
        q0 store = ((r0_2) this.$ownerProducer.d()).s();
        k.d(store, "ownerProducer().viewModelStore");
        return store;
    }
}
