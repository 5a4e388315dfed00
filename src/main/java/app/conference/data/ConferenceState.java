/*
 * Enumerates ten conference states, from UNKNOWN through BUSY.
 */
package app.conference.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConferenceState {
    UNKNOWN,
    WAITING,
    JOINING,
    RINGING,
    CONNECTING,
    CALL,
    CALL_CONNECTED,
    DISCONNECTED,
    REMOTE_DISCONNECTED,
    BUSY;

    /**
     * Companion has no members. OutgoingCall parcels these constants by name, so renaming one
     * breaks unparcelling.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
