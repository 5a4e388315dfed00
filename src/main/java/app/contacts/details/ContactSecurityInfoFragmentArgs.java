package app.contacts.details;

import android.os.Bundle;

import j1.s.b.k;

/**
 * Arguments for the contact security info screen. cryptoId is required and must not be null.
 */
public final class ContactSecurityInfoFragmentArgs implements c1.w.e {
    public final String cryptoId;

    public ContactSecurityInfoFragmentArgs(String str) {
        k.g(str, "cryptoId");
        this.cryptoId = str;
    }

    public static final ContactSecurityInfoFragmentArgs fromBundle(Bundle bundle) {
        // A missing key and a key with a null value fail with different messages.
        if (!d1.c.a.a.a.n0(bundle, "bundle", ContactSecurityInfoFragmentArgs.class, "cryptoId")) {
            throw new IllegalArgumentException("Required argument \"cryptoId\" is missing and does not have an android:defaultValue");
        }


        // The key is present at this point but may still hold null.
        String string = bundle.getString("cryptoId");
        if (string != null) {
            return new ContactSecurityInfoFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"cryptoId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactSecurityInfoFragmentArgs) || !k.c(this.cryptoId, ((ContactSecurityInfoFragmentArgs) obj).cryptoId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.cryptoId;

        // A null cryptoId hashes to 0, consistent with equals comparing the two ids.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The printed label is ContactSecurityInfoFragmentNewArgs, which differs from this class's
        // name.
        return d1.c.a.a.a.A(d1.c.a.a.a.F("ContactSecurityInfoFragmentNewArgs(cryptoId="), this.cryptoId, ")");
    }
}
