/*
 * Pairs two enum constants with wire numbers 0 and 1 for Wire protobuf encoding. getValue supplies
 * the number when writing, and ADAPTER reads numbers back through the static fromValue, which
 * forwards to the shared Companion.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum PushTokenType implements WireEnum {
  /**
   * 0
   */
  pt_regular(0),

  /**
   * 1
   */
  pt_message_voip(1);

  private final int value;

  private PushTokenType(int value) {
    this.value = value;
  }

  public static final PushTokenType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * pt_regular, number 0, is the identity value handed to EnumAdapter.
   */
  public static final ProtoAdapter<PushTokenType> ADAPTER = new EnumAdapter<PushTokenType>(Reflection.getOrCreateKotlinClass(PushTokenType.class),Syntax.PROTO_2,pt_regular) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public PushTokenType fromValue(int value) {
      return PushTokenType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final PushTokenType fromValue(int value) {
      // 0 returns pt_regular and 1 returns pt_message_voip; every other int, such as 2, falls to
      // null.
      return value != 0 ?
          value != 1 ?
              null :
          pt_message_voip :
      pt_regular;
    }
  }
}
