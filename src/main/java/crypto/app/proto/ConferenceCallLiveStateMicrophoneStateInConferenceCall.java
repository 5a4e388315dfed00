/*
 * Converts between the wire numbers 0 and 1 of a proto2 enum and its two Java constants, so the
 * Wire runtime can read and write them. getValue yields the encoded number. Lookups in the other
 * direction go from the static fromValue or from ADAPTER into the Companion's switch, which is the
 * one place that lists the known numbers.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ConferenceCallLiveStateMicrophoneStateInConferenceCall implements WireEnum {
  cclsmscc_normal(0),

  cclsmscc_muted(1);

  private final int value;

  ConferenceCallLiveStateMicrophoneStateInConferenceCall(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter adds no lookup of its own: its fromValue forwards to the Companion.
   * cclsmscc_normal is handed to it as the identity value.
   */
  public static final ProtoAdapter<ConferenceCallLiveStateMicrophoneStateInConferenceCall> ADAPTER = new EnumAdapter<ConferenceCallLiveStateMicrophoneStateInConferenceCall>(
      Reflection.getOrCreateKotlinClass(ConferenceCallLiveStateMicrophoneStateInConferenceCall.class),
      Syntax.PROTO_2,
      ConferenceCallLiveStateMicrophoneStateInConferenceCall.cclsmscc_normal
  ) {
    @Override
    public ConferenceCallLiveStateMicrophoneStateInConferenceCall fromValue(int value) {
      return ConferenceCallLiveStateMicrophoneStateInConferenceCall.Companion.fromValue(value);
    }
  };

  public static final ConferenceCallLiveStateMicrophoneStateInConferenceCall fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The argument is never read; it exists so the single Companion instance can be built by
     * passing null.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final ConferenceCallLiveStateMicrophoneStateInConferenceCall fromValue(int value) {
      switch (value) {
        case 0: return cclsmscc_normal;
        case 1: return cclsmscc_muted;
        // Unlisted numbers return null; for example, fromValue(5) is null, not an error.
        default: return null;
      }
    }
  }
}
