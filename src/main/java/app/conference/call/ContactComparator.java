/*
 * Compares two items by their clientState in reverse order. Both arguments are cast to
 * ConferenceUser, so any other element type fails with a ClassCastException.
 */
package app.conference.call;

import java.util.Comparator;

import app.conference.data.ConferenceUser;
import app.settings.CoroutineUtils;

/**
 * Compare two entities
 */
public final class ContactComparator<T> implements Comparator<T> {
    /**
     * o2 is passed before o1, which reverses the natural order of clientState. Sorting with this
     * comparator therefore puts the higher states first.
     */
    @Override
    public final int compare(T o1, T o2) {
        return CoroutineUtils.compareValues(((ConferenceUser) o2).clientState, ((ConferenceUser) o1).clientState);
    }
}
