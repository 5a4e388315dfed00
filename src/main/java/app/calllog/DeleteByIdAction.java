/*
 * Runs as the suspend block behind CallRepository.deleteByIds on the IO dispatcher. It holds the
 * id list given at construction and shares that same list with each copy create makes.
 * invokeSuspend passes the list whole to the DAO's deleteByCallIds, then returns Unit.
 */
package app.calllog;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.calllog.CallRepository$deleteById$2", f = "CallRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteByIdAction extends SuspendLambda implements Function2<Object, Object, Object> {

    // Raw List holding the caller's own list reference, so changes the caller makes before
    // invokeSuspend runs are seen by the delete.
    public final List $callIds;
    public CoroutineScope scope;

    public DeleteByIdAction(List callIds, Continuation completion) {
        super(2, completion);
        this.$callIds = callIds;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        DeleteByIdAction deleteByIdAction = new DeleteByIdAction(this.$callIds, completion);
        deleteByIdAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) deleteByIdAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke runs a fresh copy from create, not this instance.
        return ((DeleteByIdAction) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getGroupDao().deleteByCallIds(this.$callIds);
        return Unit.INSTANCE;
    }
}
