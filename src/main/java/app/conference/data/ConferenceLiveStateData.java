/*
 * Bundles an index and an epoch with four per-user state objects: hand raise, shared video,
 * microphone request and mute state. It is a plain value holder with field-by-field equality,
 * hashing and string form. Any of the four state objects may be null, and each comparison treats
 * two nulls as equal.
 */
package app.conference.data;

import java.util.Objects;

public final class ConferenceLiveStateData {
    public final int index;
    public final long epoch;
    public final ConferenceUserHandRaise handRaise;
    public final ConferenceUserShareVideo shareVideo;
    public final ConferenceUserMicrophoneRequest microphoneRequest;
    public final ConferenceUserMuteState muteState;

    public ConferenceLiveStateData(int index, long epoch, ConferenceUserHandRaise handRaise, ConferenceUserShareVideo shareVideo,
            ConferenceUserMicrophoneRequest microphoneRequest, ConferenceUserMuteState muteState) {
        this.index = index;
        this.epoch = epoch;
        this.handRaise = handRaise;
        this.shareVideo = shareVideo;
        this.microphoneRequest = microphoneRequest;
        this.muteState = muteState;
    }

    @Override
    public int hashCode() {
        // The hash starts from index and epoch together as (index * 31 + Long.hashCode(epoch)) *
        // 31. For index 1 and epoch 0 that is (31 + 0) * 31 = 961, before the state objects are
        // added in turn.
        int hash = (this.index * 31 + Long.hashCode(this.epoch)) * 31;
        ConferenceUserHandRaise handRaise = this.handRaise;
        hash = (hash + (handRaise != null ? handRaise.hashCode() : 0)) * 31;
        ConferenceUserShareVideo shareVideo = this.shareVideo;
        hash = (hash + (shareVideo != null ? shareVideo.hashCode() : 0)) * 31;
        ConferenceUserMicrophoneRequest microphoneRequest = this.microphoneRequest;
        hash = (hash + (microphoneRequest != null ? microphoneRequest.hashCode() : 0)) * 31;
        ConferenceUserMuteState muteState = this.muteState;
        return hash + (muteState != null ? muteState.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceLiveStateData) {
                ConferenceLiveStateData that = (ConferenceLiveStateData) other;
                // Compares the two primitives first, so mismatches there avoid calling the state
                // objects' own equals methods.
                if (this.index == that.index
                        && this.epoch == that.epoch
                        && Objects.equals(this.handRaise, that.handRaise)
                        && Objects.equals(this.shareVideo, that.shareVideo)
                        && Objects.equals(this.microphoneRequest, that.microphoneRequest)
                        && Objects.equals(this.muteState, that.muteState)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ConferenceLiveStateData(index=" + this.index + ", epoch=" + this.epoch + ", handRaise=" + this.handRaise + ", shareVideo=" + this.shareVideo + ", microphoneRequest=" + this.microphoneRequest + ", muteState=" + this.muteState + ")";
    }
}
