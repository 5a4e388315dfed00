/*
 * Joins the cryptoIds of a list of contacts into one comma-separated string and passes it, with a
 * chat id, to the member DAO's getContactIdsInChat. The coroutine completes with the returned ids
 * joined by commas, or with null when none come back. The body has no suspension point, so the
 * query blocks the thread that runs it.
 */
package app.chatuser;

import android.text.TextUtils;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$checkIfUsersInChat$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class CheckUsersInChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;
    public CoroutineScope coroutineScope;
    public final List users;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Continuation) obj2).getContext();
        return invokeSuspend(Unit.INSTANCE);
    }

    public CheckUsersInChatCoroutine(List list, String str, Continuation completion) {
        super(2, completion);
        this.users = list;
        this.chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        CheckUsersInChatCoroutine coroutine = new CheckUsersInChatCoroutine(this.users, this.chatId, completion);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        // i tracks the position so the separator can be skipped after the last element; the
        // negative check throws once the count has overflowed int.
        int i = 0;
        for (Object next : this.users) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Each element is cast to CryptoContact. Example: contacts with cryptoIds a, b and c
            // produce a,b,c, with a comma after every element but the last.
            sb.append(((CryptoContact) next).cryptoId);
            if (i != this.users.size() - 1) {
                sb.append(",");
            }
            i = i2;
        }
        List<String> contactIdsInChat = ServiceProvider.getMemberDao().getContactIdsInChat(this.chatId, sb.toString());
        // isEmpty() ^ true is a negation: a non-empty result becomes one comma-joined string, and
        // an empty one gives null.
        return contactIdsInChat.isEmpty() ^ true ? TextUtils.join(",", contactIdsInChat) : null;
    }
}
