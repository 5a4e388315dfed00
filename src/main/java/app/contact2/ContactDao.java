/*
 * Declares DAO operations on contact suggestions: bulk insert, delete by alias, delete all, delete
 * by a contact list, a limited Flow page and a count. Two default methods forward to the
 * underscore-prefixed ones.
 */
package app.contact2;

import app.contact.CryptoContact;

import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * The ContactSuggestions table; insertSuggestions and getSuggestions are the callers' names.
 */
public interface ContactDao {
   void _insertContactSuggestions(List<ContactSuggestionEntity> suggestions);

   void _deleteContactSuggestion(String alias);

   Flow<List<ContactSuggestionEntity>> _collectSuggestionPage(int limit);

   void _deleteAllContactSuggestions();

   void _deleteSuggestionContacts(List<CryptoContact> contacts);

   default void insertSuggestions(List<ContactSuggestionEntity> suggestions) {
      _insertContactSuggestions(suggestions);
   }

   /**
    * Returns the Flow from _collectSuggestionPage unchanged, with limit passed straight through.
    */
   default Flow<List<ContactSuggestionEntity>> getSuggestions(int limit) {
      return _collectSuggestionPage(limit);
   }

   long getCount();
}
