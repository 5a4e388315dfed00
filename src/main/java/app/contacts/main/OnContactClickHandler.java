/*
 * Function-reference wrapper that handles a tap on a contact in the main list by asking the shared
 * ContactsUseCase to navigate to that contact.
 */
package app.contacts.main;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.ui.base.BaseFragment;
import crypto.app.legacy.contacts.main.ContactsMainFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OnContactClickHandler extends FunctionReferenceImpl implements Function1 {
    public OnContactClickHandler(ContactsMainFragment fragment) {
        super(1, fragment, ContactsMainFragment.class, "onContactClick", "onContactClick(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        CryptoContact p1 = (CryptoContact) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        // receiver is the fragment passed to the constructor, which FunctionReferenceImpl stores.
        BaseFragment fragment = (ContactsMainFragment) this.receiver;
        int noValue = ContactsMainFragment.NO_VALUE;
        Objects.requireNonNull(fragment);

        // Only the contact's cryptoId and the fragment's NavController are passed to the use case,
        // which does the navigation.
        ServiceProvider.getContactsUseCase().navigateToContact(fragment.getNavController(), p1.cryptoId);

        return Unit.INSTANCE;
    }
}
