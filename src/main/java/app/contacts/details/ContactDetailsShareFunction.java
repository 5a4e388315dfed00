package app.contacts.details;

import androidx.fragment.app.FragmentActivity;

import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contact.ContactWithCircles;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import j1.s.b.k;

/**
 * Starts a call to the contact shown in the details view model.
 */
public final class ContactDetailsShareFunction extends j1.s.b.l implements j1.s.a.a {
    public final ContactDetailsFragment fragment;

    public ContactDetailsShareFunction(ContactDetailsFragment contactDetailsFragment) {
        super(0);
        this.fragment = contactDetailsFragment;
    }

    @Override
    public Object d() {
        ContactDetailsFragment detailsFragment = this.fragment;
        int defaultCode = ContactDetailsFragment.DEFAULT_CODE;
        {
            ContactWithCircles data = detailsFragment.getViewModel().contactData.d();
            // Does nothing until the contact data has loaded.
            if (data != null) {
                ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
                // requireActivity throws IllegalStateException if the fragment is not attached.
                FragmentActivity activity = this.fragment.requireActivity();
                k.f(activity, "requireActivity()");
                contactsUseCase.startCall(activity, data.toAvailable(), false);
            }
        }

        return j1.m.a;
    }
}
