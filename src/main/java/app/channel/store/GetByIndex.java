/*
 * Looks up one channel by its numeric index for ChannelRepository.getByIndex. create copies the
 * lambda with the same index and a real continuation, then invokeSuspend queries the DAO from
 * ServiceProvider in a single step with no suspension point. The DAO result, null included, is
 * returned unchanged.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getByIndex$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetByIndex extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Set once at construction and copied by create into each new instance, so every run queries
    // the same index.
    public final long index;

    public GetByIndex(long index, Continuation completion) {
        super(2, completion);
        this.index = index;
    }

    // Direct entry point: performs the same lookup as invokeSuspend and returns the DAO value
    // itself.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetByIndex getByIndex = new GetByIndex(index, completion);
        getByIndex.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return ServiceProvider.getCallDao().getChannelByIndex(index);
    }

    // Called by the Kotlin coroutine machinery to get an instance bound to the completion; the
    // receiver is kept as scope.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetByIndex getByIndex = new GetByIndex(index, completion);
        getByIndex.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getByIndex;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value goes through CoroutineUtils.throwOnFailure before the DAO is touched.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getCallDao().getChannelByIndex(index);
    }
}
