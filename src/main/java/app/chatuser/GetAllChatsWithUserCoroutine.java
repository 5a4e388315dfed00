package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$getAllChatsWithUser$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllChatsWithUserCoroutine extends h implements p {
    public final String chatId;
    public g0 coroutineScope;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public GetAllChatsWithUserCoroutine(String str, d completion) {
        super(2, completion);
        this.chatId = str;
    }

    @Override
    public final d b(Object obj, d completion) {
        GetAllChatsWithUserCoroutine coroutine = new GetAllChatsWithUserCoroutine(this.chatId, completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The value held in chatId is passed as a contact id. The result lists the chatId of every
        // row holding that contact, one entry per row.
        return ServiceProvider.getMemberDao().getChatIdsForContact(this.chatId);
    }
}
