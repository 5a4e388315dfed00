/*
 * Lists the remote ids stored for one owner, for ChannelRepository.getRemoteIds. The owner id is
 * captured at construction, copied by create into an instance bound to the caller's continuation,
 * and passed to getRemoteIds on the DAO from ServiceProvider. The list is returned as the DAO
 * gives it, with no deduplication or ordering here.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getRemoteIds$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetRemoteIds extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Forwarded unchanged to the DAO; no check for empty or null is made in this class.
    public final String ownerId;

    public GetRemoteIds(String ownerId, Continuation completion) {
        super(2, completion);
        this.ownerId = ownerId;
    }

    // Runs the query directly and returns the list, the same work invokeSuspend does.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetRemoteIds getRemoteIds = new GetRemoteIds(ownerId, completion);
        getRemoteIds.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return ServiceProvider.getCallDao().getRemoteIds(ownerId);
    }

    // Builds the coroutine instance with the same ownerId, the given completion and the receiver
    // as scope.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetRemoteIds getRemoteIds = new GetRemoteIds(ownerId, completion);
        getRemoteIds.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getRemoteIds;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is passed through CoroutineUtils.throwOnFailure before the DAO call.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getCallDao().getRemoteIds(ownerId);
    }
}
