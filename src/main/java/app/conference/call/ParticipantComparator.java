/*
 * Orders ConferenceUser values by the active flag of their raised hand. second is passed before
 * first, which reverses the order that compareValues applies to the flags.
 */
package app.conference.call;

import app.conference.data.ConferenceUser;
import app.conference.data.ConferenceUserHandRaise;
import app.settings.CoroutineUtils;

import java.util.Comparator;

public final class ParticipantComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        Boolean secondRaised;
        Boolean firstRaised;
        // A user with no raiseHand record contributes null rather than false, so compareValues
        // decides where those users sit relative to users whose hand is down.
        ConferenceUserHandRaise secondHandRaise = ((ConferenceUser) second).raiseHand;
        if (secondHandRaise != null) {
            secondRaised = Boolean.valueOf(secondHandRaise.active);
        } else {
            secondRaised = null;
        }
        ConferenceUserHandRaise firstHandRaise = ((ConferenceUser) first).raiseHand;
        if (firstHandRaise != null) {
            firstRaised = Boolean.valueOf(firstHandRaise.active);
        } else {
            firstRaised = null;
        }
        return CoroutineUtils.compareValues(secondRaised, firstRaised);
    }
}
