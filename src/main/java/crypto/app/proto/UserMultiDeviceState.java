/*
 * Assigns three enum constants the wire numbers 1 to 3 for Wire protobuf encoding. getValue
 * returns the number used when writing, and ADAPTER reads numbers back through the static
 * fromValue, which asks the Companion.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserMultiDeviceState implements WireEnum {
  umds_enabled(1),

  umds_disabled(2),

  umds_not_allowed(3);

  private final int value;

  private UserMultiDeviceState(int value) {
    this.value = value;
  }

  /**
   * Static hook used by ADAPTER; it only delegates to the Companion.
   */
  public static final UserMultiDeviceState fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * No constant has number 0, and null is given as the identity value.
   */
  public static final ProtoAdapter<UserMultiDeviceState> ADAPTER = new EnumAdapter<UserMultiDeviceState>(Reflection.getOrCreateKotlinClass(UserMultiDeviceState.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserMultiDeviceState fromValue(int value) {
      return UserMultiDeviceState.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserMultiDeviceState fromValue(int value) {
      // For instance, 3 clears the tests for 1 and 2 and returns umds_not_allowed; 0 or 4 return
      // null.
      return value != 1 ?
          value != 2 ?
              value != 3 ?
                  null :
              umds_not_allowed :
          umds_disabled :
      umds_enabled;
    }
  }
}
