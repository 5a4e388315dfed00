/*
 * Holds a snapshot of one call's displayable state: whether it is incoming, its ConferenceState
 * and title, a connection epoch, the single-user and other-ringing flags, this side's index, and
 * the room and auto-video flags. It is a plain value holder whose equality, hashing and string
 * form cover all nine fields, so a new snapshot equals the previous one only when nothing in it
 * differs.
 */
package app.conference.data;

import java.util.Objects;

public final class ConferenceStateModel {
    public final boolean isIncomingCall;
    public final ConferenceState state;
    public final String title;
    public final long connectedEpoch;
    public final boolean isSingleUserCall;
    public final boolean isOtherInRinging;
    public final int myIndex;
    public final boolean isRoomCall;
    public final boolean autoStartVideo;

    /**
     * Stores the nine values as given, with none validated; state and title may be null.
     */
    public ConferenceStateModel(boolean isIncomingCall, ConferenceState state, String title, long connectedEpoch,
            boolean isSingleUserCall, boolean isOtherInRinging, int myIndex, boolean isRoomCall,
            boolean autoStartVideo) {
        this.isIncomingCall = isIncomingCall;
        this.state = state;
        this.title = title;
        this.connectedEpoch = connectedEpoch;
        this.isSingleUserCall = isSingleUserCall;
        this.isOtherInRinging = isOtherInRinging;
        this.myIndex = myIndex;
        this.isRoomCall = isRoomCall;
        this.autoStartVideo = autoStartVideo;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceStateModel) {
                ConferenceStateModel that = (ConferenceStateModel) other;
                // Primitive comparisons are interleaved with null-safe Objects.equals calls for
                // state and title; all nine fields must match.
                if (this.isIncomingCall == that.isIncomingCall
                        && Objects.equals(this.state, that.state)
                        && Objects.equals(this.title, that.title)
                        && this.connectedEpoch == that.connectedEpoch
                        && this.isSingleUserCall == that.isSingleUserCall
                        && this.isOtherInRinging == that.isOtherInRinging
                        && this.myIndex == that.myIndex
                        && this.isRoomCall == that.isRoomCall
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
        // Starts from the isIncomingCall bit times 31 rather than from an object hash. Every later
        // field is added and then multiplied by 31, except the last, and int overflow wraps
        // silently.
        int hash = (isIncomingCall ? 1 : 0) * 31;
        ConferenceState state = this.state;
        // Enum hashCode is identity-based, so this hash can differ between process runs even for
        // equal models. It is consistent within one run, for in-memory maps, but should not be
        // persisted.
        hash = (hash + (state != null ? state.hashCode() : 0)) * 31;
        String title = this.title;
        hash = ((hash + (title != null ? title.hashCode() : 0)) * 31 + Long.hashCode(connectedEpoch)) * 31;
        hash = (hash + (isSingleUserCall ? 1 : 0)) * 31;
        hash = ((hash + (isOtherInRinging ? 1 : 0)) * 31 + myIndex) * 31;
        hash = (hash + (isRoomCall ? 1 : 0)) * 31;
        return hash + (autoStartVideo ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ConferenceStateModel(isIncomingCall=" + isIncomingCall + ", state=" + state + ", title=" + title + ", connectedEpoch=" + connectedEpoch + ", isSingleUserCall=" + isSingleUserCall + ", isOtherInRinging=" + isOtherInRinging + ", myIndex=" + myIndex + ", isRoomCall=" + isRoomCall + ", autoStartVideo=" + autoStartVideo + ")";
    }
}
