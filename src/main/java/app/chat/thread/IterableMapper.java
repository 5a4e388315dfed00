package app.chat.thread;

import java.util.Iterator;

/**
 * Feeds report ids to eachCount, with each element serving as its own key.
 */
public final class IterableMapper implements j1.n.l {
    public IterableMapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public Object a(Object element) {
        // A non-String element fails this cast with ClassCastException.
        return (String) element;
    }

    @Override
    public Iterator<String> b() {
        return this.iterable.iterator();
    }
    public final Iterable iterable;
}
