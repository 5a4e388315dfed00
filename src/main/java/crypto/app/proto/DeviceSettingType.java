/*
 * Maps device setting kinds to protobuf numbers 0 through 3 and back. getValue supplies the number
 * for encoding, and the Companion switch resolves decoded numbers, returning null when no case
 * matches.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum DeviceSettingType implements WireEnum {
  dstv_rx(0),

  dstv_tx(1),

  dstv_docng(2),

  dstv_dovad(3);

  private final int value;

  DeviceSettingType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter's identity is dstv_rx, the constant numbered 0.
   */
  public static final ProtoAdapter<DeviceSettingType> ADAPTER = new EnumAdapter<DeviceSettingType>(
      Reflection.getOrCreateKotlinClass(DeviceSettingType.class),
      Syntax.PROTO_2,
      DeviceSettingType.dstv_rx
  ) {
    @Override
    public DeviceSettingType fromValue(int value) {
      // Forwards to the shared Companion switch, so the adapter and the static fromValue always
      // agree.
      return DeviceSettingType.Companion.fromValue(value);
    }
  };

  public static final DeviceSettingType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 3 returns dstv_dovad and 4 returns null; a new constant needs a matching case
     * here.
     */
    public final DeviceSettingType fromValue(int value) {
      switch (value) {
        case 0: return dstv_rx;
        case 1: return dstv_tx;
        case 2: return dstv_docng;
        case 3: return dstv_dovad;
        default: return null;
      }
    }
  }
}
