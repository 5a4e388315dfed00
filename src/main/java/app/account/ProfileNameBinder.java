/*
 * Profile callback that shows the loaded full name in the fragment's profile text view, or hides
 * that view when the name is empty. A failed load does nothing and leaves the view as it was.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import app.camera.logo.ProfileStore;
import app.data.model.ContactProfile;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileNameBinder implements ProfileStore.ProfileCallback {
    public final AccountReadyFragment fragment;

    public ProfileNameBinder(AccountReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ContactProfile profileData) {
        Intrinsics.checkNotNullParameter(profileData, "profileData");
        String str = profileData.fullName;
        // Throws if fullName is null, so profile data must carry a name string, which may be
        // empty.
        Intrinsics.checkNotNullExpressionValue(str, "profileData.mDisplayName");
        if (str.length() > 0) {
            // The fragment's text view must already be set when this runs. If it is still null,
            // the call fails with an uninitialized-property error instead of skipping.
            TextView textView = this.fragment.userProfileText;
            if (textView != null) {
                textView.setText(profileData.fullName);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvProfileName");
                throw null;
            }
        } else {
            TextView textView2 = this.fragment.userProfileText;
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvProfileName");
                throw null;
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
