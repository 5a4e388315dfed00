/*
 * Links five enum constants to wire numbers 0 to 4 for Wire protobuf encoding. Writing uses
 * getValue, and reading goes from ADAPTER through the static fromValue to the Companion's nested
 * comparisons, which yield null for numbers outside 0 to 4.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserContactActionType implements WireEnum {
  /**
   * 0
   */
  ucat_invite(0),

  /**
   * 1
   */
  ucat_reject(1),

  /**
   * 2
   */
  ucat_block(2),

  /**
   * 3
   */
  ucat_accept(3),

  /**
   * 4
   */
  ucat_unblock(4);

  private final int value;

  private UserContactActionType(int value) {
    this.value = value;
  }

  public static final UserContactActionType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * ucat_invite, the constant numbered 0, is handed to EnumAdapter as its identity value.
   */
  public static final ProtoAdapter<UserContactActionType> ADAPTER = new EnumAdapter<UserContactActionType>(Reflection.getOrCreateKotlinClass(UserContactActionType.class),Syntax.PROTO_2,ucat_invite) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserContactActionType fromValue(int value) {
      return UserContactActionType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    /**
     * Ignores its marker and delegates to the private constructor; the static Companion field is
     * created through it.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserContactActionType fromValue(int value) {
      // Trace: 4 clears the tests for 0 to 3, fails the last and returns ucat_unblock; 5 clears
      // every test and returns null.
      return value != 0 ?
          value != 1 ?
              value != 2 ?
                  value != 3 ?
                      value != 4 ?
                          null :
                      ucat_unblock :
                  ucat_accept :
              ucat_block :
          ucat_reject :
      ucat_invite;
    }
  }
}
