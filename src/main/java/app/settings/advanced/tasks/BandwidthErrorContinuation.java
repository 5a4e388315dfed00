/*
 * Coroutine body that reports a failed bandwidth test by passing the shared ErrorState.INSTANCE to
 * BandwidthTestHolder.callback. create binds a new copy to the launching scope and invokeSuspend
 * reports; invoke reports directly and returns Unit.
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
 * Reports a failed bandwidth test to the callback.
 */
@DebugMetadata(c = "crypto.app.settings.advanced.BandWidthTest$error$1", f = "BandWidthTest.kt", l = {}, m = "invokeSuspend")
public final class BandwidthErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final BandwidthTestHolder holder;

    public BandwidthErrorContinuation(final BandwidthTestHolder holder, final Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    // No measured values are carried, so a copy needs only the holder and the new continuation.
    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        final BandwidthErrorContinuation completion = new BandwidthErrorContinuation(holder, continuation);
        completion.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) completion;
    }

    // Skips create and invokeSuspend and calls the callback straight away.
    @Override
    public final Object invoke(final Object value, final Object continuation) {
        final Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        final Unit result = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(result);

        final Function1<BandwidthTestData, Unit> callback = holder.callback;
        if (callback != null) {
            callback.invoke(BandwidthTestData.ErrorState.INSTANCE);
        }
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineUtils.throwOnFailure(result);

        // With no callback set, the error is dropped. Every error is the same singleton, so a
        // receiver can compare it by identity.
        final Function1<BandwidthTestData, Unit> callback = holder.callback;
        if (callback != null) {
            callback.invoke(BandwidthTestData.ErrorState.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
