/*
 * Deletes the channel matching one remote id, for ChannelRepository.removeByRemoteId. The id is
 * captured at construction and copied by create into an instance bound to the caller's
 * continuation. invokeSuspend calls deleteByRemoteId on the DAO from ServiceProvider and returns
 * Unit, so callers learn nothing about whether a row matched.
 */
package app.channel.store;

import app.settings.CoroutineUtils;
import app.core.ServiceProvider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$removeChannel$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveChannel extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Forwarded as-is to the DAO; there is no empty or null check here, unlike the key lookups.
    public final String remoteId;

    public RemoveChannel(String remoteId, Continuation completion) {
        super(2, completion);
        this.remoteId = remoteId;
    }

    // Direct path that deletes and returns Unit, mirroring invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveChannel removeChannel = new RemoveChannel(remoteId, completion);
        removeChannel.scope = (CoroutineScope) receiver;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getCallDao().deleteByRemoteId(remoteId);
        return unit;
    }

    // Creates the coroutine instance with the same remoteId and the given completion, keeping the
    // receiver as scope.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveChannel removeChannel = new RemoveChannel(remoteId, completion);
        removeChannel.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) removeChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // CoroutineUtils.throwOnFailure sees the resume value before the deletion runs.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getCallDao().deleteByRemoteId(remoteId);
        // Unit regardless of how many rows the DAO removed; DAO exceptions propagate to the
        // caller.
        return Unit.INSTANCE;
    }
}
