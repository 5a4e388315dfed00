package app.chat.attachments;

import j1.s.b.l;

/**
 * Supplies the default view model factory of the same graph entry, so store and factory always
 * match.
 */
public final class BackStackFactory extends l implements j1.s.a.a {
    public final j1.d $navGraphViewModels$delegate;

    public BackStackFactory(j1.s.a.a $extrasProducer, j1.d $receiver, j1.v.e $reified) {
        super(0);
        this.$navGraphViewModels$delegate = $receiver;
    }

    @Override
    public Object d() {
        return d1.c.a.a.a.e((c1.w.i) this.$navGraphViewModels$delegate.getValue(), "backStackEntry",
                "backStackEntry.defaultViewModelProviderFactory");
    }
}
