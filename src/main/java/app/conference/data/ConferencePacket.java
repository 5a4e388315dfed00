/*
 * Couples a conference signal packet with a target client as a value object with null-safe
 * equality, hashing and a string form.
 */
package app.conference.data;

import crypto.app.proto.ConferenceSignalClient;
import crypto.app.proto.ConferenceSignalPacket;

import java.util.Objects;

public final class ConferencePacket {
    /**
     * Either argument may be null. equals treats two nulls as equal, and hashCode counts a null as
     * 0 in signalHash * 31 + targetHash.
     */
    public ConferencePacket(ConferenceSignalPacket crypto, ConferenceSignalClient list) {
        this.signal = crypto;
        this.target = list;
    }

    public final ConferenceSignalPacket signal;
    public final ConferenceSignalClient target;

    public String toString() {
        return "ConferencePacket(signal=" + signal + ", target=" + target + ")";
    }

    @Override
    public int hashCode() {
        ConferenceSignalPacket signal = this.signal;
        int hash = ((signal != null ? signal.hashCode() : 0) * 31);
        ConferenceSignalClient target = this.target;
        return hash + (target != null ? target.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferencePacket) {
                ConferencePacket that = (ConferencePacket) other;
                return Objects.equals(this.signal, that.signal) && Objects.equals(this.target, that.target);
            }
            return false;
        }
        return true;
    }
}
