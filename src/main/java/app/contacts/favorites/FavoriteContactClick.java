/*
 * Click callback for the favorites list, bound to a favorites fragment. Given a clicked contact,
 * it asks the contacts use case to open that contact by its crypto id, using the fragment's
 * navigation controller.
 */
package app.contacts.favorites;

import crypto.app.legacy.contacts.favorites.ContactFavoritesFragment;

import app.core.ServiceProvider;
import app.contact.CryptoContact;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FavoriteContactClick extends FunctionReferenceImpl implements Function1 {
    public FavoriteContactClick(ContactFavoritesFragment contactFavoritesFragment) {
        super(1, contactFavoritesFragment, ContactFavoritesFragment.class, "onContactClick", "onContactClick(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        CryptoContact cryptoContact = (CryptoContact) obj;
        // The clicked item must be a non-null CryptoContact: a null throws here, and any other
        // type fails the cast above.
        Intrinsics.checkNotNullParameter(cryptoContact, "p1");
        ContactFavoritesFragment contactFavoritesFragment = (ContactFavoritesFragment) this.receiver;
        int i = ContactFavoritesFragment.DEFAULT_FLAG;
        Objects.requireNonNull(contactFavoritesFragment);
        ServiceProvider.getContactsUseCase().openContact(contactFavoritesFragment.getNavController(), cryptoContact.cryptoId);
        return Unit.INSTANCE;
    }
}
