package crypto.app.legacy.chat.contact;

import app.chat.contact.AddParticipantsViewModel;
import app.contact.CryptoContact;

import j1.m;
import j1.n.f_2;
import j1.s.a.l;
import j1.s.b.j;
import j1.s.b.v;

import java.util.List;

/**
 * Bound to one view model, so chips can remove contacts from that model's selection.
 */
public final class RemoveContactFunction extends j implements l {
    public RemoveContactFunction(AddParticipantsViewModel viewModel) {
        super(1, viewModel,
                AddParticipantsViewModel.class,
                "removeContact",
                "removeContact(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object n(Object o) {
        CryptoContact contact = (CryptoContact) o;
        AddParticipantsViewModel viewModel = (AddParticipantsViewModel) this.g_3;

        List<CryptoContact> list = viewModel.selectedContacts.d();
        if (list != null) {
            boolean contains = f_2.e(list, contact);
            // Removing a contact that isn't selected changes nothing.
            if (contains) {
                v.a(list).remove(contact);
            }

            // The list is posted again even when unchanged, so observers refresh every time.
            viewModel.selectedContacts.k(list);
        }

        return m.a;
    }
}
