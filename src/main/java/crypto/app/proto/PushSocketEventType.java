/*
 * Converts between wire numbers 0 to 2 and three enum constants for Wire protobuf encoding.
 * Encoding reads getValue. Decoding passes through ADAPTER, then the static fromValue, then the
 * Companion lookup, and unlisted numbers yield null.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum PushSocketEventType implements WireEnum {
  /**
   * 0
   */
  psepn_unknown(0),

  /**
   * 1
   */
  psepn_chatroom_changed(1),

  /**
   * 2
   */
  psapn_chatroom_intial_state(2);

  private final int value;

  private PushSocketEventType(int value) {
    this.value = value;
  }

  public static final PushSocketEventType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Wire's EnumAdapter takes the Kotlin class handle from Reflection; psepn_unknown is passed as
   * the identity value.
   */
  public static final ProtoAdapter<PushSocketEventType> ADAPTER = new EnumAdapter<PushSocketEventType>(Reflection.getOrCreateKotlinClass(PushSocketEventType.class),Syntax.PROTO_2,psepn_unknown) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public PushSocketEventType fromValue(int value) {
      return PushSocketEventType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final PushSocketEventType fromValue(int value) {
      // Example: 1 clears value != 0, fails value != 1 and returns psepn_chatroom_changed; any
      // number above 2 or below 0 returns null.
      return value != 0 ?
          value != 1 ?
              value != 2 ?
                  null :
              psapn_chatroom_intial_state :
          psepn_chatroom_changed :
      psepn_unknown;
    }
  }
}
