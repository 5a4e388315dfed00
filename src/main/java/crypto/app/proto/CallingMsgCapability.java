/*
 * Maps the call message capabilities numbered 1 to 3 to enum constants and back for Wire's proto2
 * encoding. getValue provides the number, and all decoding runs through Companion.fromValue.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CallingMsgCapability implements WireEnum {
    cmc_audio(1),
    cmc_video(2),
    cmc_reconnect(3);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * The identity value is null because the numbers begin at 1 and no constant is numbered 0.
     */
    public static final ProtoAdapter<CallingMsgCapability> ADAPTER = new EnumAdapter<CallingMsgCapability>(Reflection.getOrCreateKotlinClass(CallingMsgCapability.class), Syntax.PROTO_2, null) {
        @Override
        public CallingMsgCapability fromValue(int value) {
            return CallingMsgCapability.Companion.fromValue(value);
        }
    };
    private final int value;

    private CallingMsgCapability(int value) {
        this.value = value;
    }

    /**
     * Static entry point that forwards to the shared Companion instance. It returns null for any
     * number the switch does not list.
     */
    public static final CallingMsgCapability fromValue(int value) {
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
         * For example, 3 decodes to cmc_reconnect, while 0 or 4 falls through to default and
         * yields null.
         */
        public final CallingMsgCapability fromValue(int value) {
            CallingMsgCapability result;
            switch(value) {
            case 1:
                result = CallingMsgCapability.cmc_audio;
                break;
            case 2:
                result = CallingMsgCapability.cmc_video;
                break;
            case 3:
                result = CallingMsgCapability.cmc_reconnect;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
