/*
 * Runs as the suspend block behind CallRepository.getWith on the IO dispatcher. It captures an id
 * and a row limit and passes both to each copy that create makes. invokeSuspend returns the list
 * from the DAO's findRecentByCallerId as the block's result.
 */
package app.calllog;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.calllog.CallRepository$getWith$2", f = "CallRepository.kt", l = {}, m = "invokeSuspend")
public final class GetCallsWithAction extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receives getWith's callerId argument and is passed as the first argument of
    // findRecentByCallerId.
    public final String $callId;
    // Passed through unchanged; no range check is made here, so zero or negative values reach the
    // DAO as given.
    public final int $limit;
    public CoroutineScope scope;

    public GetCallsWithAction(String callId, int limit, Continuation completion) {
        super(2, completion);
        this.$callId = callId;
        this.$limit = limit;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        GetCallsWithAction getCallsWithAction = new GetCallsWithAction(this.$callId, this.$limit, completion);
        getCallsWithAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) getCallsWithAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GetCallsWithAction) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getGroupDao().findRecentByCallerId(this.$callId, this.$limit);
    }
}
