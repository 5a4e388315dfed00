/*
 * Holds a snapshot of one conference call: its id and name, the participant list, this side's own
 * state and index, the connection epoch, and flags for incoming, room, ephemeral and auto-started
 * video. It has no behaviour beyond field-by-field equality, hashing and a readable string form,
 * so two models with equal fields are interchangeable.
 */
package app.conference.data;

import java.util.List;
import java.util.Objects;

public final class ConferenceCallModel {
    public final String conferenceId;
    public final boolean isEphemeral;
    public final boolean isIncoming;
    public final boolean isRoomCall;
    public final List<ConferenceUser> users;
    public final ConferenceState myState;
    public final long callConnectedEpoch;
    public final String conferenceName;
    public final int myIndex;
    public final boolean autoStartVideo;

    /**
     * The parameter order differs from the field order: isEphemeral comes ninth, after myIndex, so
     * positional callers must follow this signature.
     */
    public ConferenceCallModel(String conferenceId, boolean isIncoming, boolean isRoomCall, List<ConferenceUser> users,
            ConferenceState myState, long callConnectedEpoch, String conferenceName, int myIndex,
            boolean isEphemeral, boolean autoStartVideo) {
        this.conferenceId = conferenceId;
        this.isIncoming = isIncoming;
        this.isRoomCall = isRoomCall;
        // The list is stored by reference, so changes made to it later alter equals and hashCode
        // results.
        this.users = users;
        this.myState = myState;
        this.callConnectedEpoch = callConnectedEpoch;
        this.conferenceName = conferenceName;
        this.myIndex = myIndex;
        this.isEphemeral = isEphemeral;
        this.autoStartVideo = autoStartVideo;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceCallModel) {
                ConferenceCallModel that = (ConferenceCallModel) other;
                // All ten fields must match. users is compared element by element through
                // List.equals, and two nulls count as equal.
                if (Objects.equals(this.conferenceId, that.conferenceId)
                        && this.isIncoming == that.isIncoming
                        && this.isRoomCall == that.isRoomCall
                        && Objects.equals(this.users, that.users)
                        && Objects.equals(this.myState, that.myState)
                        && this.callConnectedEpoch == that.callConnectedEpoch
                        && Objects.equals(this.conferenceName, that.conferenceName)
                        && this.myIndex == that.myIndex
                        && this.isEphemeral == that.isEphemeral
                        && this.autoStartVideo == that.autoStartVideo) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String conferenceId = this.conferenceId;
        // Each step adds one field and multiplies by 31, letting int overflow wrap silently. The
        // last field, autoStartVideo, is added without a further multiply.
        int hash = (conferenceId != null ? conferenceId.hashCode() : 0) * 31;
        hash = (hash + (isIncoming ? 1 : 0)) * 31;
        hash = (hash + (isRoomCall ? 1 : 0)) * 31;
        List<ConferenceUser> users = this.users;
        hash = (hash + (users != null ? users.hashCode() : 0)) * 31;
        ConferenceState myState = this.myState;
        // Long.hashCode XORs the high and low 32 bits of the epoch, so epochs that differ only in
        // their upper bits still change the hash.
        hash = ((hash + (myState != null ? myState.hashCode() : 0)) * 31 + Long.hashCode(callConnectedEpoch)) * 31;
        String conferenceName = this.conferenceName;
        hash = ((hash + (conferenceName != null ? conferenceName.hashCode() : 0)) * 31 + myIndex) * 31;
        hash = (hash + (isEphemeral ? 1 : 0)) * 31;
        return hash + (autoStartVideo ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ConferenceCallModel(conferenceId=" + conferenceId + ", isIncoming=" + isIncoming + ", isRoomCall=" + isRoomCall + ", users=" + users + ", myState=" + myState + ", callConnectedEpoch=" + callConnectedEpoch + ", conferenceName=" + conferenceName + ", myIndex=" + myIndex + ", isEphemeral=" + isEphemeral + ", autoStartVideo=" + autoStartVideo + ")";
    }
}
