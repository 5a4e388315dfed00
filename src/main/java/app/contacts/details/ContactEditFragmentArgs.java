/*
 * Typed navigation arguments for the contact edit screen, carrying one required, non-null cryptoId
 * with equality and hashing based on it.
 */
package app.contacts.details;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;
import app.ui.helpers.UiHelpers;

public final class ContactEditFragmentArgs implements NavArgs {
    public final String cryptoId;

    public ContactEditFragmentArgs(String str) {
        Intrinsics.checkNotNullParameter(str, "cryptoId");
        this.cryptoId = str;
    }

    /**
     * Throws IllegalArgumentException when the helper reports the key missing or when the key maps
     * to null, so every instance built here has an id.
     */
    public static final ContactEditFragmentArgs fromBundle(Bundle bundle) {
        if (!UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", ContactEditFragmentArgs.class, "cryptoId")) {
            throw new IllegalArgumentException("Required argument \"cryptoId\" is missing and does not have an android:defaultValue");
        }


        String string = bundle.getString("cryptoId");
        if (string != null) {
            return new ContactEditFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"cryptoId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactEditFragmentArgs) || !Intrinsics.areEqual(this.cryptoId, ((ContactEditFragmentArgs) obj).cryptoId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.cryptoId;

        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The printed label is ContactEditFragmentNewArgs, so log output shows that name rather
        // than the class name.
        return new StringBuilder("ContactEditFragmentNewArgs(cryptoId=").append(this.cryptoId).append(")").toString();
    }
}
