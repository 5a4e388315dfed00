/*
 * Typed navigation arguments carrying the required, non-null cryptoId of the contact whose details
 * are shown, with equality and hashing based on that id.
 */
package app.contacts.details;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;
import app.ui.helpers.UiHelpers;

public final class ContactDetailsFragmentArgs implements NavArgs {
    public final String cryptoId;

    public ContactDetailsFragmentArgs(String str) {
        Intrinsics.checkNotNullParameter(str, "cryptoId");
        this.cryptoId = str;
    }

    /**
     * Fails in two separate cases, when the helper reports the key absent and when the key maps to
     * null; both throw IllegalArgumentException, so every instance built here has an id.
     */
    public static final ContactDetailsFragmentArgs fromBundle(Bundle bundle) {
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", ContactDetailsFragmentArgs.class, "cryptoId")) {
            throw new IllegalArgumentException("Required argument \"cryptoId\" is missing and does not have an android:defaultValue");
        }


        String string = bundle.getString("cryptoId");
        if (string != null) {
            return new ContactDetailsFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"cryptoId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactDetailsFragmentArgs) || !Intrinsics.areEqual(this.cryptoId, ((ContactDetailsFragmentArgs) obj).cryptoId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.cryptoId;

        // Both constructor paths reject null, so the 0 branch is not taken for instances made
        // here; equal ids give equal hashes.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("ContactDetailsFragmentArgs(cryptoId=").append(this.cryptoId).append(")").toString();
    }
}
