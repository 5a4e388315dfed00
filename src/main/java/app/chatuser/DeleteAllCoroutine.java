/*
 * Clears the whole chat membership table from inside a coroutine. The body calls deleteAll on the
 * member DAO and completes with Unit; with no suspension point, the delete blocks the thread
 * running it. Instances carry no data apart from the scope that create stores.
 */
package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$deleteAll$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope coroutineScope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Continuation) obj2).getContext();
        // Runs the body directly on this instance with Unit as the resume value, without going
        // through create.
        return invokeSuspend(Unit.INSTANCE);
    }

    public DeleteAllCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        DeleteAllCoroutine coroutine = new DeleteAllCoroutine(completion);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ServiceProvider.getMemberDao().deleteAll();
        return Unit.INSTANCE;
    }
}
