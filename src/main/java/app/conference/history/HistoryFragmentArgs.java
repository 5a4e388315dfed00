/*
 * Carries the one required conference id for the conference history screen as navigation
 * arguments, rebuilt from a Bundle by fromBundle. Equality and hashCode depend only on that id,
 * and a missing key or a null value is rejected with IllegalArgumentException.
 */
package app.conference.history;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryFragmentArgs implements NavArgs {
    public final String conferenceId;

    public HistoryFragmentArgs(String conferenceId) {
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        this.conferenceId = conferenceId;
    }

    public static final HistoryFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(HistoryFragmentArgs.class.getClassLoader());
        // The checks are nested the other way round here: a missing key reaches the final throw,
        // and a key holding null reaches the inner throw.
        if (bundle.containsKey("conference_id")) {
            String string = bundle.getString("conference_id");
            if (string != null) {
                return new HistoryFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"conference_id\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof HistoryFragmentArgs) && Intrinsics.areEqual(this.conferenceId, ((HistoryFragmentArgs) obj).conferenceId);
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
        // The label reads ConferenceHistoryFragmentArgs rather than this class's own name.
        StringBuilder builder = new StringBuilder("ConferenceHistoryFragmentArgs(conferenceId=");
        builder.append(this.conferenceId);
        builder.append(")");
        return builder.toString();
    }
}
