/*
 * Runs as the suspend block behind CallRepository.get on the IO dispatcher, fetching one stored
 * call by id. create copies the captured id into a fresh instance bound to the scope.
 * invokeSuspend returns whatever findByCallId gives back as the block's result.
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

@DebugMetadata(c = "crypto.app.legacy.calllog.CallRepository$get$2", f = "CallRepository.kt", l = {}, m = "invokeSuspend")
public final class GetCallAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String $callId;
    public CoroutineScope scope;

    public GetCallAction(String callId, Continuation completion) {
        super(2, completion);
        this.$callId = callId;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        GetCallAction getCallAction = new GetCallAction(this.$callId, completion);
        getCallAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) getCallAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GetCallAction) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Unlike the write actions, this returns the DAO result rather than Unit, and
        // CallRepository.get hands withContext's value straight to its caller.
        return ServiceProvider.getGroupDao().findByCallId(this.$callId);
    }
}
