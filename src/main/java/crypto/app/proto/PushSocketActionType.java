/*
 * Maps wire numbers 0 to 2 onto three enum constants and back for Wire protobuf encoding. getValue
 * gives the number written for a constant. Decoding goes through ADAPTER, whose fromValue calls
 * the static fromValue, which asks the shared Companion.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum PushSocketActionType implements WireEnum {
  /**
   * 0
   */
  psapn_unknown(0),

  /**
   * 1
   */
  psapn_subscribe_chatroom_events(1),

  /**
   * 2
   */
  psapn_unsubscribe_chatroom_events(2);

  private final int value;

  private PushSocketActionType(int value) {
    this.value = value;
  }

  public static final PushSocketActionType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * psapn_unknown is given to EnumAdapter as its identity value.
   */
  public static final ProtoAdapter<PushSocketActionType> ADAPTER = new EnumAdapter<PushSocketActionType>(Reflection.getOrCreateKotlinClass(PushSocketActionType.class),Syntax.PROTO_2,psapn_unknown) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public PushSocketActionType fromValue(int value) {
      return PushSocketActionType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final PushSocketActionType fromValue(int value) {
      // Chained checks peel off one number each: 2 clears the tests for 0 and 1 and yields
      // psapn_unsubscribe_chatroom_events, while 3 or -1 fall through to null.
      return value != 0 ?
          value != 1 ?
              value != 2 ?
                  null :
              psapn_unsubscribe_chatroom_events :
          psapn_subscribe_chatroom_events :
      psapn_unknown;
    }
  }
}
