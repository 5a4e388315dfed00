/*
 * Supplies a new contacts PagingSource from the repository each time it is invoked, filtered by
 * the view model's current search query.
 */
package app.contacts.main;

import app.core.ServiceProvider;
import app.contact2.ContactRepository;
import app.contact2.ContactEntity;
import androidx.paging.PagingSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactsMainTitleSupplier extends Lambda<PagingSource<Integer, ContactEntity>> implements Function0<PagingSource<Integer, ContactEntity>> {
    public final ContactsMainViewModel titleSource;

    public ContactsMainTitleSupplier(ContactsMainViewModel source) {
        super(0);
        this.titleSource = source;
    }

    @Override
    public PagingSource<Integer, ContactEntity> invoke() {
        ContactRepository contactRepository = ServiceProvider.getContactRepository();
        String query = this.titleSource.searchQueries.getValueOrNull();
        // No query yet means an empty query string, which is passed as the second argument; the
        // first argument is always an empty string.
        if (query == null) {
            query = "";
        }
        return contactRepository.queryContacts("", query);
    }
}
