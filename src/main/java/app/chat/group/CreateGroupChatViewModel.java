/*
 * Holds the state of the group-chat creation screen: the contact list, the contacts picked so far,
 * and several SingleLiveEvent streams the fragment observes for navigation, opening a chat, search
 * queries and a full selection. selectedContacts starts as an empty list, so callers can read it
 * before anything is picked. Edits to that list are pushed back with setValue so observers see
 * them. The nested action classes are the event payloads: two data-free singletons and two value
 * classes compared by their one field.
 */
package app.chat.group;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.camera.logo.SingleLiveEvent;
import app.contact.CryptoContact;

import crypto.app.legacy.chat.ChatObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CreateGroupChatViewModel extends AndroidViewModel {

    public final Context context;

    public final SingleLiveEvent<ClearAction> navigation;

    public final SingleLiveEvent<OpenGroupChatAction> openGroupChatEvents;

    public final SingleLiveEvent<SearchAction> searchEvents;

    public final MutableLiveData<List<CryptoContact>> contacts;

    public final MutableLiveData<List<CryptoContact>> selectedContacts;

    /**
     * Fires when a tap is refused because the selection is full.
     */
    public final SingleLiveEvent<LimitReached> limitEvents = new SingleLiveEvent<>();

    public CreateGroupChatViewModel(Application application) {
        super(application);
        // The application context is kept so this view model, which can outlive the screen, holds
        // no activity.
        this.context = application.getApplicationContext();
        this.navigation = new SingleLiveEvent<>();
        this.openGroupChatEvents = new SingleLiveEvent<>();
        this.searchEvents = new SingleLiveEvent<>();
        this.contacts = new MutableLiveData<>();
        this.selectedContacts = new MutableLiveData<>();
        this.selectedContacts.setValue(new ArrayList<>());
    }

    /**
     * Removes the contact from the current list in place and posts the same list again, since
     * LiveData notifies observers on setValue even for the same instance. An unknown contact still
     * causes a repost; a null value skips everything.
     */
    public final void deselectContact(CryptoContact contact) {
        List<CryptoContact> value = this.selectedContacts.getValue();
        if (value != null) {
            if (CollectionsKt.contains(value, contact)) {
                // asMutableCollection throws if the list is not a mutable Kotlin collection.
                TypeIntrinsics.asMutableCollection(value).remove(contact);
            }
            this.selectedContacts.setValue(value);
        }
    }

    public static final class ClearAction {

        /**
         * Carries no data, so one shared instance serves as the event.
         */
        public static final ClearAction INSTANCE = new ClearAction();
    }

    public static final class LimitReached {

        public static final LimitReached INSTANCE = new LimitReached();
    }

    public static final class OpenGroupChatAction {

        public final ChatObject.GroupChat groupChatObject;

        public OpenGroupChatAction(ChatObject.GroupChat chatObject) {
            this.groupChatObject = chatObject;
        }

        /**
         * Two actions are equal when their chats are equal, with null matching null; hashCode uses
         * 0 for a null chat to agree with this.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof OpenGroupChatAction) {
                    OpenGroupChatAction openGroupChatAction = (OpenGroupChatAction) obj;
                    if (Intrinsics.areEqual(this.groupChatObject, openGroupChatAction.groupChatObject)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            ChatObject.GroupChat groupChat = this.groupChatObject;
            if (groupChat != null) {
                return groupChat.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("OpenGroupChatAction(groupChatObject=");
            builder.append(this.groupChatObject);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class SearchAction {

        public final String query;

        public SearchAction(String str) {
            this.query = str;
        }

        /**
         * Compared by query text, null-safe in the same way as OpenGroupChatAction.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SearchAction) {
                    SearchAction searchAction = (SearchAction) obj;
                    if (Intrinsics.areEqual(this.query, searchAction.query)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.query;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SearchAction(query=");
            return builder.append(this.query).append(")").toString();
        }
    }
}
