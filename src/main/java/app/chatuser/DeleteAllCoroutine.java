package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$deleteAll$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteAllCoroutine extends h implements p {
    public g0 coroutineScope;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public DeleteAllCoroutine(d completion) {
        super(2, completion);
    }

    @Override
    public final d b(Object obj, d completion) {
        DeleteAllCoroutine coroutine = new DeleteAllCoroutine(completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Removes every ChatUsers row of every chat. Returns m.a once the delete finished without
        // throwing.
        ServiceProvider.getMemberDao().deleteAll();
        return m.a;
    }
}
