package app.chatuser;

import app.core.ServiceProvider;
import app.data.model.Participant;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$getAllUsers$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class GetAllUsersCoroutine extends h implements p {
    public final String chatId;
    public g0 coroutineScope;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public GetAllUsersCoroutine(String str, d completion) {
        super(2, completion);
        this.chatId = str;
    }

    // b builds a new instance with the same chatId and stores the scope. l calls e() on its second
    // argument and then runs p directly.
    @Override
    public final d b(Object obj, d completion) {
        GetAllUsersCoroutine coroutine = new GetAllUsersCoroutine(this.chatId, completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // One Participant per ChatUsers row of chatId. An unknown or null chatId gives an empty
        // list.
        List<ChatUserEntity> chatUsers = ServiceProvider.getMemberDao().getChatUsers(this.chatId);
        Collection arrayList = new ArrayList(CoroutineUtils.sizeOrDefault(chatUsers, 10));
        for (ChatUserEntity entity : chatUsers) {
            arrayList.add(new Participant(entity));
        }
        return arrayList;
    }
}
