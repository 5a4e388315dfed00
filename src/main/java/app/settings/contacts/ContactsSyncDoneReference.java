/*
 * Wraps the fragment's onContactsSyncDone as a no-argument function reference, so it can be handed
 * on as a completion callback. When invoked, it resets the refresh status of the fragment's
 * refreshContacts row by calling updateRefreshStatus(0, row) directly.
 */
package app.settings.contacts;

import crypto.app.settings.contact.ContactsSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ContactsSyncDoneReference extends FunctionReferenceImpl implements Function0 {
  public ContactsSyncDoneReference(ContactsSettingsFragment contactsSettingsFragment) {
    // Arguments: arity 0, the bound fragment as receiver, its class, and the referenced method's
    // name and JVM signature.
    super(0, contactsSettingsFragment, ContactsSettingsFragment.class, "onContactsSyncDone", "onContactsSyncDone()V", 0);
  }

  @Override
  public final Object invoke() {
    // receiver holds the fragment passed to the constructor.
    ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.receiver;
    CryptoSettingsItemView refreshContacts = contactsSettingsFragment.refreshContacts;
    if (refreshContacts != null) {
      contactsSettingsFragment.updateRefreshStatus(0, refreshContacts);
      return Unit.INSTANCE;
    }
    // Reached only when the refreshContacts row was never set.
    Intrinsics.throwUninitializedPropertyAccessException("refreshContacts");
    throw null;
  }
}
