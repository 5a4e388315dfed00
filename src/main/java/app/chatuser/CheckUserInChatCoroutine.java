package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$checkIfUserInChat$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class CheckUserInChatCoroutine extends h implements p {
    public final String chatId;

    public final String contactId;
    public g0 coroutineScope;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public CheckUserInChatCoroutine(String str, String str2, d completion) {
        super(2, completion);
        this.chatId = str;
        this.contactId = str2;
    }

    @Override
    public final d b(Object obj, d completion) {
        CheckUserInChatCoroutine coroutine = new CheckUserInChatCoroutine(this.chatId, this.contactId, completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // True when some row pairs chatId with contactId. A null for either argument gives false,
        // since = NULL never matches.
        return ServiceProvider.getMemberDao().findContactInChat(this.chatId, this.contactId) != null;
    }
}
