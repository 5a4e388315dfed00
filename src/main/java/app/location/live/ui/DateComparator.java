/*
 * Compares two live-location entries by isMe, passing the second argument before the first to
 * compareBooleans. LiveSharingList.setData uses it before building rows, and both arguments are
 * cast to LocationUserData whatever T is.
 */
package app.location.live.ui;

import app.location.LocationUserData;
import app.settings.CoroutineUtils;

import java.util.Comparator;

// Puts the user's own entry first.
public final class DateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return CoroutineUtils.compareBooleans(((LocationUserData) second).isMe, ((LocationUserData) first).isMe);
    }
}
