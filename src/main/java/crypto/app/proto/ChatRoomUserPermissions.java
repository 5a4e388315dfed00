/*
 * Converts the two room permission levels, 0 and 1, between proto2 wire integers and enum
 * constants for Wire. getValue is used for encoding, and Companion.fromValue handles every decode.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ChatRoomUserPermissions implements WireEnum {
    crup_none(0),
    crup_room_admin(1);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * crup_none, the constant numbered 0, is the adapter's identity value, and decoding is
     * delegated to the Companion.
     */
    public static final ProtoAdapter<ChatRoomUserPermissions> ADAPTER = new EnumAdapter<ChatRoomUserPermissions>(Reflection.getOrCreateKotlinClass(ChatRoomUserPermissions.class), Syntax.PROTO_2, crup_none) {
        @Override
        public ChatRoomUserPermissions fromValue(int value) {
            return ChatRoomUserPermissions.Companion.fromValue(value);
        }
    };
    private final int value;

    private ChatRoomUserPermissions(int value) {
        this.value = value;
    }

    /**
     * Static entry point that forwards to the shared Companion instance and returns its result
     * unchanged, including null.
     */
    public static final ChatRoomUserPermissions fromValue(int value) {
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
         * 1 yields crup_room_admin and 0 yields crup_none. Any other number returns null, so a
         * null result is not the same as crup_none.
         */
        public final ChatRoomUserPermissions fromValue(int value) {
            ChatRoomUserPermissions result;
            switch(value) {
            case 0:
                result = ChatRoomUserPermissions.crup_none;
                break;
            case 1:
                result = ChatRoomUserPermissions.crup_room_admin;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
