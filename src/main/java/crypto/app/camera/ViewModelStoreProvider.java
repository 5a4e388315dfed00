package crypto.app.camera;

import c1.r.q0;
import c1.r.r0_2;

import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

/**
 * Returns the store of whatever the producer yields. A producer result that is not an r0_2 throws
 * ClassCastException.
 */
public final class ViewModelStoreProvider extends l implements a {
    public final a producer;

    @Override
    public Object d() {
        q0 viewModelStore = ((r0_2) this.producer.d()).s();
        k.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(a producer) {
        super(0);
        this.producer = producer;
    }
}
