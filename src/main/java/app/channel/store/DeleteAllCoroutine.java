package app.channel.store;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.channel.ChannelRepository$deleteAll$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllCoroutine extends h implements p {
    public g0 scope;

    public DeleteAllCoroutine(d dVar) {
        super(2, dVar);
    }

    // Only scope needs setting, since this class holds no other state.
    @Override
    public final d<m> b(Object obj, d<?> dVar) {
        DeleteAllCoroutine coroutine = new DeleteAllCoroutine(dVar);
        coroutine.scope = (g0) obj;
        return (d<m>) (d) coroutine;
    }

    // Runs the body directly without creating a new instance
    @Override
    public final Object l(Object obj, Object obj2) {
        d completion = (d) obj2;
        completion.e();
        m unit = m.a;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getChannelDao().deleteAll();
        return unit;
    }

    // deleteAll runs only if throwOnFailure returns. It removes every row for all cryptoIds.
    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ChannelDao channelDao = ServiceProvider.getChannelDao();
        channelDao.deleteAll();
        return m.a;
    }
}
