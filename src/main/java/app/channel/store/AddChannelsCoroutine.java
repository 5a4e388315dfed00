package app.channel.store;

import java.util.List;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.channel.ChannelRepository$add$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class AddChannelsCoroutine extends h implements p {
    public g0 scope;
    public final List channels;

    public AddChannelsCoroutine(List list, d dVar) {
        super(2, dVar);
        this.channels = list;
    }

    // Builds a fresh instance that shares the same channels list, not a copy, and stores obj as
    // its scope. An obj that is not a g0 throws ClassCastException.
    @Override
    public final d<m> b(Object obj, d<?> dVar) {
        AddChannelsCoroutine coroutine = new AddChannelsCoroutine(this.channels, dVar);
        coroutine.scope = (g0) obj;
        return (d<m>) (d) coroutine;
    }

    // Runs the body directly without creating a new instance
    @Override
    public final Object l(Object obj, Object obj2) {
        d completion = (d) obj2;
        List channels = this.channels;
        completion.e();
        m unit = m.a;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getChannelDao().insertChannels(channels);
        return unit;
    }

    // obj passes through throwOnFailure first, so the insert runs only if that call returns.
    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ChannelDao channelDao = ServiceProvider.getChannelDao();
        channelDao.insertChannels(this.channels);
        return m.a;
    }
}
