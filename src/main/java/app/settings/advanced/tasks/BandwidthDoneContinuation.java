package app.settings.advanced.tasks;

import app.settings.CoroutineUtils;

import app.coroutines.g0;

/*
 * Reports the finished bandwidth test to the callback.
 */
@j1.p.l.a.e(c = "crypto.app.settings.advanced.BandWidthTest$done$1", f = "BandWidthTest.kt", l = {}, m = "invokeSuspend")
public final class BandwidthDoneContinuation extends j1.p.l.a.h implements j1.s.a.p {
    // This is set only on the copy made in b.
    public g0 scope;
    public final BandwidthTestHolder holder;
    public final int downloadSpeed;
    public final int uploadSpeed;

    public BandwidthDoneContinuation(final BandwidthTestHolder holder, final int downloadSpeed, final int uploadSpeed, final j1.p.d continuation) {
        super(2, continuation);
        this.holder = holder;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
    }

    @Override
    public final j1.p.d<j1.m> b(final Object value, final j1.p.d<?> continuation) {
        j1.s.b.k.g(continuation, "completion");
        // Each start gets a fresh instance with the same holder and speeds. value becomes its
        // scope.
        final BandwidthDoneContinuation completion = new BandwidthDoneContinuation(holder, downloadSpeed, uploadSpeed, continuation);
        completion.scope = (g0) value;
        return (j1.p.d<j1.m>) (j1.p.d) completion;
    }

    @Override
    public final Object l(final Object value, final Object continuation) {
        final j1.p.d completion = (j1.p.d) continuation;
        j1.s.b.k.g(completion, "completion");
        final BandwidthTestHolder holder = this.holder;
        final int downloadSpeed = this.downloadSpeed;
        final int uploadSpeed = this.uploadSpeed;
        completion.e();
        final j1.m result = j1.m.a;
        CoroutineUtils.throwOnFailure(result);

        // The callback is optional. When it is null, the result is dropped.
        final j1.s.a.l<BandwidthTestData, j1.m> callback = holder.callback;
        if (callback != null) {
            callback.n(new BandwidthTestData.DoneState(downloadSpeed, uploadSpeed));
        }
        return result;
    }

    @Override
    public final Object p(final Object result) {
        // The same DoneState is reported here as in l, built from the stored speeds.
        final int downloadSpeed = this.downloadSpeed;
        final int uploadSpeed = this.uploadSpeed;
        CoroutineUtils.throwOnFailure(result);

        final j1.s.a.l<BandwidthTestData, j1.m> callback = holder.callback;
        if (callback != null) {
            callback.n(new BandwidthTestData.DoneState(downloadSpeed, uploadSpeed));
        }
        return j1.m.a;
    }
}
