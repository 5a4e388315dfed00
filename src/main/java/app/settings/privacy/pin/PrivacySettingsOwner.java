package app.settings.privacy.pin;

import crypto.app.settings.privacy.PrivacySettingsFragment;

/**
 * Holds the privacy settings screen that WipeAllAction works on.
 */
public final class PrivacySettingsOwner {
    public final PrivacySettingsFragment fragment;

    public PrivacySettingsOwner(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }
}
