/*
 * Runs as the suspend block behind CallRepository.clearOldStreamData on the IO dispatcher. It
 * captures nothing, so create only builds a fresh copy bound to the given scope. invokeSuspend
 * makes a single clearStreamData call on the DAO and then returns Unit.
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

@DebugMetadata(c = "crypto.app.legacy.calllog.CallRepository$clearOldStreamData$2", f = "CallRepository.kt", l = {}, m = "invokeSuspend")
public final class ClearOldStreamDataAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;

    // Arity 2: the scope and the continuation.
    public ClearOldStreamDataAction(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        ClearOldStreamDataAction clearOldStreamDataAction = new ClearOldStreamDataAction(completion);
        clearOldStreamDataAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) clearOldStreamDataAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke creates a bound copy and starts its body directly with Unit, so this instance
        // itself is not run.
        return ((ClearOldStreamDataAction) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getGroupDao().clearStreamData();
        return Unit.INSTANCE;
    }
}
