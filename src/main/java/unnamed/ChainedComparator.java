package unnamed;

import java.util.Comparator;

import app.conference.data.ConferenceUser;
import app.conference.data.ConferenceUserShareVideo;
import app.settings.CoroutineUtils;

/**
 * Orders participants with the wrapped comparator first; on a tie, the participant with the key
 * set comes first. Keys: 0 microphone active, 1 sharing video, 2 camera on.
 */
public final class ChainedComparator<T> implements Comparator<T> {
    public final int key;
    public final Comparator<T> previous;

    public ChainedComparator(int key, Comparator<T> previous) {
        this.key = key;
        this.previous = previous;
    }

    @Override
    public int compare(T first, T second) {
        int result = this.previous.compare(first, second);
        if (result != 0) {
            return result;
        }
        // Descending: a participant with the key set sorts before one without.
        return CoroutineUtils.compareValues(keyOf((ConferenceUser) second), keyOf((ConferenceUser) first));
    }

    private Boolean keyOf(ConferenceUser user) {
        switch (this.key) {
            case 0:
                return user.isMicActive;
            case 1:
                ConferenceUserShareVideo shareVideo = user.shareVideo;
                return shareVideo != null && shareVideo.active;
            default:
                return user.hasVideo;
        }
    }
}
