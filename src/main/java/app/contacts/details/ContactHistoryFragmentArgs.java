package app.contacts.details;

import android.os.Bundle;

import j1.s.b.k;

/**
 * Arguments for the contact history screen. The key must be present, but cryptoId may be null.
 */
public final class ContactHistoryFragmentArgs implements c1.w.e {
    public final String cryptoId;

    public ContactHistoryFragmentArgs(String str) {
        this.cryptoId = str;
    }

    public static final ContactHistoryFragmentArgs fromBundle(Bundle bundle) {
        if (d1.c.a.a.a.n0(bundle, "bundle", ContactHistoryFragmentArgs.class, "cryptoId")) {

            // A present key holding null gives args whose cryptoId is null, with no error.
            return new ContactHistoryFragmentArgs(bundle.getString("cryptoId"));
        }
        throw new IllegalArgumentException("Required argument \"cryptoId\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactHistoryFragmentArgs) || !k.c(this.cryptoId, ((ContactHistoryFragmentArgs) obj).cryptoId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.cryptoId;

        // A null cryptoId hashes to 0, so two args with null ids are equal and hash alike.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return d1.c.a.a.a.A(d1.c.a.a.a.F("ContactHistoryFragmentArgs(cryptoId="), this.cryptoId, ")");
    }
}
