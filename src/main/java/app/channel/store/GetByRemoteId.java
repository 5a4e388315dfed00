/*
 * Fetches a single channel by its remote id for ChannelRepository.getByRemoteId. The id is
 * captured when the lambda is built; create copies it into an instance tied to the caller's
 * continuation, and invokeSuspend passes it to getChannelByRemoteId on the DAO from
 * ServiceProvider. Whatever the DAO returns, including null for no match, goes back unchanged.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getByRemoteId$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetByRemoteId extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Passed to the DAO as given, with no emptiness or null check here.
    public final String remoteId;

    public GetByRemoteId(String remoteId, Continuation completion) {
        super(2, completion);
        this.remoteId = remoteId;
    }

    // Runs the lookup directly and returns its value, without going through invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetByRemoteId getByRemoteId = new GetByRemoteId(remoteId, completion);
        getByRemoteId.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return ServiceProvider.getCallDao().getChannelByRemoteId(remoteId);
    }

    // Builds the coroutine instance: a fresh copy with the same remoteId, bound to the completion
    // and holding the receiver as scope.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetByRemoteId getByRemoteId = new GetByRemoteId(remoteId, completion);
        getByRemoteId.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getByRemoteId;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any failure reported for the resume value by CoroutineUtils.throwOnFailure stops the
        // call before the query.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getCallDao().getChannelByRemoteId(remoteId);
    }
}
