package app.gallery.links;

import c1.r.q0;
import c1.r.r0_2;

import j1.s.b.k;
import j1.s.b.l;

public final class ViewModelStoreOwnerLambda extends l implements j1.s.a.a {
    public final j1.s.a.a ownerProducer;

    public ViewModelStoreOwnerLambda(j1.s.a.a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    /**
     * Resolves the owner each time this runs, not at construction. An owner of another type fails
     * here with ClassCastException.
     */
    @Override
    public Object d() {
        q0 s = ((r0_2) this.ownerProducer.d()).s();
        k.d(s, "ownerProducer().viewModelStore");
        return s;
    }
}
