/*
 * Reads the highest stored channel index for ChannelRepository.getLastIndex and turns a missing
 * value into 0. No fields besides scope are captured, so create only ties a new instance to the
 * continuation. invokeSuspend asks the DAO from ServiceProvider for getLastIndex and boxes the
 * result as a non-null Long.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getLastIndex$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetLastIndex extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public GetLastIndex(Continuation completion) {
        super(2, completion);
    }

    // Direct path with the same null-to-zero rule as invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetLastIndex getLastIndex = new GetLastIndex(completion);
        getLastIndex.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        Long lastIndex = ServiceProvider.getCallDao().getLastIndex();
        // Example: a null from the DAO yields 0L and 42 yields 42L, so a caller cannot tell an
        // empty store from one whose last index is 0.
        return Long.valueOf(lastIndex != null ? lastIndex.longValue() : 0);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetLastIndex getLastIndex = new GetLastIndex(completion);
        getLastIndex.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getLastIndex;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked by CoroutineUtils.throwOnFailure before the DAO query.
        CoroutineUtils.throwOnFailure(result);
        Long lastIndex = ServiceProvider.getCallDao().getLastIndex();
        // The DAO's nullable Long is unwrapped here; without the null branch a missing value would
        // throw when unboxed.
        return Long.valueOf(lastIndex != null ? lastIndex.longValue() : 0);
    }
}
