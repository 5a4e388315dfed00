/*
 * Maps the room state numbers 0 to 3 to enum constants and back, so that Wire can encode and
 * decode them in proto2 messages. getValue gives each constant's number, and every decoding path
 * reaches the switch in Companion.fromValue.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ChatRoomStateStatus implements WireEnum {
    crss_unknown(0),
    crss_available(1),
    crss_user_removed(2),
    crss_unavailable(3);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * crss_unknown, numbered 0, is the identity value handed to the adapter.
     */
    public static final ProtoAdapter<ChatRoomStateStatus> ADAPTER = new EnumAdapter<ChatRoomStateStatus>(Reflection.getOrCreateKotlinClass(ChatRoomStateStatus.class), Syntax.PROTO_2, crss_unknown) {
        @Override
        public ChatRoomStateStatus fromValue(int value) {
            return ChatRoomStateStatus.Companion.fromValue(value);
        }
    };
    /**
     * Stores the number for each constant. Here it equals the ordinal, but lookups use the switch,
     * not ordinal().
     */
    private final int value;

    private ChatRoomStateStatus(int value) {
        this.value = value;
    }

    public static final ChatRoomStateStatus fromValue(int value) {
        return Companion.fromValue(value);
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * crss_unknown is a real member for 0 and is not a fallback: numbers such as 4 or -1 give
         * null, not crss_unknown.
         */
        public final ChatRoomStateStatus fromValue(int value) {
            ChatRoomStateStatus result;
            switch(value) {
            case 0:
                result = ChatRoomStateStatus.crss_unknown;
                break;
            case 1:
                result = ChatRoomStateStatus.crss_available;
                break;
            case 2:
                result = ChatRoomStateStatus.crss_user_removed;
                break;
            case 3:
                result = ChatRoomStateStatus.crss_unavailable;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
