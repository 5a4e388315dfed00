package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$deleteChatUser$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class DeleteChatUserCoroutine extends h implements p {
    public final String chatId;
    public g0 coroutineScope;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public DeleteChatUserCoroutine(String str, d completion) {
        super(2, completion);
        this.chatId = str;
    }

    @Override
    public final d b(Object obj, d completion) {
        DeleteChatUserCoroutine coroutine = new DeleteChatUserCoroutine(this.chatId, completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Removes every row of chatId, not a single user. deleteChatUser would also need a
        // contactId.
        ServiceProvider.getMemberDao().deleteChat(this.chatId);
        return m.a;
    }
}
