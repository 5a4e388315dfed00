package app.chat.attachments;

import c1.r.q0;
import c1.r.r0_2;

import j1.s.b.l;

public final class OwnerStoreProvider extends l implements j1.s.a.a {
    public final j1.s.a.a $ownerProducer;

    public OwnerStoreProvider(j1.s.a.a $ownerProducer) {
        super(0);
        this.$ownerProducer = $ownerProducer;
    }

    @Override
    public Object d() {
        // The owner is fetched on every call. It must implement r0_2, or the cast throws.
        q0 store = ((r0_2) this.$ownerProducer.d()).s();
        j1.s.b.k.d(store, "ownerProducer().viewModelStore");
        return store;
    }
}
