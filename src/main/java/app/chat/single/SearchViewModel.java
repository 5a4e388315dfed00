/*
 * Holds the observable state for the single-chat contact search: one stream of search queries, one
 * stream of requests to open a chat with a contact, and the contact list to show. Listeners post
 * SearchAction and OpenChatAction values into the two SingleLiveEvent streams, and observers react
 * to them. The two nested classes are value objects whose equality and hash depend only on their
 * one field.
 */
package app.chat.single;

import app.contact.CryptoContact;
import app.camera.logo.SingleLiveEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchViewModel extends ViewModel {
    public final SingleLiveEvent<SearchViewModel.OpenChatAction> openChatActions;
    public final SingleLiveEvent<SearchViewModel.SearchAction> searchActions;
    public final MutableLiveData<List<CryptoContact>> contacts;

    public SearchViewModel() {
        this.openChatActions = new SingleLiveEvent<>();
        this.searchActions = new SingleLiveEvent<>();
        // A plain MutableLiveData starts with no value, so observers get a null list until
        // something sets contacts.
        this.contacts = new MutableLiveData<>();
    }

    /**
     * Wraps one query string; the constructor rejects null, so query is never null after
     * construction.
     */
    public static final class SearchAction {
        public final String query;

        public SearchAction(String query) {
            Intrinsics.checkNotNullParameter(query, "query");
            this.query = query;
        }

        @Override
        public String toString() {
            return "SearchAction(query=" + this.query + ")";
        }

        @Override
        public int hashCode() {
            String query = this.query;
            // Equal to query.hashCode(), so SearchAction("ab") and another SearchAction("ab") hash
            // alike and compare equal.
            return query != null ? query.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            // Same instance returns true at once; otherwise equality needs the same class and
            // equal query strings.
            if (this != o) {
                if (o instanceof SearchViewModel.SearchAction) {
                    SearchViewModel.SearchAction other = (SearchViewModel.SearchAction) o;
                    if (Intrinsics.areEqual(this.query, other.query)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Wraps the contact to open a chat with; null is rejected in the constructor.
     */
    public static final class OpenChatAction {
        public final CryptoContact contact;

        public OpenChatAction(CryptoContact contact) {
            Intrinsics.checkNotNullParameter(contact, "contact");
            this.contact = contact;
        }

        @Override
        public String toString() {
            return "OpenChatAction(contact=" + this.contact + ")";
        }

        @Override
        public int hashCode() {
            CryptoContact contact = this.contact;
            return contact != null ? contact.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SearchViewModel.OpenChatAction) {
                    SearchViewModel.OpenChatAction other = (SearchViewModel.OpenChatAction) o;
                    // Equality rests on CryptoContact's own equals, so two actions match whenever
                    // their contacts do.
                    if (Intrinsics.areEqual(this.contact, other.contact)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
