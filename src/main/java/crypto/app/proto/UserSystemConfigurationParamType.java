/*
 * Ties three enum constants to wire numbers 1 to 3 for Wire protobuf encoding. getValue returns
 * the number for writing. Reading runs from ADAPTER through the static fromValue into the
 * Companion's chained tests, which give null for numbers outside 1 to 3.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserSystemConfigurationParamType implements WireEnum {
  /**
   * 1
   */
  uscpt_groupchat(1),

  /**
   * 2
   */
  uscpt_multidevice(2),

  /**
   * 3
   */
  uscpt_server_ver(3);

  private final int value;

  private UserSystemConfigurationParamType(int value) {
    this.value = value;
  }

  public static final UserSystemConfigurationParamType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * No constant is numbered 0, and null is passed as the identity value.
   */
  public static final ProtoAdapter<UserSystemConfigurationParamType> ADAPTER = new EnumAdapter<UserSystemConfigurationParamType>(Reflection.getOrCreateKotlinClass(UserSystemConfigurationParamType.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserSystemConfigurationParamType fromValue(int value) {
      return UserSystemConfigurationParamType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserSystemConfigurationParamType fromValue(int value) {
      // Trace: for 2, value != 1 holds and value != 2 does not, so uscpt_multidevice is returned;
      // 0 makes all three tests true and ends at null.
      return value != 1 ?
          value != 2 ?
              value != 3 ?
                  null :
              uscpt_server_ver :
          uscpt_multidevice :
      uscpt_groupchat;
    }
  }
}
