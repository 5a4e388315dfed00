/*
 * Maps event log event kinds to protobuf numbers 0 through 8 and back. Each constant keeps its
 * number for encoding through getValue. ADAPTER and the static fromValue both decode through the
 * Companion switch, which yields null for any number outside that range.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * The numbers are contiguous from 0, where elet_unknown sits, up to 8.
 */
public enum EventLogEventType implements WireEnum {
  elet_unknown(0),

  elet_user_login(1),

  elet_device_activate(2),

  elet_user_logout(3),

  elet_user_remote_logout(4),

  elet_user_remote_wipe(5),

  elet_user_multidevice_enable(6),

  elet_user_multidevice_disable(7),

  elet_user_multidevice_change(8);

  private final int value;

  EventLogEventType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter's identity is elet_unknown, the constant numbered 0.
   */
  public static final ProtoAdapter<EventLogEventType> ADAPTER = new EnumAdapter<EventLogEventType>(
      Reflection.getOrCreateKotlinClass(EventLogEventType.class),
      Syntax.PROTO_2,
      EventLogEventType.elet_unknown
  ) {
    @Override
    public EventLogEventType fromValue(int value) {
      return EventLogEventType.Companion.fromValue(value);
    }
  };

  public static final EventLogEventType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Ignores the marker and delegates to the private constructor; it only serves to build the
     * static Companion instance.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 5 returns elet_user_remote_wipe and 9 reaches default, returning null.
     */
    public final EventLogEventType fromValue(int value) {
      switch (value) {
        case 0: return elet_unknown;
        case 1: return elet_user_login;
        case 2: return elet_device_activate;
        case 3: return elet_user_logout;
        case 4: return elet_user_remote_logout;
        case 5: return elet_user_remote_wipe;
        case 6: return elet_user_multidevice_enable;
        case 7: return elet_user_multidevice_disable;
        case 8: return elet_user_multidevice_change;
        default: return null;
      }
    }
  }
}
