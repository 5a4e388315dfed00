/*
 * Removes an owner's channels through the DAO's deleteBeforeIndex, using an owner id, a second id
 * and a numeric index, for ChannelRepository.removeObsoleteChannels. All three values are captured
 * at construction. Unlike its sibling lambdas, invoke obtains its working instance through create,
 * then reads the three fields from that copy; invokeSuspend uses its own fields. Which rows count
 * as before the index is decided by the DAO, not here.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$removeObsoleteChannels$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class RemoveObsoleteChannels extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String ownerId;
    // Holds the value the repository passes as deviceId; it is the DAO's second argument.
    public final String remoteId;
    // Forwarded unchanged to the DAO; no range check is made here.
    public final long index;

    public RemoveObsoleteChannels(String ownerId, String remoteId, long index, Continuation completion) {
        super(2, completion);
        this.ownerId = ownerId;
        this.remoteId = remoteId;
        this.index = index;
    }

    // Routes through create, so the fields it reads come from a fresh copy that holds the same
    // three values.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        RemoveObsoleteChannels removeObsoleteChannels = (RemoveObsoleteChannels) (Object) create(receiver, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // Arguments go in the order owner id, remote id, index.
        ServiceProvider.getCallDao().deleteBeforeIndex(removeObsoleteChannels.ownerId, removeObsoleteChannels.remoteId, removeObsoleteChannels.index);
        return unit;
    }

    // Copies all three captured values and binds the copy to the completion.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        RemoveObsoleteChannels removeObsoleteChannels = new RemoveObsoleteChannels(ownerId, remoteId, index, completion);
        removeObsoleteChannels.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) removeObsoleteChannels;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked with CoroutineUtils.throwOnFailure before the delete.
        CoroutineUtils.throwOnFailure(result);
        ServiceProvider.getCallDao().deleteBeforeIndex(ownerId, remoteId, index);
        return Unit.INSTANCE;
    }
}
