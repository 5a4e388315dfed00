/*
 * Gives callers membership reads and writes in two styles. The suspending methods wrap a coroutine
 * object and run it on the IO dispatcher through CoroutineUtils.runOnContext, using the caller's
 * continuation. The plain methods call the member DAO directly on the calling thread. Reads that
 * return Participant objects build one per stored ChatUserEntity.
 */
package app.chatuser;

import app.core.ServiceProvider;
import app.data.model.Participant;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChatUserRepository {
    public ChatUserRepository() {
    }

    public final Object addUsers(String str, List<CryptoContact> list, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.runOnContext(Dispatchers.getIO(), new AddUsersCoroutine(str, list, null), completion);
        // If the work suspends, the suspension marker must go back unchanged so the caller
        // suspends too. Any other result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object getAllUsers(String str, Continuation<? super List<? extends Participant>> completion) {
        return CoroutineUtils.runOnContext(Dispatchers.getIO(), new GetAllUsersCoroutine(str, null), completion);
    }

    /**
     * The rows are looked up by chat id through getChatUsers, so this returns one Participant per
     * row of the given chat, or an empty list.
     */
    public final List<Participant> getAllChatsWithUser(String str) {
        List<ChatUserEntity> chatUsers = ServiceProvider.getMemberDao().getChatUsers(str);
        ArrayList arrayList = new ArrayList(CoroutineUtils.sizeOrDefault(chatUsers, 10));
        for (ChatUserEntity entity : chatUsers) {
            arrayList.add(new Participant(entity));
        }
        return arrayList;
    }

    /** Whether the user with the given id is a member of the chat (a row of the chat's users). */
    public final boolean isChatUser(String chatId, String contactId) {
        return ServiceProvider.getMemberDao().findContactInChat(chatId, contactId) != null;
    }
}
