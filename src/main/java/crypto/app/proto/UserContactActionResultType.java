/*
 * Maps wire numbers 0 to 7 onto eight enum constants and back for Wire protobuf encoding. getValue
 * gives the number written for a constant. ADAPTER decodes by calling the static fromValue, which
 * forwards to the shared Companion instance, whose switch lists each number once and returns null
 * for any other.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserContactActionResultType implements WireEnum {
  /**
   * 0
   */
  ucart_invited(0),

  /**
   * 1
   */
  ucart_rejected(1),

  /**
   * 2
   */
  ucart_blocked(2),

  /**
   * 3
   */
  ucart_accepted(3),

  /**
   * 4
   */
  ucart_pending(4),

  /**
   * 5
   */
  ucart_not_pending(5),

  /**
   * 6
   */
  ucart_error(6),

  /**
   * 7
   */
  ucart_already_connected(7);

  private final int value;

  private UserContactActionResultType(int value) {
    this.value = value;
  }

  public static final UserContactActionResultType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * ucart_invited, numbered 0, is the identity value given to EnumAdapter; the Kotlin class handle
   * comes from Reflection.
   */
  public static final ProtoAdapter<UserContactActionResultType> ADAPTER = new EnumAdapter<UserContactActionResultType>(Reflection.getOrCreateKotlinClass(UserContactActionResultType.class),Syntax.PROTO_2,ucart_invited) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserContactActionResultType fromValue(int value) {
      return UserContactActionResultType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserContactActionResultType fromValue(int value) {
      // A switch is used here instead of chained comparisons; 5 returns ucart_not_pending, while 8
      // or -1 hit default.
      switch(value) {
      case 0:
        return ucart_invited;
      case 1:
        return ucart_rejected;
      case 2:
        return ucart_blocked;
      case 3:
        return ucart_accepted;
      case 4:
        return ucart_pending;
      case 5:
        return ucart_not_pending;
      case 6:
        return ucart_error;
      case 7:
        return ucart_already_connected;
      default:
        // Null marks a number with no constant, and callers of fromValue must handle it.
        return null;
      }
    }
  }
}
