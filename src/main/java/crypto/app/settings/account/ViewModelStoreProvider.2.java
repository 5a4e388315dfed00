package crypto.app.settings.account;

import c1.r.q0;
import c1.r.r0_2;

import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

public final class ViewModelStoreProvider extends l implements a {
    public final a ownerProducer;

    public ViewModelStoreProvider(a aVar) {
        super(0);
        this.ownerProducer = aVar;
    }

    @Override // j1.s.a.a
    public Object d() {
        // The owner is fetched from ownerProducer on every call, not cached. Its result must cast
        // to r0_2.
        q0 viewModelStore = ((r0_2) this.ownerProducer.d()).s();
        k.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
