/*
 * Fills the drawer header of a main fragment from a loaded contact profile: the avatar drawable,
 * the full name, and the avatarId value in the email field. A failed load leaves the header
 * untouched.
 */
package app.drawer;

import app.camera.logo.ProfileStore;

import app.data.model.ContactProfile;

import crypto.app.legacy.main.MainFragment;

public final class DrawerProfileBinder implements ProfileStore.ProfileCallback {
    public final MainFragment fragment;

    public DrawerProfileBinder(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ContactProfile profileData) {
        fragment.drawerHeaderImg.setImageDrawable(profileData.getAvatar());
        fragment.drawerHeaderUserName.setText(profileData.fullName);
        fragment.drawerHeaderEmail.setText(profileData.avatarId);
    }

    @Override
    public void onFailure() {
    }
}
