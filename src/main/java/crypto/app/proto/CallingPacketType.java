/*
 * Defines 15 calling packet kinds, numbered 1 to 15, and converts them between proto2 wire
 * integers and enum constants using Wire. getValue returns the stored number for encoding.
 * Decoding through ADAPTER or the static fromValue ends in the switch in the single Companion
 * instance. Adding a kind therefore means adding both a constant and a case.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CallingPacketType implements WireEnum {
    cpt_empty(1),
    cpt_chaninfo(2),
    cpt_offer(3),
    cpt_answer(4),
    cpt_bye(5),
    cpt_ringing(6),
    cpt_hangup(7),
    cpt_drop(8),
    cpt_keyexchange(9),
    cpt_busy(10),
    cpt_mediaconfig(11),
    cpt_callstatus(12),
    cpt_reconnect(13),
    cpt_capabilities(14),
    cpt_multidevice_handled(15);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * The identity value is null because no constant is numbered 0, so there is no member to serve
     * as the zero value.
     */
    public static final ProtoAdapter<CallingPacketType> ADAPTER = new EnumAdapter<CallingPacketType>(Reflection.getOrCreateKotlinClass(CallingPacketType.class), Syntax.PROTO_2, null) {
        @Override
        public CallingPacketType fromValue(int value) {
            return CallingPacketType.Companion.fromValue(value);
        }
    };
    /**
     * Each number is the ordinal plus one; cpt_offer, for example, has ordinal 2 and value 3, so
     * ordinal() cannot replace this field.
     */
    private final int value;

    private CallingPacketType(int value) {
        this.value = value;
    }

    /**
     * Forwards to Companion.fromValue and passes its null result through for unknown numbers.
     */
    public static final CallingPacketType fromValue(int value) {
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
         * Explicit cases keep the mapping independent of declaration order. For example, 9 gives
         * cpt_keyexchange and 15 gives cpt_multidevice_handled, while 0, 16 or any negative number
         * gives null.
         */
        public final CallingPacketType fromValue(int value) {
            CallingPacketType result;
            switch(value) {
            case 1:
                result = CallingPacketType.cpt_empty;
                break;
            case 2:
                result = CallingPacketType.cpt_chaninfo;
                break;
            case 3:
                result = CallingPacketType.cpt_offer;
                break;
            case 4:
                result = CallingPacketType.cpt_answer;
                break;
            case 5:
                result = CallingPacketType.cpt_bye;
                break;
            case 6:
                result = CallingPacketType.cpt_ringing;
                break;
            case 7:
                result = CallingPacketType.cpt_hangup;
                break;
            case 8:
                result = CallingPacketType.cpt_drop;
                break;
            case 9:
                result = CallingPacketType.cpt_keyexchange;
                break;
            case 10:
                result = CallingPacketType.cpt_busy;
                break;
            case 11:
                result = CallingPacketType.cpt_mediaconfig;
                break;
            case 12:
                result = CallingPacketType.cpt_callstatus;
                break;
            case 13:
                result = CallingPacketType.cpt_reconnect;
                break;
            case 14:
                result = CallingPacketType.cpt_capabilities;
                break;
            case 15:
                result = CallingPacketType.cpt_multidevice_handled;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
