/*
 * Converts the two active-state values, 0 and 1, between proto2 wire integers and enum constants
 * for Wire. getValue returns the number for encoding. Decoding from ADAPTER or the static
 * fromValue goes through the single Companion instance.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ChatRoomActiveStateStatus implements WireEnum {
    crass_available(0),
    crass_unavailable(1);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * crass_available, numbered 0, serves as the adapter's identity value, and decoding is
     * delegated to the Companion.
     */
    public static final ProtoAdapter<ChatRoomActiveStateStatus> ADAPTER = new EnumAdapter<ChatRoomActiveStateStatus>(Reflection.getOrCreateKotlinClass(ChatRoomActiveStateStatus.class), Syntax.PROTO_2, crass_available) {
        @Override
        public ChatRoomActiveStateStatus fromValue(int value) {
            return ChatRoomActiveStateStatus.Companion.fromValue(value);
        }
    };
    private final int value;

    private ChatRoomActiveStateStatus(int value) {
        this.value = value;
    }

    public static final ChatRoomActiveStateStatus fromValue(int value) {
        return Companion.fromValue(value);
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Single-instance holder of the lookup. The public constructor ignores its marker argument and
     * calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only 0 and 1 map to constants. 2, -1 and every other number return null.
         */
        public final ChatRoomActiveStateStatus fromValue(int value) {
            ChatRoomActiveStateStatus result;
            switch(value) {
            case 0:
                result = ChatRoomActiveStateStatus.crass_available;
                break;
            case 1:
                result = ChatRoomActiveStateStatus.crass_unavailable;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
