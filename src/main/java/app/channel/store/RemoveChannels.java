/*
 * Deletes the channels for a list of remote ids in a single DAO call, for
 * ChannelRepository.removeChannels. The list is captured at construction and copied by reference
 * into the instance create binds to a continuation. invokeSuspend skips the DAO entirely when the
 * list is empty and otherwise calls deleteByRemoteIds once; both paths return Unit.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$removeChannels$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveChannels extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Shared by reference, so changes the caller makes to the list before the run are seen by it.
    public final List remoteIds;

    public RemoveChannels(List remoteIds, Continuation completion) {
        super(2, completion);
        this.remoteIds = remoteIds;
    }

    // Direct entry point applying the same empty-list skip as invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveChannels removeChannels = new RemoveChannels(remoteIds, completion);
        removeChannels.scope = (CoroutineScope) receiver;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // Example: an empty list makes no DAO call; ["a","b"] sends both ids in one
        // deleteByRemoteIds call. A null list throws here.
        if (!remoteIds.isEmpty()) {
            ServiceProvider.getCallDao().deleteByRemoteIds(remoteIds);
        }
        return unit;
    }

    // Binds a copy holding the same list reference to the completion.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveChannels removeChannels = new RemoveChannels(remoteIds, completion);
        removeChannels.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) removeChannels;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value passes CoroutineUtils.throwOnFailure before the emptiness check.
        CoroutineUtils.throwOnFailure(result);
        if (!remoteIds.isEmpty()) {
            ServiceProvider.getCallDao().deleteByRemoteIds(remoteIds);
        }
        return Unit.INSTANCE;
    }
}
