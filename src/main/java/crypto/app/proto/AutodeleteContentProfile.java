/*
 * Maps the auto-delete content settings numbered 0 to 4 to enum constants and back, for proto2
 * encoding and decoding with Wire. Each constant stores its wire number, which getValue returns
 * when encoding. The ADAPTER, the static fromValue and the Companion instance all route decoding
 * through one switch in Companion.fromValue.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum AutodeleteContentProfile implements WireEnum {
    acp_not_preset(0),
    acp_4hr_12hr(1),
    acp_8hr_1d(2),
    acp_1d_2d(3),
    acp_3d_1w(4);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Decoding is delegated to Companion.fromValue. acp_not_preset, the constant numbered 0, is
     * passed as the adapter's identity value; it is already set here because enum constants are
     * created before the other static fields.
     */
    public static final ProtoAdapter<AutodeleteContentProfile> ADAPTER = new EnumAdapter<AutodeleteContentProfile>(Reflection.getOrCreateKotlinClass(AutodeleteContentProfile.class), Syntax.PROTO_2, acp_not_preset) {
        @Override
        public AutodeleteContentProfile fromValue(int value) {
            return AutodeleteContentProfile.Companion.fromValue(value);
        }
    };
    private final int value;

    private AutodeleteContentProfile(int value) {
        this.value = value;
    }

    public static final AutodeleteContentProfile fromValue(int value) {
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
         * Looks up by explicit number rather than by ordinal, so reordering the constants would
         * not change what is decoded. Any number outside 0 to 4, such as 5 or -1, yields null.
         */
        public final AutodeleteContentProfile fromValue(int value) {
            AutodeleteContentProfile result;
            switch(value) {
            case 0:
                result = AutodeleteContentProfile.acp_not_preset;
                break;
            case 1:
                result = AutodeleteContentProfile.acp_4hr_12hr;
                break;
            case 2:
                result = AutodeleteContentProfile.acp_8hr_1d;
                break;
            case 3:
                result = AutodeleteContentProfile.acp_1d_2d;
                break;
            case 4:
                result = AutodeleteContentProfile.acp_3d_1w;
                break;
            default:
                result = null;
            }

            return result;
        }
    }
}
