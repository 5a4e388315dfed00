/*
 * Reads all signature public keys stored for one owner through the DAO's getSignaturePubkeys. The
 * owner id is fixed at construction; create copies it into an instance tied to a continuation, and
 * invokeSuspend runs the query once and returns its result as received. Unlike the single-key
 * lookup, no emptiness guard is applied to the input.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getSignaturePubKeys$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetSignaturePubKeys extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Passed straight to the DAO; an empty or null id is not screened here.
    public final String ownerId;

    public GetSignaturePubKeys(String ownerId, Continuation completion) {
        super(2, completion);
        this.ownerId = ownerId;
    }

    // Direct path that runs the query itself and returns its value.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetSignaturePubKeys getSignaturePubKeys = new GetSignaturePubKeys(ownerId, completion);
        getSignaturePubKeys.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return ServiceProvider.getCallDao().getSignaturePubkeys(ownerId);
    }

    // Returns a new instance with the same ownerId, bound to the supplied completion.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetSignaturePubKeys getSignaturePubKeys = new GetSignaturePubKeys(ownerId, completion);
        getSignaturePubKeys.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getSignaturePubKeys;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked by CoroutineUtils.throwOnFailure before the query.
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getCallDao().getSignaturePubkeys(ownerId);
    }
}
