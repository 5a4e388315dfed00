/*
 * Fixed-size array of conference slots, where each entry holds a conference index or the INACTIVE
 * marker 65535. A slot counts as free exactly when it holds that marker, and the query methods
 * scan the whole array.
 */
package crypto.app.legacy.conference;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class ConferenceRoomSlots {
    public static final Companion Companion = new Companion(null);
    /**
     * Sentinel that fills every slot at construction. A slot equal to it is free; any other value
     * is active.
     */
    public static final int INACTIVE = 65535;
    private final int[] slots;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public ConferenceRoomSlots(int i) {
        int[] slotArray = new int[i];
        for (int index = 0; index < i; index++) {
            // Every slot starts free, so isAnySlotActive returns false until a caller writes into
            // the array returned by getSlots. For size 0, both of the any-checks return false.
            slotArray[index] = 65535;
        }
        this.slots = slotArray;
    }

    /**
     * Returns the live array, not a copy; writing through it is how slots change.
     */
    public final int[] getSlots() {
        return this.slots;
    }

    public final boolean isAnySlotActive() {
        for (int i : this.slots) {
            if (isSlotActive(i)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isAnySlotFree() {
        for (int i : this.slots) {
            if (isSlotFree(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares raw values, so passing 65535 returns true whenever any slot is free.
     */
    public final boolean isConferenceIndexActive(final int i) {
        for (int slot : this.slots) {
            if (slot == i) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSlotActive(int i) {
        return i != INACTIVE;
    }

    public final boolean isSlotFree(int i) {
        return i == INACTIVE;
    }
}
