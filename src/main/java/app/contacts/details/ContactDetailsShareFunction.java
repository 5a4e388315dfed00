/*
 * Starts a call to the contact currently shown on the details screen, using the shared
 * ContactsUseCase and the fragment's activity.
 */
package app.contacts.details;

import androidx.fragment.app.FragmentActivity;

import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contact.ContactWithCircles;
import crypto.app.legacy.contacts.details.ContactDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactDetailsShareFunction extends Lambda implements Function0 {
    public final ContactDetailsFragment fragment;

    public ContactDetailsShareFunction(ContactDetailsFragment contactDetailsFragment) {
        super(0);
        this.fragment = contactDetailsFragment;
    }

    @Override
    public Object invoke() {
        ContactDetailsFragment detailsFragment = this.fragment;
        int defaultCode = ContactDetailsFragment.STATE_DEFAULT;
        {
            ContactWithCircles data = detailsFragment.getViewModel().contactData.getValue();
            // With no contact loaded yet it does nothing and still returns Unit.
            if (data != null) {
                ContactsUseCase contactsUseCase = ServiceProvider.getContactsUseCase();
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke has to run while the fragment is attached.
                FragmentActivity activity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The contact is converted with toAvailable before it is handed to startCall
                // together with the false flag.
                contactsUseCase.startCall(activity, data.toAvailable(), false);
            }
        }

        return Unit.INSTANCE;
    }
}
