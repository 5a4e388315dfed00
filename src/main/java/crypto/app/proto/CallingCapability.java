/*
 * Maps the two calling capability numbers, 1 and 2, to enum constants and back for proto2 encoding
 * with Wire. getValue gives the number, and every decode path ends in Companion.fromValue.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CallingCapability implements WireEnum {
    ccpt_sip(1),
    ccpt_bkd(2);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * null is passed as the identity value because no constant is numbered 0.
     */
    public static final ProtoAdapter<CallingCapability> ADAPTER = new EnumAdapter<CallingCapability>(Reflection.getOrCreateKotlinClass(CallingCapability.class), Syntax.PROTO_2, null) {
        @Override
        public CallingCapability fromValue(int value) {
            return CallingCapability.Companion.fromValue(value);
        }
    };
    private final int value;

    /**
     * Numbers sit one above the ordinals: ccpt_bkd has ordinal 1 but value 2, so ordinal() cannot
     * stand in for getValue.
     */
    private CallingCapability(int value) {
        this.value = value;
    }

    public static final CallingCapability fromValue(int value) {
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
         * Only 1 and 2 are recognized. 0 returns null here, just like 3 or any other number.
         */
        public final CallingCapability fromValue(int value) {
            CallingCapability result;
            switch(value) {
            case 1:
                result = CallingCapability.ccpt_sip;
                break;
            case 2:
                result = CallingCapability.ccpt_bkd;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
