package app.settings.contacts;

import crypto.app.settings.contact.ContactsSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import j1.m;
import j1.s.b.j;
import j1.s.b.k;

/**
 * Called when contact discovery finishes. It passes 0 to updateRefreshStatus for the rediscover
 * row, and a null row throws.
 */
public final class DiscoveryDoneAction extends j implements j1.s.a.a {
    public DiscoveryDoneAction(ContactsSettingsFragment contactsSettingsFragment) {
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
