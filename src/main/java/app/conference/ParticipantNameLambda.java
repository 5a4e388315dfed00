/*
 * Maps a ConferenceUser to the first word of its displayName through one shared, stateless
 * INSTANCE.
 */
package app.conference;

import app.conference.data.ConferenceUser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ParticipantNameLambda extends Lambda implements Function1 {
    public static final ParticipantNameLambda INSTANCE = new ParticipantNameLambda();
    public ParticipantNameLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        ConferenceUser u = (ConferenceUser) p1;
        Intrinsics.checkNotNullParameter(u, "it");

        // Returns the text before the first space, or the whole name when there is no space.
        // "Guest User" gives "Guest", "Guest" stays "Guest", and a leading space gives an empty
        // string.
        return StringsKt.substringBefore(u.displayName, ' ', u.displayName);
    }
}
