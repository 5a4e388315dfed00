package app.contact2;

import androidx.paging.DataSource;

/**
 * The paging factory of the contact DAO's raw queries (ContactDao3.rawQueryPaged), building a
 * ContactListQuery.
 */
public final class ContactDaoImpl {
    private ContactDaoImpl() {
    }

    public abstract static class DataSourceFactory extends DataSource.Factory<Integer, ContactEntity> {
    }
}
