/*
 * Builds a ChatObject for the chat of the player's current message and passes it, with the given
 * extras, to BiocodedService under the send-message action. The chat, its participants and their
 * contacts are looked up in the background. The service is started on the main thread once that
 * lookup finishes. The extras bundle is changed in place and gains a "chat" entry.
 */
package app.fenlerix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.fenlerix.FenleRixVideoPlayerActivity;

import app.chat.ChatUseCase;
import app.chat.db.ChatEntity;
import app.contact2.ContactRepository;
import app.contact.CryptoContact;
import app.core.ServiceProvider;
import app.data.model.Participant;

import java.util.ArrayList;
import java.util.List;

public class SendChatMessageTask extends AsyncTask<String, Void, ChatObject> {

    public final FenleRixVideoPlayerActivity activity;

    public final Bundle extras;

    public SendChatMessageTask(FenleRixVideoPlayerActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public ChatObject doInBackground(String... voids) {
        ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
        String chatId = activity.message.mChatId;
        ChatEntity chat = ServiceProvider.getChatRepository().getChat(chatId);

        ChatObject chatObject;
        if (chat != null) {
            List<Participant> chatUsers = ServiceProvider.getChatUserRepository().getAllChatsWithUser(chatId);
            // One contact lookup per participant, in participant order; whatever findContact
            // returns is added as is.
            ArrayList<CryptoContact> contacts = new ArrayList<>(chatUsers.size());
            for (Participant chatUser : chatUsers) {
                ContactRepository contactRepository = ServiceProvider.getContactRepository();
                contacts.add(contactRepository.findContact(chatUser.mContactId));
            }
            chatObject = chatUseCase.toChatObject(chat, contacts);
        } else {
            // An unknown chat id gives a null chatObject, which is still put into the extras and
            // sent to the service.
            chatObject = null;
        }

        return chatObject;
    }

    @Override
    public void onPostExecute(ChatObject chatObject) {
        extras.putParcelable("chat", chatObject);

        // The action string names the operation, and the component targets the intent explicitly
        // at BiocodedService.
        Intent intent = new Intent("crypto.app.ACTION_SEND_MSG", null, activity, BiocodedService.class);
        intent.putExtras(extras);
        activity.startService(intent);
    }
}
