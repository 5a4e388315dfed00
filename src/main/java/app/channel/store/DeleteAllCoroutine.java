/*
 * Empties the Channels table as a coroutine body, through the DAO that ServiceProvider returns.
 * create makes a fresh instance bound to the given scope. invokeSuspend checks the resumed value
 * for failure and then deletes, while invoke deletes straight away without a new instance. Both
 * run the blocking deleteAll on the calling thread and return Unit.
 */
package app.channel.store;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$deleteAll$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    // The 2 given to the superclass is the lambda's arity, for the scope and completion arguments
    // of invoke.
    public DeleteAllCoroutine(Continuation dVar) {
        super(2, dVar);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        DeleteAllCoroutine coroutine = new DeleteAllCoroutine(dVar);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // Runs the body directly without creating a new instance
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getChannelDao().deleteAll();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ChannelDao channelDao = ServiceProvider.getChannelDao();
        channelDao.deleteAll();
        return Unit.INSTANCE;
    }
}
