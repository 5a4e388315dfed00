/*
 * Fetches a public identity key for a remote id within an owner through the DAO's getPubIdk, but
 * only when the remote id is non-empty. Both strings are captured at construction and copied by
 * create into an instance tied to a continuation. invokeSuspend and invoke apply the same guard:
 * an empty remoteId returns null at once without touching the DAO; otherwise the DAO result is
 * returned unchanged. A null remoteId throws NullPointerException at the length check.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getPubIdentityKey$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetPubIdentityKey extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String remoteId;
    // Passed to the DAO as the first argument, even though the constructor takes it second.
    public final String ownerId;

    public GetPubIdentityKey(String remoteId, String ownerId, Continuation completion) {
        super(2, completion);
        this.remoteId = remoteId;
        this.ownerId = ownerId;
    }

    // Direct entry point applying the same empty-id guard as invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetPubIdentityKey getPubIdentityKey = new GetPubIdentityKey(remoteId, ownerId, completion);
        getPubIdentityKey.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        boolean isEmpty = true;
        // Example: "" has length 0, so isEmpty stays true and null is returned; "r1" has length 2,
        // so isEmpty becomes false and the DAO is queried.
        if (remoteId.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return null;
        }
        if (isEmpty) {
            throw new NoWhenBranchMatchedException();
        }
        // Owner id first, remote id second: the reverse of the constructor's order.
        return ServiceProvider.getCallDao().getPubIdk(ownerId, remoteId);
    }

    // Copies both ids into the new instance so the guard and the query see the same values.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetPubIdentityKey getPubIdentityKey = new GetPubIdentityKey(remoteId, ownerId, completion);
        getPubIdentityKey.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getPubIdentityKey;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value passes CoroutineUtils.throwOnFailure before the guard is evaluated.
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
        // Reached only for a non-empty remoteId; the DAO's answer, null included, is returned
        // unchanged.
        return ServiceProvider.getCallDao().getPubIdk(ownerId, remoteId);
    }
}
