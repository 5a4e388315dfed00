/*
 * Holds the optional app-link Uri passed to the auth screen as navigation arguments, and rebuilds
 * it from a Bundle. Two instances are equal, and hash alike, exactly when their Uris are equal or
 * both null.
 */
package app.auth;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Arguments of the auth screen, read from a {@link Bundle}.
 */
public final class AuthFragmentArgs implements NavArgs {

    /**
     * Null when the bundle has no "applink_data" entry, or when that entry holds null.
     */
    public final Uri applinkData;

    public AuthFragmentArgs() {
        this.applinkData = null;
    }

    public AuthFragmentArgs(Uri applinkData) {
        super();
        this.applinkData = applinkData;
    }

    @Override
    public boolean equals(Object other) {
        // Intrinsics.areEqual is a null-safe equals, so two instances with null Uris compare
        // equal.
        if (this != other) {
            if (other instanceof AuthFragmentArgs) {
                AuthFragmentArgs otherArgs = (AuthFragmentArgs) other;
                if (Intrinsics.areEqual(this.applinkData, otherArgs.applinkData)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Uri applinkData = this.applinkData;
        int hash;
        // Null maps to 0, which keeps hashCode in step with equals: equal instances always get the
        // same hash.
        if (applinkData != null) {
            hash = applinkData.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        return "AuthFragmentArgs(applinkData=" + this.applinkData + ")";
    }

    /**
     * A null bundle throws at once. The class loader is set first so the bundle can unparcel the
     * Uri stored under "applink_data". A missing key gives an instance with a null Uri rather than
     * an error.
     */
    public static final AuthFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(AuthFragmentArgs.class.getClassLoader());
        Uri applinkData;
        if (bundle.containsKey("applink_data")) {
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                applinkData = (Uri) bundle.get("applink_data");
                return new AuthFragmentArgs(applinkData);
            }

            StringBuilder message = new StringBuilder();
            message.append(Uri.class.getName());
            message.append(" must implement Parcelable or Serializable or must be an Enum.");
            throw new UnsupportedOperationException(message.toString());
        } else {
            applinkData = null;
            return new AuthFragmentArgs(applinkData);
        }
    }
}
