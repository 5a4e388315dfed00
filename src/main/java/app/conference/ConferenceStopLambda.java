/*
 * Cancels the conference call's job as a one-argument suspend lambda. invoke builds a fresh copy
 * through create, bound to the given continuation, and runs that copy's body once. The body
 * cancels call.callJob when one exists and completes with Unit.
 */
package app.conference;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

@DebugMetadata(
        c = "crypto.app.conference.ConferenceCall$stopImmediately$2",
        f = "ConferenceCall.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ConferenceStopLambda extends SuspendLambda implements Function1<Object, Object> {

    public final ConferenceCall call;
    public ConferenceStopLambda(ConferenceCall call, Continuation p1) {
        super(1,p1);
        this.call = call;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> p1) {
        Intrinsics.checkNotNullParameter(p1, "completion");
        // Each run gets its own instance, which shares only the call reference with this one.
        ConferenceStopLambda stopLambda = new ConferenceStopLambda(call, p1);
        return (Continuation) stopLambda;
    }

    @Override
    public final Object invoke(Object p1) {
        return ((ConferenceStopLambda) (Continuation) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineUtils.throwOnFailure(p1);
        Job job = call.callJob;
        // With no job set, nothing is cancelled and the lambda still completes with Unit.
        if (job != null) {
            CoroutineUtils.cancel(job, null, 1, null);
        }
        return Unit.INSTANCE;
    }
}
