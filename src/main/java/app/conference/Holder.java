/*
 * A single shared instance with no state.
 */
package app.conference;

public final class Holder {
    public static final Holder INSTANCE = new Holder();
}
