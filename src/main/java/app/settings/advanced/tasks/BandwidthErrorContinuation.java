package app.settings.advanced.tasks;

import app.settings.CoroutineUtils;

import app.coroutines.g0;

/*
 * Reports a failed bandwidth test to the callback.
 */
@j1.p.l.a.e(c = "crypto.app.settings.advanced.BandWidthTest$error$1", f = "BandWidthTest.kt", l = {}, m = "invokeSuspend")
public final class BandwidthErrorContinuation extends j1.p.l.a.h implements j1.s.a.p {
    // This is set only on the copy made in b.
    public g0 scope;
    public final BandwidthTestHolder holder;

    public BandwidthErrorContinuation(final BandwidthTestHolder holder, final j1.p.d continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final j1.p.d<j1.m> b(final Object value, final j1.p.d<?> continuation) {
        j1.s.b.k.g(continuation, "completion");
        // Each start gets a fresh instance with the same holder. value becomes its scope.
        final BandwidthErrorContinuation completion = new BandwidthErrorContinuation(holder, continuation);
        completion.scope = (g0) value;
        return (j1.p.d<j1.m>) (j1.p.d) completion;
    }

    @Override
    public final Object l(final Object value, final Object continuation) {
        final j1.p.d completion = (j1.p.d) continuation;
        j1.s.b.k.g(completion, "completion");
        final BandwidthTestHolder holder = this.holder;
        completion.e();
        final j1.m result = j1.m.a;
        CoroutineUtils.throwOnFailure(result);

        // ErrorState carries no data, so the shared singleton is passed. A null callback drops it.
        final j1.s.a.l<BandwidthTestData, j1.m> callback = holder.callback;
        if (callback != null) {
            callback.n(BandwidthTestData.ErrorState.INSTANCE);
        }
        return result;
    }

    @Override
    public final Object p(final Object result) {
        // This reports the same ErrorState as l.
        CoroutineUtils.throwOnFailure(result);

        final j1.s.a.l<BandwidthTestData, j1.m> callback = holder.callback;
        if (callback != null) {
            callback.n(BandwidthTestData.ErrorState.INSTANCE);
        }
        return j1.m.a;
    }
}
