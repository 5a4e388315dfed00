package app.chatuser;

import android.text.TextUtils;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;

import java.util.List;

import app.coroutines.g0;

@e(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$checkIfUsersInChat$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class CheckUsersInChatCoroutine extends h implements p {
    public final String chatId;
    public g0 coroutineScope;
    public final List users;

    @Override
    public final Object l(Object obj, Object obj2) {
        ((d) obj2).e();
        return p(m.a);
    }

    public CheckUsersInChatCoroutine(List list, String str, d completion) {
        super(2, completion);
        this.users = list;
        this.chatId = str;
    }

    @Override
    public final d b(Object obj, d completion) {
        CheckUsersInChatCoroutine coroutine = new CheckUsersInChatCoroutine(this.users, this.chatId, completion);
        coroutine.coroutineScope = (g0) obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Joins the contacts' cryptoIds with commas and no trailing comma: ids a, b, c give
        // "a,b,c".
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Object next : this.users) {
            int i2 = i + 1;
            // i turns negative only if the int index overflows.
            if (i < 0) {
                j1.n.f_2.M();
                throw null;
            }
            sb.append(((CryptoContact) next).cryptoId);
            if (i != this.users.size() - 1) {
                sb.append(",");
            }
            i = i2;
        }
        List<String> contactIdsInChat = ServiceProvider.getMemberDao().getContactIdsInChat(this.chatId, sb.toString());
        // Returns the found ids joined by commas, or null when no id is found.
        return contactIdsInChat.isEmpty() ^ true ? TextUtils.join(",", contactIdsInChat) : null;
    }
}
