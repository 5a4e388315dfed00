/*
 * Holds the one navigation argument of the camera screen, a flag read from a Bundle under the key
 * is_for_contact, and gives it value equality, hashing and a readable string.
 */
package app.camera;

import android.os.Bundle;

import app.ui.helpers.UiHelpers;
import androidx.navigation.NavArgs;

public final class CameraFragmentArgs implements NavArgs {
    public final boolean isForContact;

    public CameraFragmentArgs() {
        this.isForContact = false;
    }

    public static final CameraFragmentArgs fromBundle(Bundle bundle) {
        // When the helper check returns false, the flag falls back to false, so a missing key
        // reads the same as an explicit false.
        boolean hasContact = UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", CameraFragmentArgs.class, "is_for_contact") ? bundle.getBoolean("is_for_contact") : false;
        return new CameraFragmentArgs(hasContact);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CameraFragmentArgs) && this.isForContact == ((CameraFragmentArgs) obj).isForContact;
    }

    /**
     * Yields 1 for true and 0 for false, which agrees with equals because equals also compares
     * only this flag.
     */
    public int hashCode() {
        boolean value = this.isForContact;
        if (value) {
            return 1;
        }
        return value ? 1 : 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CameraFragmentArgs(isForContact=");
        return builder.append(this.isForContact).append(")").toString();
    }

    public CameraFragmentArgs(boolean isForContact) {
        this.isForContact = isForContact;
    }
}
