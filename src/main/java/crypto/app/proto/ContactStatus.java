/*
 * Maps contact status values to their protobuf numbers, 0 through 5, and back. getValue supplies
 * the number used for encoding, and the Companion switch turns a decoded number into a constant,
 * or into null when no case matches.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ContactStatus implements WireEnum {
  cs_unknown(0),

  cs_online(1),

  cs_offline(2),

  cs_delay(3),

  cs_invite(4),

  cs_private(5);

  private final int value;

  ContactStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter is given cs_unknown, the constant numbered 0, as its identity value; decoded
   * numbers are looked up through Companion.fromValue.
   */
  public static final ProtoAdapter<ContactStatus> ADAPTER = new EnumAdapter<ContactStatus>(
      Reflection.getOrCreateKotlinClass(ContactStatus.class),
      Syntax.PROTO_2,
      ContactStatus.cs_unknown
  ) {
    @Override
    public ContactStatus fromValue(int value) {
      return ContactStatus.Companion.fromValue(value);
    }
  };

  public static final ContactStatus fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 3 returns cs_delay, while 6 or -1 reach default and return null.
     */
    public final ContactStatus fromValue(int value) {
      switch (value) {
        case 0: return cs_unknown;
        case 1: return cs_online;
        case 2: return cs_offline;
        case 3: return cs_delay;
        case 4: return cs_invite;
        case 5: return cs_private;
        default: return null;
      }
    }
  }
}
