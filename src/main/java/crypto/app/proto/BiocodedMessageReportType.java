/*
 * Converts the report kinds numbered 0 to 2 between proto2 wire integers and enum constants
 * through Wire. getValue supplies the number when encoding. Decoding from the ADAPTER or the
 * static fromValue goes through the switch in the single shared Companion instance.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum BiocodedMessageReportType implements WireEnum {
    bmrt_delivered(0),
    bmrt_read(1),
    bmrt_expiration_start(2);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * bmrt_delivered, numbered 0, is the adapter's identity value. It is already initialized here
     * because enum constants are created before the other static fields.
     */
    public static final ProtoAdapter<BiocodedMessageReportType> ADAPTER = new EnumAdapter<BiocodedMessageReportType>(Reflection.getOrCreateKotlinClass(BiocodedMessageReportType.class), Syntax.PROTO_2, bmrt_delivered) {
        @Override
        public BiocodedMessageReportType fromValue(int value) {
            return BiocodedMessageReportType.Companion.fromValue(value);
        }
    };
    private final int value;

    private BiocodedMessageReportType(int value) {
        this.value = value;
    }

    public static final BiocodedMessageReportType fromValue(int value) {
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
         * An unknown number, for example 3, returns null rather than throwing, so callers of the
         * static fromValue get null back and must check for it.
         */
        public final BiocodedMessageReportType fromValue(int value) {
            BiocodedMessageReportType result;
            switch(value) {
            case 0:
                result = BiocodedMessageReportType.bmrt_delivered;
                break;
            case 1:
                result = BiocodedMessageReportType.bmrt_read;
                break;
            case 2:
                result = BiocodedMessageReportType.bmrt_expiration_start;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
