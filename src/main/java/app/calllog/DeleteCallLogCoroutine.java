/*
 * Wraps the call log deletion in a coroutine body. The launcher calls invoke, which builds a fresh
 * copy through create with the scope as its receiver and then runs invokeSuspend. The label field
 * there makes the single deleteCallLogCoroutine call run at most once, even when the coroutine
 * suspends and is resumed.
 */
package app.calllog;

import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Suspend block launched by the call log's delete confirmation: deletes the calls of the selected
 * rows (DeleteCallLogCoroutineKt.deleteCallLogCoroutine).
 */
public final class DeleteCallLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final List<CallLogItem> items;
    private int label;

    public DeleteCallLogCoroutine(List<CallLogItem> items, Continuation completion) {
        // Arity 2 matches Function2: the receiver scope and the continuation.
        super(2, completion);
        this.items = items;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        DeleteCallLogCoroutine coroutine = new DeleteCallLogCoroutine(items, completion);
        coroutine.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((DeleteCallLogCoroutine) (Continuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // label is set to 1 before the call, so a resume after suspension skips straight to
        // returning Unit instead of deleting a second time.
        if (label == 0) {
            label = 1;
            Object deleted = DeleteCallLogCoroutineKt.deleteCallLogCoroutine(items, this);
            if (deleted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return deleted;
            }
        }
        return Unit.INSTANCE;
    }
}
