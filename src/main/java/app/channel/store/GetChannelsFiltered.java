/*
 * Lists an owner's channels narrowed by a second string, for the two-argument
 * ChannelRepository.getChannels. Both strings are captured when the lambda is built, copied by
 * create into an instance tied to the caller's continuation, and passed in the same order to
 * getChannels on the DAO from ServiceProvider. The list comes back unchanged; no matching is done
 * in this class.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$getChannels$4", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class GetChannelsFiltered extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String ownerId;
    // Holds the value the repository passes as deviceId; it is the second argument of the DAO
    // call.
    public final String filter;

    public GetChannelsFiltered(String ownerId, String filter, Continuation completion) {
        super(2, completion);
        this.ownerId = ownerId;
        this.filter = filter;
    }

    // Direct entry point that queries and returns the list without going through invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetChannelsFiltered getChannelsFiltered = new GetChannelsFiltered(ownerId, filter, completion);
        getChannelsFiltered.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        return ServiceProvider.getCallDao().getChannels(ownerId, filter);
    }

    // Copies both ownerId and filter into the new instance, so the query run later uses the same
    // pair.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GetChannelsFiltered getChannelsFiltered = new GetChannelsFiltered(ownerId, filter, completion);
        getChannelsFiltered.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) getChannelsFiltered;
    }

    // The resume value is handed to CoroutineUtils.throwOnFailure first; only after that check
    // does the DAO get called with owner then filter.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        return ServiceProvider.getCallDao().getChannels(ownerId, filter);
    }
}
