package crypto.app.settings.account;

import c1.j.b.e;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

import j1.m;
import j1.s.a.a;
import j1.s.b.l;

/**
 * No-argument callback where kind picks the account sub-screen: 0 aliases, 1 devices, 2 change
 * password, 3 event settings.
 */
public final class AccountSettingsNavigator extends l implements a {
    public final int kind;
    public final Object settingsFragment;

    public AccountSettingsNavigator(int i, Object obj) {
        super(0);
        this.kind = i;
        this.settingsFragment = obj;
    }

    @Override // j1.s.a.a
    public final Object d() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                FileUtils.navigateWithAnimation(e.z(((AccountSettingsFragment)this.settingsFragment)), new c1.w.a(R.id.action_to_accountDevicesSettingsFragment));
                return m.a;
            } else if (i == 2) {
                FileUtils.navigateWithAnimation(e.z(((AccountSettingsFragment)this.settingsFragment)), new c1.w.a(R.id.action_to_ChangePasswordFragment));
                return m.a;
            } else if (i == 3) {
                FileUtils.navigateWithAnimation(e.z(((AccountSettingsFragment)this.settingsFragment)), new c1.w.a(R.id.action_to_accountEventSettingsFragment));
                return m.a;
            } else {
                // Any other kind throws a NullPointerException instead of navigating.
                throw null;
            }
        } else {
            FileUtils.navigateWithAnimation(e.z(((AccountSettingsFragment)this.settingsFragment)), new c1.w.a(R.id.action_to_accountAliasesSettingsFragment));
            return m.a;
        }
    }
}
