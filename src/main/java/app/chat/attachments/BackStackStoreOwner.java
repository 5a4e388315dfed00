package app.chat.attachments;

import j1.s.b.l;

/**
 * Supplies the view model store of the thread gallery graph entry held by the shared holder.
 */
public final class BackStackStoreOwner extends l implements j1.s.a.a {
    public final j1.d $navGraphViewModels$delegate;

    public BackStackStoreOwner(j1.d $receiver, j1.v.e $reified) {
        super(0);
        this.$navGraphViewModels$delegate = $receiver;
    }

    @Override
    public Object d() {
        return d1.c.a.a.a.g((c1.w.i) this.$navGraphViewModels$delegate.getValue(), "backStackEntry",
                "backStackEntry.viewModelStore");
    }
}
