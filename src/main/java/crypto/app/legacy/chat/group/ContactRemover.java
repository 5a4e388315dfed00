package crypto.app.legacy.chat.group;

import app.contact.CryptoContact;
import app.chat.group.CreateGroupChatViewModel;

import j1.m;
import j1.s.a.l;
import j1.s.b.j;

/**
 * Bound reference to removeContact on the given view model, used when a contact chip is removed.
 */
public final class ContactRemover extends j implements l {
    public ContactRemover(CreateGroupChatViewModel createGroupChatViewModel) {
        super(1, createGroupChatViewModel, CreateGroupChatViewModel.class, "removeContact", "removeContact(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object n(Object o) {
        // The contact goes straight to removeContact. No selection limit is checked here.
        CryptoContact contact = (CryptoContact) o;
        ((CreateGroupChatViewModel) g_3).removeContact(contact);
        return m.a;
    }
}
