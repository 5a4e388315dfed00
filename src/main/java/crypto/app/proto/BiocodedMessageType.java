/*
 * Defines 26 message kinds, numbered 0 to 25 without gaps, and converts them between proto2 wire
 * integers and enum constants through Wire. Each constant keeps its number in value, and getValue
 * returns it when a message is encoded. Decoding enters through ADAPTER or the static fromValue
 * and ends in the single switch in Companion.fromValue. A new kind therefore needs both a constant
 * and a matching case.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum BiocodedMessageType implements WireEnum {
    bmt_system(0),
    bmt_silent(1),
    bmt_text(2),
    bmt_image(3),
    bmt_voicemsg(4),
    bmt_call(5),
    bmt_missedcall(6),
    bmt_file(7),
    /**
     * bmt_unknown is an ordinary member numbered 8. It is not the result for unrecognized numbers;
     * those decode to null.
     */
    bmt_unknown(8),
    bmt_report(9),
    bmt_add_users(10),
    bmt_leave_chat(11),
    bmt_rename_chat(12),
    bmt_emoticon(13),
    bmt_rt_video(14),
    bmt_file_meta(15),
    bmt_missedcall_read(16),
    bmt_location_pin(17),
    bmt_backup(18),
    bmt_exits(19),
    bmt_conference_call(20),
    bmt_conference_missedcall(21),
    bmt_location_live_start(22),
    bmt_location_live_stop(23),
    bmt_chatroom_keys(24),
    bmt_chatroom_keys_req(25);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * bmt_system, numbered 0, is given as the adapter's identity value, and the decoding itself is
     * left to Companion.fromValue.
     */
    public static final ProtoAdapter<BiocodedMessageType> ADAPTER = new EnumAdapter<BiocodedMessageType>(Reflection.getOrCreateKotlinClass(BiocodedMessageType.class), Syntax.PROTO_2, bmt_system) {
        @Override
        public BiocodedMessageType fromValue(int value) {
            return BiocodedMessageType.Companion.fromValue(value);
        }
    };
    /**
     * This is the constant's wire number. Because the numbers run from 0 to 25 in declaration
     * order, it equals ordinal(), but the lookups rely only on this field and the switch.
     */
    private final int value;

    private BiocodedMessageType(int value) {
        this.value = value;
    }

    public static final BiocodedMessageType fromValue(int value) {
        return Companion.fromValue(value);
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Holds the lookup. The class has a single instance, created in the static Companion field
     * above. Its public constructor ignores its marker argument and only forwards to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Switches over the explicit numbers. For example, 17 gives bmt_location_pin and 25 gives
         * bmt_chatroom_keys_req, while 26 or any negative number falls to default and gives null.
         */
        public final BiocodedMessageType fromValue(int value) {
            BiocodedMessageType result;
            switch(value) {
            case 0:
                result = BiocodedMessageType.bmt_system;
                break;
            case 1:
                result = BiocodedMessageType.bmt_silent;
                break;
            case 2:
                result = BiocodedMessageType.bmt_text;
                break;
            case 3:
                result = BiocodedMessageType.bmt_image;
                break;
            case 4:
                result = BiocodedMessageType.bmt_voicemsg;
                break;
            case 5:
                result = BiocodedMessageType.bmt_call;
                break;
            case 6:
                result = BiocodedMessageType.bmt_missedcall;
                break;
            case 7:
                result = BiocodedMessageType.bmt_file;
                break;
            case 8:
                result = BiocodedMessageType.bmt_unknown;
                break;
            case 9:
                result = BiocodedMessageType.bmt_report;
                break;
            case 10:
                result = BiocodedMessageType.bmt_add_users;
                break;
            case 11:
                result = BiocodedMessageType.bmt_leave_chat;
                break;
            case 12:
                result = BiocodedMessageType.bmt_rename_chat;
                break;
            case 13:
                result = BiocodedMessageType.bmt_emoticon;
                break;
            case 14:
                result = BiocodedMessageType.bmt_rt_video;
                break;
            case 15:
                result = BiocodedMessageType.bmt_file_meta;
                break;
            case 16:
                result = BiocodedMessageType.bmt_missedcall_read;
                break;
            case 17:
                result = BiocodedMessageType.bmt_location_pin;
                break;
            case 18:
                result = BiocodedMessageType.bmt_backup;
                break;
            case 19:
                result = BiocodedMessageType.bmt_exits;
                break;
            case 20:
                result = BiocodedMessageType.bmt_conference_call;
                break;
            case 21:
                result = BiocodedMessageType.bmt_conference_missedcall;
                break;
            case 22:
                result = BiocodedMessageType.bmt_location_live_start;
                break;
            case 23:
                result = BiocodedMessageType.bmt_location_live_stop;
                break;
            case 24:
                result = BiocodedMessageType.bmt_chatroom_keys;
                break;
            case 25:
                result = BiocodedMessageType.bmt_chatroom_keys_req;
                break;
            // This null reaches callers of both the static fromValue and the adapter's fromValue
            // unchanged.
            default:
                result = null;
            }

            return result;
        }
    }
}
