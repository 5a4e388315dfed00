/*
 * Holds the add-participants screen state in a ViewModel. Contact lists are kept as LiveData,
 * one-shot events go through SingleLiveEvent, and plain flags cover searching, admin mode and
 * chat-room mode. SearchQueryListener pushes each change to the query text into searchEvents as a
 * SearchAction. contactSelected carries a ContactSelection, which pairs the picked contacts with
 * whether admins are being added.
 */
package app.chat.contact;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.camera.logo.SingleLiveEvent;
import app.contact.CryptoContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AddParticipantsViewModel extends ViewModel {
    /**
     * Ids already in the chat; excluded from the loaded contacts. Stays null until assigned,
     * because the constructor never creates it.
     */
    public ArrayList<String> participantIds;

    /** The contacts picked so far; the list object is kept and emptied on each visit. */
    public final MutableLiveData<List<CryptoContact>> selectedContacts = new MutableLiveData<>(new ArrayList<>());
    
    /**
     * Carries only the Idle marker, so observers react to the event itself and not to any payload.
     */
    public final SingleLiveEvent<Idle> searchAction = new SingleLiveEvent<>();
    public final SingleLiveEvent<SearchAction> searchEvents = new SingleLiveEvent<>();
    public final MutableLiveData<List<CryptoContact>> contactsLive = new MutableLiveData<>();
    /**
     * The constructor gives this an empty list as its first value, while contactsLive starts with
     * no value at all.
     */
    public final MutableLiveData<List<CryptoContact>> filteredContactsLive = new MutableLiveData<>();
    public final SingleLiveEvent<ContactSelection> contactSelected = new SingleLiveEvent<>();
    
    /**
     * These flags are plain fields, not LiveData, so changing them notifies no observer.
     */
    public boolean isSearching;
    public boolean isAdmin;
    public boolean isChatRoom;
    
    public AddParticipantsViewModel() {
        filteredContactsLive.setValue(new ArrayList<>());
    }
    
    public static final class Idle {
        /**
         * Idle has no state, so every emission can reuse this one shared instance.
         */
        public static final Idle INSTANCE = new Idle();
    }
    
    public static final class SearchAction {
        public final String query;

        public SearchAction(String query) {
            this.query = query;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SearchAction) {
                    SearchAction other = (SearchAction) o;
                    if (Objects.equals(query, other.query)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null query hashes to 0. This matches equals, where Objects.equals treats two null
            // queries as equal.
            return query != null ? query.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SearchAction(query=" + query + ")";
        }
    }
    
    public static final class ContactSelection {
        public final List<CryptoContact> contacts;
        public final boolean addingAdmins;

        public ContactSelection(List<CryptoContact> contacts, boolean addingAdmins) {
            this.contacts = contacts;
            this.addingAdmins = addingAdmins;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ContactSelection) {
                    ContactSelection other = (ContactSelection) o;
                    if (Objects.equals(contacts, other.contacts) && addingAdmins == other.addingAdmins) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the list hash times 31, plus 1 when adding admins. List hash depends on
            // the elements, so changing the list after storing it changes this hash.
            int result = (contacts != null ? contacts.hashCode() : 0) * 31;
            return result + (addingAdmins ? 1 : 0);
        }

        @Override
        public String toString() {
            return "ContactSelected(contacts=" + contacts + ", addingAdmins=" + addingAdmins + ")";
        }
    }
    
    
}
