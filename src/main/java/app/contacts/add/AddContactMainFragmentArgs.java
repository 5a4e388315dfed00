/*
 * Typed navigation arguments for the add-contact screen, holding one flag, onlyQrCode, which is
 * false unless set. fromBundle reads the flag from a navigation Bundle, and equals, hashCode and
 * toString treat two instances with the same flag as the same value.
 */
package app.contacts.add;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import app.ui.helpers.UiHelpers;

public final class AddContactMainFragmentArgs implements NavArgs {
    public final boolean onlyQrCode;

    public AddContactMainFragmentArgs() {
        this.onlyQrCode = false;
    }

    public AddContactMainFragmentArgs(boolean z) {
        this.onlyQrCode = z;
    }

    public static final AddContactMainFragmentArgs fromBundle(Bundle bundle) {
        boolean z = false;
        // A missing key is not an error here: the flag just stays false, unlike the required
        // cryptoId arguments of the details screens.
        if (UiHelpers.prepareBundleAndCheckKey(bundle, "bundle", AddContactMainFragmentArgs.class, "only_qr_code")) {
            z = bundle.getBoolean("only_qr_code");
        }
        return new AddContactMainFragmentArgs(z);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddContactMainFragmentArgs) || this.onlyQrCode != ((AddContactMainFragmentArgs) obj).onlyQrCode) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Gives 1 for true and 0 for false, so equal flags always hash alike.
        boolean z = this.onlyQrCode;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("AddContactMainFragmentArgs(onlyQrCode=").append(this.onlyQrCode).append(")").toString();
    }
}
