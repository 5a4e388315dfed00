/*
 * A value key pairing a conference index with a channel id. Equality and hashing use both fields,
 * so keys with equal pairs match in hash maps.
 */
package app.conference.video;

public final class VideoStreamKey {
    public final int confIndex;
    public final int channelId;

    public VideoStreamKey(int confIndex, int channelId) {
        this.confIndex = confIndex;
        this.channelId = channelId;
    }

    public String toString() {
        return new StringBuilder("VideoStream(confIndex=").append(this.confIndex).append(", channelId=").append(this.channelId).append(")").toString();
    }

    public int hashCode() {
        // Example: confIndex 2 and channelId 5 hash to 67; large values simply wrap on int
        // overflow.
        return (this.confIndex * 31) + this.channelId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VideoStreamKey) {
                VideoStreamKey oVideoLayoutViewModel = (VideoStreamKey) obj;
                if (this.confIndex == oVideoLayoutViewModel.confIndex && this.channelId == oVideoLayoutViewModel.channelId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
