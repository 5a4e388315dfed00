/*
 * Maps device list item status to protobuf numbers, 1 for active and 2 for inactive, and back.
 * Encoding uses getValue, and decoding uses the Companion switch, which gives null for any other
 * number.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum DeviceListItemStatus implements WireEnum {
  dlis_active(1),

  dlis_inactive(2);

  private final int value;

  DeviceListItemStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null identity, because no constant is numbered 0.
   */
  public static final ProtoAdapter<DeviceListItemStatus> ADAPTER = new EnumAdapter<DeviceListItemStatus>(
      Reflection.getOrCreateKotlinClass(DeviceListItemStatus.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public DeviceListItemStatus fromValue(int value) {
      return DeviceListItemStatus.Companion.fromValue(value);
    }
  };

  public static final DeviceListItemStatus fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 2 returns dlis_inactive, while 3 or 0 return null.
     */
    public final DeviceListItemStatus fromValue(int value) {
      switch (value) {
        case 1: return dlis_active;
        case 2: return dlis_inactive;
        default: return null;
      }
    }
  }
}
