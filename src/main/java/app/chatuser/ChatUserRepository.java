package app.chatuser;

import app.core.ServiceProvider;
import app.data.model.Participant;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import j1.m;
import j1.p.d;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.q0;

public final class ChatUserRepository {
    public ChatUserRepository() {
    }

    public final Object addUsers(String str, List<CryptoContact> list, d<? super m> completion) {
        // When the block suspends, the marker is returned so the caller resumes later. Otherwise
        // the block's value is dropped and m.a is returned.
        Object result = CoroutineUtils.runOnContext(q0.b_4, new AddUsersCoroutine(str, list, null), completion);
        if (result == j1.p.k.a.COROUTINE_SUSPENDED) {
            return result;
        }
        return m.a;
    }

    public final Object getAllUsers(String str, d<? super List<? extends Participant>> completion) {
        return CoroutineUtils.runOnContext(q0.b_4, new GetAllUsersCoroutine(str, null), completion);
    }

    /**
     * Called directly, not through runOnContext. Returns one Participant per row whose chatId
     * equals str.
     */
    public final List<Participant> getAllChatsWithUser(String str) {
        List<ChatUserEntity> chatUsers = ServiceProvider.getMemberDao().getChatUsers(str);
        ArrayList arrayList = new ArrayList(CoroutineUtils.sizeOrDefault(chatUsers, 10));
        for (ChatUserEntity entity : chatUsers) {
            arrayList.add(new Participant(entity));
        }
        return arrayList;
    }
}
