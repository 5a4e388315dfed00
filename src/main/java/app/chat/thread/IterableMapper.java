/*
 * Kotlin Grouping over a list of strings in which every element is its own key, so grouping
 * ["a","b","a"] yields key "a" twice and "b" once.
 */
package app.chat.thread;

import java.util.Iterator;
import kotlin.collections.Grouping;

public final class IterableMapper implements Grouping {
    public IterableMapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public Object keyOf(Object element) {
        return (String) element;
    }

    @Override
    public Iterator<String> sourceIterator() {
        return this.iterable.iterator();
    }
    public final Iterable iterable;
}
