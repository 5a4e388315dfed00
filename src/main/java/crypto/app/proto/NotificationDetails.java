/*
 * Maps notification detail levels to protobuf numbers 0 through 3 and back. getValue provides the
 * number for encoding, and the Companion switch resolves a decoded number, or returns null when
 * none matches.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum NotificationDetails implements WireEnum {
  nd_not_preset(0),

  nd_no_sender(1),

  nd_sender_visible(2),

  nd_sender_and_preview_visible(3);

  private final int value;

  NotificationDetails(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter's identity is nd_not_preset, the constant numbered 0.
   */
  public static final ProtoAdapter<NotificationDetails> ADAPTER = new EnumAdapter<NotificationDetails>(
      Reflection.getOrCreateKotlinClass(NotificationDetails.class),
      Syntax.PROTO_2,
      NotificationDetails.nd_not_preset
  ) {
    @Override
    public NotificationDetails fromValue(int value) {
      return NotificationDetails.Companion.fromValue(value);
    }
  };

  public static final NotificationDetails fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 2 returns nd_sender_visible, while 4 or -1 return null.
     */
    public final NotificationDetails fromValue(int value) {
      switch (value) {
        case 0: return nd_not_preset;
        case 1: return nd_no_sender;
        case 2: return nd_sender_visible;
        case 3: return nd_sender_and_preview_visible;
        default: return null;
      }
    }
  }
}
