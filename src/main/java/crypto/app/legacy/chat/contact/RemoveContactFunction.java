/*
 * Wraps the view model's removeContact as a one-argument function, so the chip adapter can call it
 * with the contact whose chip was tapped. The contact is removed if present, and the same list is
 * then set again on selectedContacts, which notifies every observer even when nothing was removed.
 * A null list makes the call a no-op.
 */
package crypto.app.legacy.chat.contact;

import app.chat.contact.AddParticipantsViewModel;
import app.contact.CryptoContact;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.List;

public final class RemoveContactFunction extends FunctionReferenceImpl implements Function1 {
    public RemoveContactFunction(AddParticipantsViewModel viewModel) {
        super(1, viewModel,
                AddParticipantsViewModel.class,
                "removeContact",
                "removeContact(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        CryptoContact contact = (CryptoContact) o;
        AddParticipantsViewModel viewModel = (AddParticipantsViewModel) this.receiver;

        List<CryptoContact> list = viewModel.selectedContacts.getValue();
        if (list != null) {
            boolean contains = CollectionsKt.contains(list, contact);
            if (contains) {
                // TypeIntrinsics.asMutableCollection casts the list to a mutable collection, and
                // remove deletes the first element equal to the contact.
                TypeIntrinsics.asMutableCollection(list).remove(contact);
            }

            viewModel.selectedContacts.setValue(list);
        }

        return Unit.INSTANCE;
    }
}
