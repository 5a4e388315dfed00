/*
 * Gives two enum constants the wire numbers 1 and 2 for Wire protobuf encoding. getValue supplies
 * the written number, and ADAPTER decodes through the static fromValue and the Companion lookup.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum TelemetryDataType implements WireEnum {
  tdt_zip(1),

  tdt_raw(2);

  private final int value;

  private TelemetryDataType(int value) {
    this.value = value;
  }

  /**
   * Static wrapper that ADAPTER calls; it delegates to the Companion instance.
   */
  public static final TelemetryDataType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null is passed as the identity value; neither constant has number 0.
   */
  public static final ProtoAdapter<TelemetryDataType> ADAPTER = new EnumAdapter<TelemetryDataType>(Reflection.getOrCreateKotlinClass(TelemetryDataType.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public TelemetryDataType fromValue(int value) {
      return TelemetryDataType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final TelemetryDataType fromValue(int value) {
      // 1 returns tdt_zip, 2 returns tdt_raw, and anything else, including 0, returns null.
      return value != 1 ?
          value != 2 ?
              null :
          tdt_raw :
      tdt_zip;
    }
  }
}
