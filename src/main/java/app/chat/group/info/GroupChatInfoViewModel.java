/*
 * Holds the state of the group chat info screen: the loaded ChatEntity, the user's admin flag,
 * members and selected members, loading and rename state, and an event stream of
 * GroupChatInfoEvent. The chat queries read chatInfo's current value, so before a chat is posted
 * they fall back to defaults. Those defaults are an empty id, member management allowed, and false
 * for the room, left-or-read-only and mute checks. ContactItemClickListener posts InviteContact
 * into events; the other event class carries a list of contact ids and an admins flag.
 */
package app.chat.group.info;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.camera.logo.SingleLiveEvent;
import app.chat.db.ChatEntity;
import app.contact.CryptoContact;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GroupChatInfoViewModel extends AndroidViewModel {

    public final Context context;

    public final MutableLiveData<ChatEntity> chatInfo = new MutableLiveData<>();

    /**
     * Unset until known; canManageMembers treats an unset value as not admin.
     */
    public final MutableLiveData<Boolean> amIAdmin = new MutableLiveData<>();

    public String chatName;

    public final MutableLiveData<List<CryptoContact>> members = new MutableLiveData<>();

    public final MutableLiveData<List<CryptoContact>> selectedMembers = new MutableLiveData<>();

    public boolean isLoading;

    public String chatId;

    public final SingleLiveEvent<GroupChatInfoEvent> events = new SingleLiveEvent<>();

    /**
     * The name shown when renaming started; a rename to the same name is not sent.
     */
    public String previousName;


    public GroupChatInfoViewModel(Application application) {
        super(application);
        Context applicationContext = application.getApplicationContext();

        // Only the application context is kept, so the view model holds no activity reference.
        this.context = applicationContext;
    }

    public final Context getAppContext() {
        return this.context;
    }

    public final String getChatId() {
        // Reads the id from the loaded entity, not from the chatId field, and falls back to an
        // empty string rather than null.
        ChatEntity chatEntity = this.chatInfo.getValue();
        if (chatEntity != null) {
            String str =  chatEntity.chatId;
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    public final boolean canManageMembers() {
        ChatEntity chatEntity = this.chatInfo.getValue();
        ChatEntity.ChatType chatType;
        if (chatEntity != null) {
            chatType =  chatEntity.type;
        } else {
            chatType = null;
        }

        // Only the chat type with ordinal 3 limits member management to admins
        if (chatType == null || chatType.ordinal() != 3) {
            return true;
        }
        Boolean admin = this.amIAdmin.getValue();
        return admin != null ? admin.booleanValue() : false;
    }

    public final boolean isChatRoom() {
        ChatEntity chatEntity = this.chatInfo.getValue();
        // Null chat info compares unequal to ChatRoom, so this is false until a chat is loaded.
        if ((chatEntity != null ? chatEntity.type : null) == ChatEntity.ChatType.ChatRoom) {
            return true;
        }
        return false;
    }

    /**
     * True only when a chat is loaded and that entity reports itself left or read-only.
     */
    public final boolean hasChatInfo() {
        ChatEntity chatEntity = this.chatInfo.getValue();
        if (chatEntity != null) {
            return chatEntity.isLeftOrReadOnly();
        }
        return false;
    }

    public final boolean isMuted() {
        ChatEntity chatEntity = this.chatInfo.getValue();
        // Same null handling as isChatRoom, checked against the Mute notification type.
        if ((chatEntity != null ? chatEntity.notificationType : null) == ChatEntity.NotificationType.Mute) {
            return true;
        }
        return false;
    }

    /**
     * Base of the events posted to events; each subclass compares by its fields.
     */
    public static abstract class GroupChatInfoEvent {

        public GroupChatInfoEvent() {
        }

        public static final class InviteContact extends GroupChatInfoEvent {

            public final CryptoContact contact;

            public InviteContact(CryptoContact cryptoContact) {
                super();
                this.contact = cryptoContact;
            }

            /**
             * Equal when the contacts are equal, with null matching null.
             */
            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof InviteContact) {
                        InviteContact inviteContact = (InviteContact) obj;
                        if (Intrinsics.areEqual(this.contact, inviteContact.contact)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                CryptoContact cryptoContact = this.contact;
                if (cryptoContact != null) {
                    return cryptoContact.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("InviteContact(contact=");
                builder.append(this.contact);
                builder.append(")");
                return builder.toString();
            }
        }

        public static final class OpenAddUserScreen extends GroupChatInfoEvent {

            public final List<String> excludeContactIds;

            public final boolean showAdmins;

            public OpenAddUserScreen(List<String> list, boolean z) {
                super();
                this.excludeContactIds = list;
                this.showAdmins = z;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof OpenAddUserScreen) {
                        OpenAddUserScreen openAddUserScreen = (OpenAddUserScreen) obj;
                        if (Intrinsics.areEqual(this.excludeContactIds, openAddUserScreen.excludeContactIds) && this.showAdmins == openAddUserScreen.showAdmins) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                List<String> list = this.excludeContactIds;
                // Combines the list hash with the flag: a null list with showAdmins true gives 0 *
                // 31 + 1 = 1.
                int hashCode = (list != null ? list.hashCode() : 0) * 31;
                boolean z = this.showAdmins;
                return hashCode + (z ? 1 : 0);
            }

            @Override
            public String toString() {
                // The flag is printed under the label admins.
                StringBuilder builder = new StringBuilder("OpenAddUserScreen(excludeContactIds=");
                builder.append(this.excludeContactIds);
                builder.append(", admins=");
                return builder.append(this.showAdmins).append(")").toString();
            }
        }
    }
}
