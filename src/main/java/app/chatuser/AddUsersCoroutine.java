package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import java.util.List;

import app.coroutines.g0;

/**
 * Adds one row per contact of chatId, each with an empty name and surname and type 0. b copies
 * both arguments into a new instance that holds the scope.
 */
@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$addUsers$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class AddUsersCoroutine extends h implements p {
    public final String chatId;

    public final List contacts;
    public g0 coroutineScope;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public AddUsersCoroutine(String str, List list, d completion) {
        super(2, completion);
        this.chatId = str;
        this.contacts = list;
    }

    @Override
    public final d b(Object obj, d completion) {
        AddUsersCoroutine coroutine = new AddUsersCoroutine(this.chatId, this.contacts, completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Only adds rows. Existing rows of the chat stay, unlike with replaceChatUsers.
        ServiceProvider.getMemberDao().insertContacts(this.chatId, this.contacts);
        return m.a;
    }
}
