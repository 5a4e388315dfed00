/*
 * A singleton that maps a conference call model to a Boolean saying whether the user's own state
 * lies in the active range. It serves as both an androidx Function and a Kotlin Function1.
 */
package app.conference.navigation;

import app.conference.data.ConferenceCallModel;
import app.conference.data.ConferenceState;
import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function1;

public final class ActiveStateMapper<I, O> implements Function, Function1 {
    public static final ActiveStateMapper INSTANCE = new ActiveStateMapper();

    @Override // c1.c.a.c.a
    public final Object apply(Object input) {
        ConferenceCallModel conferenceCallModel = (ConferenceCallModel) input;
        boolean active;
        ConferenceState conferenceState;
        if (conferenceCallModel != null) {
            conferenceState = conferenceCallModel.myState;
        } else {
            conferenceState = null;
        }
        // Active means at or after UNKNOWN and strictly before DISCONNECTED in enum declaration
        // order. A null model or a null state is inactive, as are DISCONNECTED and every state
        // declared after it.
        if (conferenceState == null || conferenceState.compareTo(ConferenceState.UNKNOWN) < 0 || conferenceState.compareTo(ConferenceState.DISCONNECTED) >= 0) {
            active = false;
        } else {
            active = true;
        }
        return active;
    }

    /** Transformations.map takes a Kotlin function; the mapping is apply's. */
    @Override
    public final Object invoke(Object input) {
        return apply(input);
    }
}
