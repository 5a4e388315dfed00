/*
 * Translates the call direction numbers 1 to 3 between proto2 wire integers and enum constants for
 * Wire. Encoding reads the number through getValue. Decoding from the ADAPTER or the static
 * fromValue shares the switch in the single Companion instance.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CallingChannelActiveDirection implements WireEnum {
    ccar_incoming(1),
    ccar_outgoing(2),
    ccar_unknown(3);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * No identity value is given, since the numbering starts at 1 and no constant maps to 0.
     */
    public static final ProtoAdapter<CallingChannelActiveDirection> ADAPTER = new EnumAdapter<CallingChannelActiveDirection>(Reflection.getOrCreateKotlinClass(CallingChannelActiveDirection.class), Syntax.PROTO_2, null) {
        @Override
        public CallingChannelActiveDirection fromValue(int value) {
            return CallingChannelActiveDirection.Companion.fromValue(value);
        }
    };
    /**
     * Each number is one above the ordinal; for example, ccar_outgoing has ordinal 1 and value 2,
     * so this field, not ordinal(), must be used for the wire.
     */
    private final int value;

    private CallingChannelActiveDirection(int value) {
        this.value = value;
    }

    public static final CallingChannelActiveDirection fromValue(int value) {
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
         * ccar_unknown is the real member for 3. Unrecognized numbers such as 0 or 4 still return
         * null rather than ccar_unknown.
         */
        public final CallingChannelActiveDirection fromValue(int value) {
            CallingChannelActiveDirection result;
            switch(value) {
            case 1:
                result = CallingChannelActiveDirection.ccar_incoming;
                break;
            case 2:
                result = CallingChannelActiveDirection.ccar_outgoing;
                break;
            case 3:
                result = CallingChannelActiveDirection.ccar_unknown;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
