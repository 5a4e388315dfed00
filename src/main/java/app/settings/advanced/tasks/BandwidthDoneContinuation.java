/*
 * Coroutine body that delivers a finished bandwidth test to BandwidthTestHolder.callback as a
 * DoneState with the two measured speeds. create makes a fresh copy bound to a scope, and
 * invokeSuspend does the delivery; invoke performs the same delivery directly and returns Unit.
 */
package app.settings.advanced.tasks;

import app.settings.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/*
 * Reports the finished bandwidth test to the callback.
 */
@DebugMetadata(c = "crypto.app.settings.advanced.BandWidthTest$done$1", f = "BandWidthTest.kt", l = {}, m = "invokeSuspend")
public final class BandwidthDoneContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final BandwidthTestHolder holder;
    public final int downloadSpeed;
    public final int uploadSpeed;

    // The speeds are stored as given and passed unchanged into DoneState, download first and
    // upload second.
    public BandwidthDoneContinuation(final BandwidthTestHolder holder, final int downloadSpeed, final int uploadSpeed, final Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
    }

    // Each coroutine start gets its own instance carrying the same holder and speeds, with the
    // launching scope stored in scope.
    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        final BandwidthDoneContinuation completion = new BandwidthDoneContinuation(holder, downloadSpeed, uploadSpeed, continuation);
        completion.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) completion;
    }

    // Calls the callback at once, without going through create or invokeSuspend, and returns Unit.
    @Override
    public final Object invoke(final Object value, final Object continuation) {
        final Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        final Unit result = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(result);

        final Function1<BandwidthTestData, Unit> callback = holder.callback;
        if (callback != null) {
            callback.invoke(new BandwidthTestData.DoneState(downloadSpeed, uploadSpeed));
        }
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The resume result passes through CoroutineUtils.throwOnFailure before the callback is
        // reached.
        CoroutineUtils.throwOnFailure(result);

        final Function1<BandwidthTestData, Unit> callback = holder.callback;
        // When the holder has no callback, the coroutine finishes without reporting anything.
        if (callback != null) {
            callback.invoke(new BandwidthTestData.DoneState(downloadSpeed, uploadSpeed));
        }
        return Unit.INSTANCE;
    }
}
