/*
 * Supplies contact search results. Each call reads the latest query from the view model's channel,
 * using an empty string when none has been sent yet, and returns the repository's queryContacts
 * result for that query.
 */
package app.contacts.search2;

import app.core.ServiceProvider;
import app.contact2.ContactRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsSupplier extends Lambda implements Function0 {
    public final ContactSearchViewModel viewModel;

    public SearchResultsSupplier(ContactSearchViewModel contactSearchViewModel) {
        super(0);
        this.viewModel = contactSearchViewModel;
    }

    @Override
    public Object invoke() {
        ContactRepository contactRepository = ServiceProvider.getContactRepository();
        String query = this.viewModel.queryFlow.getValueOrNull();
        if (query == null) {
            query = "";
        }
        return contactRepository.queryContacts(query, "");
    }
}
