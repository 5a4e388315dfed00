/*
 * Wraps the fragment's onDiscoveryDone as a bound, no-argument function reference. Invoking it
 * resets the rediscoverContacts row's refresh status with updateRefreshStatus(0, row), the same
 * steps DiscoveryDoneAction takes.
 */
package app.settings.contacts;

import crypto.app.settings.contact.ContactsSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class DiscoveryDoneReference extends FunctionReferenceImpl implements Function0 {
    public DiscoveryDoneReference(ContactsSettingsFragment contactsSettingsFragment) {
        // Arity 0, the fragment bound as receiver, its class, and the referenced method's name and
        // JVM signature.
        super(0, contactsSettingsFragment, ContactsSettingsFragment.class, "onDiscoveryDone", "onDiscoveryDone()V", 0);
    }

    @Override
    public final Object invoke() {
        // The receiver is the fragment given to the constructor.
        ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.receiver;

        CryptoSettingsItemView rediscover = contactsSettingsFragment.rediscoverContacts;
        if (rediscover != null) {
            contactsSettingsFragment.updateRefreshStatus(0, rediscover);
            return Unit.INSTANCE;
        }

        // Reached only when the rediscoverContacts row was never set.
        Intrinsics.throwUninitializedPropertyAccessException("rediscoverContacts");
        throw null;
    }
}
