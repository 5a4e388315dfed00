/*
 * Maps the wire numbers 0 and 1 of a proto2 enum to Java constants and back for the Wire runtime.
 * getValue returns the number written on the wire. The static fromValue, the Companion's fromValue
 * and the fromValue in ADAPTER all end in one switch, so a new constant needs its case added there
 * too.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ConferenceCallLiveStateMicrophoneStateInChatroom implements WireEnum {
  cclsmscr_normal(0),

  cclsmscr_requested(1);

  private final int value;

  ConferenceCallLiveStateMicrophoneStateInChatroom(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Decoding resolves numbers through the shared switch below; cclsmscr_normal is passed to the
   * adapter as its identity value.
   */
  public static final ProtoAdapter<ConferenceCallLiveStateMicrophoneStateInChatroom> ADAPTER = new EnumAdapter<ConferenceCallLiveStateMicrophoneStateInChatroom>(
      Reflection.getOrCreateKotlinClass(ConferenceCallLiveStateMicrophoneStateInChatroom.class),
      Syntax.PROTO_2,
      ConferenceCallLiveStateMicrophoneStateInChatroom.cclsmscr_normal
  ) {
    @Override
    public ConferenceCallLiveStateMicrophoneStateInChatroom fromValue(int value) {
      return ConferenceCallLiveStateMicrophoneStateInChatroom.Companion.fromValue(value);
    }
  };

  public static final ConferenceCallLiveStateMicrophoneStateInChatroom fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker is ignored; this public constructor only lets the Companion field be created with
     * a null argument.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final ConferenceCallLiveStateMicrophoneStateInChatroom fromValue(int value) {
      switch (value) {
        case 0: return cclsmscr_normal;
        case 1: return cclsmscr_requested;
        // Any other number, such as 2, gives null instead of throwing, so callers must check for
        // null.
        default: return null;
      }
    }
  }
}
