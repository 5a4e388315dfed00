/*
 * Serves as the ProfileStore callback for the add-contact screen, filling in or hiding its name
 * and id labels when a profile lookup ends. It writes straight into the fragment's public TextView
 * fields and skips any of them that is null.
 */
package app.contacts.add;

import android.widget.TextView;

import app.core.FileUtils;
import app.data.model.ContactProfile;
import app.camera.logo.ProfileStore;
import crypto.app.legacy.contacts.add.AddContactMainFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AddContactProfileListener implements ProfileStore.ProfileCallback {
    public final AddContactMainFragment fragment;

    public AddContactProfileListener(AddContactMainFragment addContactMainFragment) {
        this.fragment = addContactMainFragment;
    }

    @Override
    public void onFailure() {
        {
            // On failure both labels are hidden rather than given text.
            TextView textView = this.fragment.userNameView;
            if (textView != null) {
                FileUtils.hideView(textView);
            }
            TextView textView2 = this.fragment.userIdView;
            if (textView2 != null) {
                FileUtils.hideView(textView2);
            }
        }
    }

    @Override
    public void onSuccess(ContactProfile contactProfile) {
        Intrinsics.checkNotNullParameter(contactProfile, "profileData");
        {
            TextView textView = this.fragment.userNameView;
            if (textView != null) {
                textView.setText(contactProfile.fullName);
            }
            TextView textView2 = this.fragment.userIdView;
            if (textView2 != null) {
                // The id label is filled from the profile's avatarId field.
                textView2.setText(contactProfile.avatarId);
            }
        }
    }
}
