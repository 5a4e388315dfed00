/*
 * Inserts a fixed list of channels into storage as a coroutine body, using the channel DAO that
 * ServiceProvider returns. create makes a fresh instance bound to the given scope, carrying the
 * same list. invokeSuspend checks the resumed value for failure and then inserts, while invoke
 * inserts straight away without making a new instance. Both call the DAO synchronously and return
 * Unit, so any thread switch must come from whoever launches this body.
 */
package app.channel.store;

import java.util.List;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$add$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class AddChannelsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Held by reference and handed unchanged to insertChannels on each run.
    public final List channels;

    // The 2 given to the superclass is the lambda's arity, matching the scope and completion
    // arguments of invoke.
    public AddChannelsCoroutine(List list, Continuation dVar) {
        super(2, dVar);
        this.channels = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        AddChannelsCoroutine coroutine = new AddChannelsCoroutine(this.channels, dVar);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // Runs the body directly without creating a new instance
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getChannelDao().insertChannels(channels);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ChannelDao channelDao = ServiceProvider.getChannelDao();
        channelDao.insertChannels(this.channels);
        return Unit.INSTANCE;
    }
}
