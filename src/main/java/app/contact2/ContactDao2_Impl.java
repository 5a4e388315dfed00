package app.contact2;

import androidx.paging.DataSource;

/**
 * The paging factories of the contact DAO (ContactDao3): suggestions and sync contacts, each
 * building the data source of the same name.
 */
public final class ContactDao2_Impl {
    private ContactDao2_Impl() {
    }

    public abstract static class ContactSuggestionSourceFactory extends DataSource.Factory<Integer, ContactEntity> {
    }

    public abstract static class SyncContactSourceFactory extends DataSource.Factory<Integer, ContactEntity> {
    }
}
