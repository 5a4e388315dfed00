package app.settings.account;

import crypto.app.settings.account.AccountSettingsFragment;

/** The account settings screen a visibility choice (VisibilityOptionHandler) is made on. */
public final class SettingsOwner {
    public final AccountSettingsFragment this$0;

    public SettingsOwner(AccountSettingsFragment fragment) {
        this.this$0 = fragment;
    }
}
