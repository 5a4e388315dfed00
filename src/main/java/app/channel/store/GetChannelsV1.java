/*
 * Lists an owner's channels through the DAO's getChannelsWithoutSignaturePubkey query. The owner
 * id is fixed at construction; create copies it into an instance bound to a continuation, and
 * invokeSuspend runs the query once and returns the result unchanged. The selection rule lives
 * entirely in that DAO method, not in this class.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getChannelsV1$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetChannelsV1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Forwarded as-is to the DAO; an empty or null value is not screened here.
    public final String ownerId;

    public GetChannelsV1(String ownerId, Continuation completion) {
        super(2, completion);
        this.ownerId = ownerId;
    }

    // Performs the query directly and returns its result, matching invokeSuspend step for step.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetChannelsV1 getChannelsV1 = new GetChannelsV1(ownerId, completion);
        getChannelsV1.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return ServiceProvider.getCallDao().getChannelsWithoutSignaturePubkey(ownerId);
    }

    // Returns a copy carrying the same ownerId, bound to the supplied completion and with the
    // receiver stored as scope.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetChannelsV1 getChannelsV1 = new GetChannelsV1(ownerId, completion);
        getChannelsV1.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getChannelsV1;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // CoroutineUtils.throwOnFailure sees the resume value before any database access.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getCallDao().getChannelsWithoutSignaturePubkey(ownerId);
    }
}
