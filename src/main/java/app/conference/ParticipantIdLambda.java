/*
 * Maps a ConferenceUser to its cryptoUserId through one shared, stateless INSTANCE, for use
 * wherever a one-argument function is expected. A null user is rejected with an exception.
 */
package app.conference;

import app.conference.data.ConferenceUser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParticipantIdLambda extends Lambda implements Function1 {
    public static final ParticipantIdLambda INSTANCE = new ParticipantIdLambda();
    public ParticipantIdLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        ConferenceUser u = (ConferenceUser) p1;
        Intrinsics.checkNotNullParameter(u, "it");
        return u.cryptoUserId;
    }
}
