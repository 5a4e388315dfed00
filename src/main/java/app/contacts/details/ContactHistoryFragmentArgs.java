/*
 * Typed navigation arguments for the contact history screen. Its cryptoId may be null, unlike the
 * cryptoId of the other contact screens' argument classes.
 */
package app.contacts.details;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;
import app.ui.helpers.UiHelpers;

public final class ContactHistoryFragmentArgs implements NavArgs {
    public final String cryptoId;

    public ContactHistoryFragmentArgs(String str) {
        this.cryptoId = str;
    }

    /**
     * Only the key has to be present; a key mapped to null gives an instance with a null cryptoId
     * instead of an exception.
     */
    public static final ContactHistoryFragmentArgs fromBundle(Bundle bundle) {
        if (UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", ContactHistoryFragmentArgs.class, "cryptoId")) {

            return new ContactHistoryFragmentArgs(bundle.getString("cryptoId"));
        }
        throw new IllegalArgumentException("Required argument \"cryptoId\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual treats two null ids as equal, and hashCode gives 0 for null, so null ids stay
        // consistent with equals.
        if (!(obj instanceof ContactHistoryFragmentArgs) || !Intrinsics.areEqual(this.cryptoId, ((ContactHistoryFragmentArgs) obj).cryptoId)) {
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
        return new StringBuilder("ContactHistoryFragmentArgs(cryptoId=").append(this.cryptoId).append(")").toString();
    }
}
