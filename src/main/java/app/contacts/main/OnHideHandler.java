/*
 * Function-reference wrapper for the hide action on the main contacts screen. invoke checks that
 * the item and the fragment are non-null, makes no further calls and returns Unit.
 */
package app.contacts.main;

import crypto.app.legacy.contacts.main.ContactsMainFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OnHideHandler extends FunctionReferenceImpl implements Function1 {
    public OnHideHandler(ContactsMainFragment fragment) {
        super(1, fragment, ContactsMainFragment.class, "onHide", "onHide(Lcrypto/app/legacy/contacts/main/ContactDiscoveryItem;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        // The cast to Contact throws ClassCastException for any other argument type.
        Contact p1 = (Contact) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        ContactsMainFragment fragment = (ContactsMainFragment) this.receiver;
        int noValue = ContactsMainFragment.NO_VALUE;
        Objects.requireNonNull(fragment);

        return Unit.INSTANCE;
    }
}
