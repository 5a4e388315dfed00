/*
 * Click callback for contact search results, bound to the search fragment. It finds the fragment's
 * navigation controller and passes it to FileUtils.setFragmentResultAndPop, together with the key
 * contactSearch and the chosen contact.
 */
package app.contacts.search2;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import crypto.app.legacy.contacts.search.ContactSearchFragment;

import app.core.FileUtils;
import app.contact.CryptoContact;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SearchContactClick extends FunctionReferenceImpl implements Function1 {
    public SearchContactClick(ContactSearchFragment contactSearchFragment) {
        super(1, contactSearchFragment, ContactSearchFragment.class, "onContactClick", "onContactClick(Lcrypto/app/legacy/data/contact/CryptoContact;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        CryptoContact cryptoContact = (CryptoContact) obj;
        Intrinsics.checkNotNullParameter(cryptoContact, "p1");
        ContactSearchFragment contactSearchFragment = (ContactSearchFragment) this.receiver;
        int i = ContactSearchFragment.DEFAULT_STATE;
        Intrinsics.checkParameterIsNotNull(contactSearchFragment, "$this$findNavController");
        // findNavController throws if the fragment is not inside a navigation host.
        NavController navController = NavHostFragment.findNavController(contactSearchFragment);
        Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
        // Whatever reads this result must use the same contactSearch key.
        FileUtils.setFragmentResultAndPop(navController, "contactSearch", cryptoContact);
        return Unit.INSTANCE;
    }
}
