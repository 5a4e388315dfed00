/*
 * Deletes a list of channels in one DAO call, for ChannelRepository.remove. The list is captured
 * at construction and copied by reference into the instance that create ties to a continuation.
 * invokeSuspend passes it to deleteChannels on the DAO from ServiceProvider and returns Unit;
 * there is no empty-list guard, so even an empty list reaches the DAO.
 */
package app.channel.store;

import java.util.List;

import app.settings.CoroutineUtils;
import app.core.ServiceProvider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$remove$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveAll extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Holds the list the repository passes as its channels argument, raw-typed here; it is not
    // copied.
    public final List ids;

    public RemoveAll(List ids, Continuation completion) {
        super(2, completion);
        this.ids = ids;
    }

    // Direct entry point: performs the deletion and returns Unit, like invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveAll removeAll = new RemoveAll(ids, completion);
        removeAll.scope = (CoroutineScope) receiver;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getCallDao().deleteChannels(ids);
        return unit;
    }

    // Binds a copy holding the same list reference to the completion.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveAll removeAll = new RemoveAll(ids, completion);
        removeAll.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) removeAll;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value goes through CoroutineUtils.throwOnFailure before anything is deleted.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getCallDao().deleteChannels(ids);
        // A fixed Unit is returned; the DAO call yields no value here, and its exceptions
        // propagate.
        return Unit.INSTANCE;
    }
}
