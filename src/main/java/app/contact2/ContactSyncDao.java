/*
 * Declares list insert, list delete and limited read for contact sync rows.
 */
package app.contact2;

import java.util.List;

public interface ContactSyncDao {
    void insertSyncContacts(List<ContactSyncEntity> list);

    void deleteSyncContacts(List<ContactSyncEntity> list);

    List<ContactSyncEntity> getSyncContacts(int limit);
}
