package app.settings.contacts;

import crypto.app.settings.contact.ContactsSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import j1.m;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Called when the contacts sync finishes. It passes 0 to updateRefreshStatus for the refresh row,
 * and a null row throws.
 */
public final class ContactsSyncDoneReference extends j implements j1.s.a.a {
  public ContactsSyncDoneReference(ContactsSettingsFragment contactsSettingsFragment) {
    super(0, contactsSettingsFragment, ContactsSettingsFragment.class, "onContactsSyncDone", "onContactsSyncDone()V", 0);
  }

  @Override
  public final Object d() {
    ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.g_3;
    CryptoSettingsItemView refreshContacts = contactsSettingsFragment.refreshContacts;
    if (refreshContacts != null) {
      contactsSettingsFragment.updateRefreshStatus(0, refreshContacts);
      return m.a;
    }
    k.m("refreshContacts");
    throw null;
  }
}
