/*
 * Maps three call states numbered 1 to 3 to enum constants and back for proto2 messages handled by
 * Wire. getValue supplies the number, and Companion.fromValue does every lookup.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CallingPacketTypeVoip implements WireEnum {
    ccvs_error(1),
    ccvs_active(2),
    ccvs_done(3);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Passes null as the identity value, since no constant carries the number 0.
     */
    public static final ProtoAdapter<CallingPacketTypeVoip> ADAPTER = new EnumAdapter<CallingPacketTypeVoip>(Reflection.getOrCreateKotlinClass(CallingPacketTypeVoip.class), Syntax.PROTO_2, null) {
        @Override
        public CallingPacketTypeVoip fromValue(int value) {
            return CallingPacketTypeVoip.Companion.fromValue(value);
        }
    };
    private final int value;

    /**
     * Stores the explicit wire number, which is one more than the constant's ordinal; ccvs_done,
     * for example, has ordinal 2 and value 3.
     */
    private CallingPacketTypeVoip(int value) {
        this.value = value;
    }

    public static final CallingPacketTypeVoip fromValue(int value) {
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
         * Returns ccvs_error for 1 and ccvs_done for 3. Any other number, including 0, returns
         * null.
         */
        public final CallingPacketTypeVoip fromValue(int value) {
            CallingPacketTypeVoip result;
            switch(value) {
            case 1:
                result = CallingPacketTypeVoip.ccvs_error;
                break;
            case 2:
                result = CallingPacketTypeVoip.ccvs_active;
                break;
            case 3:
                result = CallingPacketTypeVoip.ccvs_done;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
