package app.contacts.main;

import app.core.ServiceProvider;
import app.contact2.ContactRepository;

/**
 * Supplies the contact query result for the current search text from the view model.
 */
public final class ContactsMainTitleSupplier extends j1.s.b.l implements j1.s.a.a {
    public final ContactsMainViewModel titleSource;

    public ContactsMainTitleSupplier(ContactsMainViewModel source) {
        super(0);
        this.titleSource = source;
    }

    @Override
    public Object d() {
        ContactRepository contactRepository = ServiceProvider.getContactRepository();
        String query = this.titleSource.searchQueries.b();
        // A missing search query is sent as an empty string, never as null.
        if (query == null) {
            query = "";
        }
        return ContactRepository.queryContacts$default(contactRepository, null, query, 1);
    }
}
