/*
 * Declares the contact table contract used across this package. It has blocking reads that return
 * lists or one ContactEntity, Flow observers that emit lists or details to collectors, and
 * PagingSource factories for paged screens. Its writes either change one field of a row keyed by
 * cryptoId or rewrite whole sets of rows.
 */
package app.contact2;

import app.contact.ContactSyncKey;
import app.contact.ContactWithCircles;
import app.contact.ContactWithPhoto;

import androidx.paging.PagingSource;

import kotlinx.coroutines.flow.Flow;

import java.util.List;
import java.util.Set;
import androidx.sqlite.db.SupportSQLiteQuery;

public interface ContactDao2 {

    List<ContactEntity> getAllContacts();

    void markSynced(List<String> cryptoIds, List<String> sourceIds);

    Flow<List<ContactEntity>> observeContacts();

    void clear();

    Flow<ContactWithCircles> observeContactDetails(String cryptoId);

    Flow<List<ContactEntity>> observeTopContacts(int size);

    /**
     * The caller builds the full SupportSQLiteQuery, including its filter, order and bound
     * arguments, and gets back a PagingSource over ContactEntity pages.
     */
    PagingSource<Integer, ContactEntity> queryPaged(SupportSQLiteQuery query);

    void updateDisplayName(String cryptoId, String displayName);

    List<ContactEntity> getContactsByGroup(String groupId);

    Flow<List<ContactEntity>> observeContactList();

    List<ContactEntity> getContactsExcluding(List<String> cryptoIds);

    void setFavorite(String cryptoId, boolean favorite);

    void syncContactIds(Set<String> first, Set<String> second);

    List<ContactEntity> getContactsSnapshot();

    void setPhotoUri(String cryptoId, String photoUri);

    void replaceContacts(List<ContactEntity> first, List<ContactEntity> second);

    PagingSource<Integer, ContactEntity> pagedContacts();

    PagingSource<Integer, ContactEntity> pagedFavorites();

    List<ContactEntity> findByIdsAndSource(List<String> cryptoIds, String sourceId);

    List<ContactSyncKey> getSourceDetails();

    ContactEntity getContactById(String cryptoId);

    Flow<List<ContactEntity>> observeRecent(int size);

    List<ContactWithPhoto> getSources();
}
