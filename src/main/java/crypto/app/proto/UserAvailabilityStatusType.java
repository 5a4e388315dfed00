/*
 * Maps wire numbers 0 to 3 onto four enum constants and back for Wire protobuf encoding. getValue
 * supplies the number when writing. Decoding flows from ADAPTER through the static fromValue into
 * the Companion, whose chained tests return null for numbers outside 0 to 3.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserAvailabilityStatusType implements WireEnum {
  /**
   * 0
   */
  uast_available(0),

  /**
   * 1
   */
  uast_unavailable(1),

  /**
   * 2
   */
  uast_invite(2),

  /**
   * 3
   */
  uast_private(3);

  private final int value;

  private UserAvailabilityStatusType(int value) {
    this.value = value;
  }

  public static final UserAvailabilityStatusType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * uast_available, the constant numbered 0, is passed as the identity value.
   */
  public static final ProtoAdapter<UserAvailabilityStatusType> ADAPTER = new EnumAdapter<UserAvailabilityStatusType>(Reflection.getOrCreateKotlinClass(UserAvailabilityStatusType.class),Syntax.PROTO_2,uast_available) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserAvailabilityStatusType fromValue(int value) {
      return UserAvailabilityStatusType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserAvailabilityStatusType fromValue(int value) {
      // Example: 3 clears the tests for 0, 1 and 2, fails the one for 3 and returns uast_private;
      // 4 clears every test and returns null.
      return value != 0 ?
          value != 1 ?
              value != 2 ?
                  value != 3 ?
                      null :
                  uast_private :
              uast_invite :
          uast_unavailable :
      uast_available;
    }
  }
}
