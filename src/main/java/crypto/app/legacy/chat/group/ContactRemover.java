/*
 * Wraps the view model's contact removal as a one-argument Kotlin function, which the chip adapter
 * can call. invoke casts its argument to CryptoContact, calls deselectContact on the bound
 * receiver view model and returns Unit.
 */
package crypto.app.legacy.chat.group;

import app.contact.CryptoContact;
import app.chat.group.CreateGroupChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContactRemover extends FunctionReferenceImpl implements Function1 {
    public ContactRemover(CreateGroupChatViewModel createGroupChatViewModel) {
        super(1, createGroupChatViewModel, CreateGroupChatViewModel.class, "removeContact", "removeContact(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        CryptoContact contact = (CryptoContact) o;
        ((CreateGroupChatViewModel) receiver).deselectContact(contact);
        return Unit.INSTANCE;
    }
}
