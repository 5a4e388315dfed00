/*
 * Maps wire numbers 1 to 6 onto six enum constants and back for Wire protobuf encoding. getValue
 * gives the written number, and ADAPTER decodes through the static fromValue, which hands the int
 * to the Companion's switch.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum UserProfileItemType implements WireEnum {
  upit_name(1),

  upit_surname(2),

  upit_middle_name(3),

  upit_photo(4),

  upit_company(5),

  upit_external_id(6);

  private final int value;

  private UserProfileItemType(int value) {
    this.value = value;
  }

  public static final UserProfileItemType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null is passed as the identity value; numbering starts at 1.
   */
  public static final ProtoAdapter<UserProfileItemType> ADAPTER = new EnumAdapter<UserProfileItemType>(Reflection.getOrCreateKotlinClass(UserProfileItemType.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public UserProfileItemType fromValue(int value) {
      return UserProfileItemType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final UserProfileItemType fromValue(int value) {
      // Each case returns one constant, so 4 yields upit_photo, while 0, 7 and negatives reach
      // default.
      switch(value) {
      case 1:
        return upit_name;
      case 2:
        return upit_surname;
      case 3:
        return upit_middle_name;
      case 4:
        return upit_photo;
      case 5:
        return upit_company;
      case 6:
        return upit_external_id;
      default:
        // Null signals a number with no constant, which the caller must check.
        return null;
      }
    }
  }
}
