package app.data.message;

import crypto.app.legacy.data.message.Message;

import app.chat.message2.LocationMessage2;
import app.settings.CoroutineUtils;

import j1.m;
import j1.s.a.p;

import app.coroutines.g0;

@j1.p.l.a.e(
        c = "crypto.app.legacy.thread.database.ThreadDbHelper$addOrUpdateMessage$2",
        f = "ThreadDbHelper.kt",
        l = {},
        m = "invokeSuspend"
)
public final class AddOrUpdateMessageContinuation extends j1.p.l.a.h implements p {
    public g0 scope;
    public final ThreadDbHelper threadDbHelper;
    public final Message message;

    @Override
    public final Object l(Object value, Object completion) {
        // Each call builds a fresh continuation through b and then runs its body with m.a.
        return ((AddOrUpdateMessageContinuation) this.b(value, (j1.p.d<?>) completion)).p(m.a);
    }

    @Override
    public final j1.p.d<m> b(Object value, j1.p.d<?> completion) {
        AddOrUpdateMessageContinuation continuation = new AddOrUpdateMessageContinuation(this.threadDbHelper, this.message, completion);
        continuation.scope = (g0) value;
        return (j1.p.d<m>) (j1.p.d) continuation;
    }

    @Override
    public final Object p(Object result) {
        // A failed result is rethrown here, before any entity is built or written.
        CoroutineUtils.throwOnFailure(result);

        ThreadEntity entity;
        // Location messages take their own ThreadEntity constructor, so this check must come
        // before the general case.
        if (this.message instanceof LocationMessage2) {
            entity = new ThreadEntity((LocationMessage2) this.message);
        } else {
            entity = new ThreadEntity(this.message);
        }

        this.threadDbHelper.threadDao.insertMessage(entity);
        return m.a;
    }

    public AddOrUpdateMessageContinuation(ThreadDbHelper threadDbHelper, Message message, j1.p.d completion) {
        // The arity of 2 matches the two arguments l receives: the scope and the completion.
        super(2, completion);
        this.threadDbHelper = threadDbHelper;
        this.message = message;
    }
}
