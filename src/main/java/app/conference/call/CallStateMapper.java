/*
 * Converts a ConferenceCallModel into a ConferenceStateModel by copying most fields through and
 * deriving two flags: whether the call is private and whether the other party is still ringing. A
 * null model yields null. Room calls, and any non-room call whose user count is not two, are
 * neither private nor ringing. Only a non-room call with exactly two users can be private.
 */
package app.conference.call;

import androidx.arch.core.util.Function;

import app.conference.data.ConferenceCallModel;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceStateModel;
import app.conference.data.ConferenceUser;

import java.util.Iterator;

import kotlin.Pair;

public final class CallStateMapper<I, O> implements Function {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final CallStateMapper INSTANCE = new CallStateMapper<>();

    @Override
    public Object apply(Object obj) {
        boolean otherRinging;
        boolean isRinging;
        boolean isPrivateCall;
        ConferenceCallModel conferenceCallModel = (ConferenceCallModel) obj;
        ConferenceStateModel conferenceStateModel = null;
        // Null input, for example before any call exists, maps straight to a null state.
        if (conferenceCallModel != null) {
            boolean isIncoming = conferenceCallModel.isIncoming;
            ConferenceState myState = conferenceCallModel.myState;
            String conferenceName = conferenceCallModel.conferenceName;
            long callConnectedEpoch = conferenceCallModel.callConnectedEpoch;
            boolean isRoomCall = conferenceCallModel.isRoomCall;
            int myIndex = conferenceCallModel.myIndex;
            boolean autoStartVideo = conferenceCallModel.autoStartVideo;
            if (conferenceCallModel.isRoomCall) {
                Boolean notPrivate = Boolean.FALSE;
                Pair pair = new Pair(notPrivate, notPrivate);
                isPrivateCall = ((Boolean) pair.getFirst()).booleanValue();
                isRinging = ((Boolean) pair.getSecond()).booleanValue();
            } else if (conferenceCallModel.users.size() == 2) {
                Boolean privateCall = Boolean.TRUE;
                Iterator<ConferenceUser> iterator = conferenceCallModel.users.iterator();
                // Only the first user that is not the current user is checked; if every listed
                // user is current, ringing stays false.
                while (true) {
                    if (!iterator.hasNext()) {
                        otherRinging = false;
                        break;
                    }
                    ConferenceUser next = iterator.next();
                    if (!next.isCurrentUser()) {
                        otherRinging = next.clientState == ConferenceState.RINGING;
                        break;
                    }
                }
                Pair privatePair = new Pair(privateCall, otherRinging ? Boolean.TRUE : Boolean.FALSE);
                isPrivateCall = ((Boolean) privatePair.getFirst()).booleanValue();
                isRinging = ((Boolean) privatePair.getSecond()).booleanValue();
            } else {
                Boolean notPrivate = Boolean.FALSE;
                Pair groupPair = new Pair(notPrivate, notPrivate);
                isPrivateCall = ((Boolean) groupPair.getFirst()).booleanValue();
                isRinging = ((Boolean) groupPair.getSecond()).booleanValue();
            }
            // Arguments are positional and several are adjacent booleans, so isPrivateCall must
            // come before isRinging to match the constructor.
            conferenceStateModel = new ConferenceStateModel(isIncoming, myState, conferenceName, callConnectedEpoch, isPrivateCall, isRinging, myIndex, isRoomCall, autoStartVideo);
        }
        return conferenceStateModel;
    }
}
