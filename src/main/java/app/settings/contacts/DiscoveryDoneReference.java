package app.settings.contacts;

import crypto.app.settings.contact.ContactsSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import j1.m;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Completion callback for contact discovery. It calls updateRefreshStatus(0, ...) on the
 * rediscover row, and throws if that row is null.
 */
public final class DiscoveryDoneReference extends j implements j1.s.a.a {
    public DiscoveryDoneReference(ContactsSettingsFragment contactsSettingsFragment) {
        super(0, contactsSettingsFragment, ContactsSettingsFragment.class, "onDiscoveryDone", "onDiscoveryDone()V", 0);
    }

    @Override
    public final Object d() {
        ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.g_3;

        CryptoSettingsItemView rediscover = contactsSettingsFragment.rediscoverContacts;
        if (rediscover != null) {
            contactsSettingsFragment.updateRefreshStatus(0, rediscover);
            return m.a;
        }

        k.m("rediscoverContacts");
        throw null;
    }
}
