/*
 * Pairs two enum constants with wire numbers 0 and 1 for Wire protobuf encoding. getValue supplies
 * the number when writing, and ADAPTER reads numbers back by calling the static fromValue, which
 * forwards to the Companion.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserVisibilityType implements WireEnum {
  /**
   * 0
   */
  uvt_public(0),

  /**
   * 1
   */
  uvt_private(1);

  private final int value;

  private UserVisibilityType(int value) {
    this.value = value;
  }

  public static final UserVisibilityType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * uvt_public, numbered 0, is handed to EnumAdapter as the identity value.
   */
  public static final ProtoAdapter<UserVisibilityType> ADAPTER = new EnumAdapter<UserVisibilityType>(Reflection.getOrCreateKotlinClass(UserVisibilityType.class),Syntax.PROTO_2,uvt_public) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserVisibilityType fromValue(int value) {
      return UserVisibilityType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserVisibilityType fromValue(int value) {
      // 0 returns uvt_public and 1 returns uvt_private; every other int, such as 2 or -1, returns
      // null.
      return value != 0 ?
          value != 1 ?
              null :
          uvt_private :
      uvt_public;
    }
  }
}
