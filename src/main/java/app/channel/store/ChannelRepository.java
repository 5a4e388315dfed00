/*
 * Suspend-style access to stored channel records: each public method wraps one DAO operation in a
 * small SuspendLambda object and hands it, with Dispatchers.getIO(), to
 * CoroutineUtils.withContext, returning what that call returns. The lambdas are built with a null
 * completion; the coroutine machinery copies them through create with the real continuation before
 * running them. Unit-typed methods discard the lambda's own value and return Unit.INSTANCE, unless
 * the call reports COROUTINE_SUSPENDED, which is passed back so the caller suspends and later gets
 * its value through the continuation. No state is kept between calls.
 */
package app.channel.store;

import java.util.List;

import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;

public final class ChannelRepository {
    public final Object getByRemoteId(String remoteId, Continuation<? super Channel> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetByRemoteId(remoteId, null), completion);
    }

    /**
     * An empty list is accepted and leads to no DAO call, because RemoveChannels checks isEmpty
     * first; a null list would fail there with a NullPointerException.
     */
    public final Object removeChannels(List<String> remoteIds, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new RemoveChannels(remoteIds, null), completion);
        // The identity check against the COROUTINE_SUSPENDED marker follows the suspend-function
        // convention: the marker must travel up unchanged, while any finished result is replaced
        // with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Never resolves to null, because GetLastIndex maps a missing DAO value to 0.
     */
    public final Object getLastIndex(Continuation<? super Long> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetLastIndex(null), completion);
    }

    public final Object addChannels(List<Channel> channels, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new AddChannelsCoroutine(channels, null), completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object deleteAll(Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteAllCoroutine(null), completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object removeByRemoteId(String remoteId, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new RemoveChannel(remoteId, null), completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object getByIndex(long index, Continuation<? super Channel> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetByIndex(index, null), completion);
    }

    public final Object getChannels(String ownerId, Continuation<? super List<Channel>> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetChannels(ownerId, null), completion);
    }

    /**
     * deviceId is stored as the lambda's filter field and reaches the DAO as the second argument
     * of getChannels.
     */
    public final Object getChannels(String ownerId, String deviceId, Continuation<? super List<Channel>> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetChannelsFiltered(ownerId, deviceId, null), completion);
    }

    public final Object getRemoteIds(String ownerId, Continuation<? super List<String>> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetRemoteIds(ownerId, null), completion);
    }

    /**
     * Resolves to false for an empty list with nothing written, and to true after insertChannels
     * has run.
     */
    public final Object saveHandshakes(List<Channel> handshakes, Continuation<? super Boolean> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new SaveHandshakes(handshakes, null), completion);
    }

    /**
     * Unlike removeChannels, this takes channel objects rather than ids and passes the list on
     * even when it is empty.
     */
    public final Object remove(List<Channel> channels, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new RemoveAll(channels, null), completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * deviceId lands in the lambda's remoteId field; deleteBeforeIndex receives ownerId, deviceId
     * and index in that order.
     */
    public final Object removeObsoleteChannels(String ownerId, String deviceId, long index, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new RemoveObsoleteChannels(ownerId, deviceId, index, null), completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
