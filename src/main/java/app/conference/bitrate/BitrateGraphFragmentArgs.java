/*
 * Carries the one required conference id for the bitrate graph screen as navigation arguments.
 * fromBundle rebuilds it from a Bundle and throws IllegalArgumentException if the key is missing
 * or holds null. Equality and hashCode depend only on that id.
 */
package app.conference.bitrate;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class BitrateGraphFragmentArgs implements NavArgs {

    public final String conferenceId;

    public BitrateGraphFragmentArgs(String conferenceId) {
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        this.conferenceId = conferenceId;
    }

    public static final BitrateGraphFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The bundle's class loader is set to this class's loader before any key is read from it.
        bundle.setClassLoader(BitrateGraphFragmentArgs.class.getClassLoader());
        // A key that is present but holds null passes this check and is rejected by the null test
        // below instead.
        if (!bundle.containsKey("conference_id")) {
            throw new IllegalArgumentException("Required argument \"conference_id\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("conference_id");
        if (string != null) {
            return new BitrateGraphFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BitrateGraphFragmentArgs) && Intrinsics.areEqual(this.conferenceId, ((BitrateGraphFragmentArgs) obj).conferenceId);
        }
        return true;
    }

    public int hashCode() {
        String conferenceId = this.conferenceId;
        if (conferenceId != null) {
            return conferenceId.hashCode();
        }
        return 0;
    }

    public String toString() {
        // The label reads ConferenceBitrateGraphFragmentArgs rather than this class's own name, so
        // that text is what logs show.
        StringBuilder builder = new StringBuilder("ConferenceBitrateGraphFragmentArgs(conferenceId=");
        builder.append(this.conferenceId);
        builder.append(")");
        return builder.toString();
    }
}
