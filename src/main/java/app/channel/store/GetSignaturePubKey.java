/*
 * Fetches the signature public key stored for a remote id within an owner, via the DAO's
 * getSignaturePubkey. Both ids are captured at construction and copied by create into an instance
 * tied to a continuation. Each run checks remoteId first: an empty string returns null without any
 * DAO call, a non-empty one queries the DAO with owner then remote id. A null remoteId throws
 * NullPointerException at length().
 */
package app.channel.store;

import app.settings.CoroutineUtils;
import app.core.ServiceProvider;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getSignaturePubKey$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetSignaturePubKey extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String remoteId;
    // Sent to the DAO as the first argument, though it is the constructor's second parameter.
    public final String ownerId;

    public GetSignaturePubKey(String remoteId, String ownerId, Continuation completion) {
        super(2, completion);
        this.remoteId = remoteId;
        this.ownerId = ownerId;
    }

    // Direct entry point with the same empty-id short-circuit as invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetSignaturePubKey getSignaturePubKey = new GetSignaturePubKey(remoteId, ownerId, completion);
        getSignaturePubKey.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        boolean isEmpty = true;
        // Example: remoteId "" keeps isEmpty true and the method returns null; remoteId "abc" sets
        // it false and the lookup proceeds.
        if (remoteId.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return null;
        }
        if (isEmpty) {
            throw new NoWhenBranchMatchedException();
        }
        // Argument order is owner id, then remote id.
        return ServiceProvider.getCallDao().getSignaturePubkey(ownerId, remoteId);
    }

    // Copies both ids so the later run checks and queries the same values.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetSignaturePubKey getSignaturePubKey = new GetSignaturePubKey(remoteId, ownerId, completion);
        getSignaturePubKey.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getSignaturePubKey;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // CoroutineUtils.throwOnFailure is applied to the resume value before the guard.
        CoroutineUtils.throwOnFailure(result);
        boolean isEmpty = true;
        if (remoteId.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return null;
        }
        if (isEmpty) {
            throw new NoWhenBranchMatchedException();
        }
        // Only reached with a non-empty remoteId; the DAO value, null included, is returned
        // unchanged.
        return ServiceProvider.getCallDao().getSignaturePubkey(ownerId, remoteId);
    }
}
