/*
 * Maps the single device app extension to protobuf number 1 and back. Any other decoded number
 * resolves to null through the Companion switch.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum DeviceAppExtension implements WireEnum {
  daext_operations_center(1);

  private final int value;

  DeviceAppExtension(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null identity; the adapter's fromValue override only forwards to the Companion lookup.
   */
  public static final ProtoAdapter<DeviceAppExtension> ADAPTER = new EnumAdapter<DeviceAppExtension>(
      Reflection.getOrCreateKotlinClass(DeviceAppExtension.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public DeviceAppExtension fromValue(int value) {
      return DeviceAppExtension.Companion.fromValue(value);
    }
  };

  public static final DeviceAppExtension fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Only 1 is recognised; 0, 2 or any other number returns null.
     */
    public final DeviceAppExtension fromValue(int value) {
      switch (value) {
        case 1: return daext_operations_center;
        default: return null;
      }
    }
  }
}
