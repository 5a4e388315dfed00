/*
 * Holds what a conference notification carries: a call, plus whether the camera is streaming and
 * whether the screen is being shared. copy$default builds a modified copy, choosing for each field
 * between the passed value and the original according to bits in a mask. Equality and hashing
 * compare all three fields, with a null call allowed.
 */
package app.conference.data;

import app.conference.ConferenceCall;

import java.util.Objects;

public final class ConferenceNotificationData {
    public final ConferenceCall call;
    public final boolean isStreamingCamera;
    public final boolean isSharingScreen;

    public ConferenceNotificationData(ConferenceCall conferenceCall, boolean isCamera, boolean isScreen) {
        this.call = conferenceCall;
        this.isStreamingCamera = isCamera;
        this.isSharingScreen = isScreen;
    }

    /**
     * Bit 1 keeps the original call, bit 2 the original camera flag and bit 4 the original screen
     * flag. For mask 5, the result keeps the original call and screen flag but takes the isCamera
     * argument. Mask 0 uses every argument as passed.
     */
    public static ConferenceNotificationData copy$default(ConferenceNotificationData conferenceNotificationData, ConferenceCall call, boolean isCamera, boolean isScreen, int mask) {
        if ((mask & 1) != 0) {
            call = conferenceNotificationData.call;
        }
        if ((mask & 2) != 0) {
            isCamera = conferenceNotificationData.isStreamingCamera;
        }
        if ((mask & 4) != 0) {
            isScreen = conferenceNotificationData.isSharingScreen;
        }
        return new ConferenceNotificationData(call, isCamera, isScreen);
    }

    @Override
    public int hashCode() {
        ConferenceCall call = this.call;
        // A null call counts as 0, and the two flags then follow as (callHash * 31 + camera) * 31
        // + screen.
        int hash = ((call != null ? call.hashCode() : 0) * 31);

        boolean isCamera = this.isStreamingCamera;
        hash = hash + (isCamera ? 1 : 0);
        hash = (hash * 31);

        boolean isScreen = this.isSharingScreen;
        return hash + (isScreen ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceNotificationData) {
                ConferenceNotificationData that = (ConferenceNotificationData) other;
                if (Objects.equals(this.call, that.call)
                        && this.isStreamingCamera == that.isStreamingCamera
                        && this.isSharingScreen == that.isSharingScreen) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ConferenceNotificationData(call=" + call + ", isStreamingCamera=" + isStreamingCamera + ", isSharingScreen=" + isSharingScreen + ")";
    }
}
