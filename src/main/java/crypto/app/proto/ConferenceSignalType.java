/*
 * Maps each conference signal kind to the integer that stands for it in protobuf encoding, and
 * maps such integers back. Each constant stores its number, and getValue hands that number to Wire
 * when encoding. The Companion switch turns a decoded number back into a constant, or returns null
 * for a number it does not list. ADAPTER and the static fromValue both use that one switch, so the
 * switch must stay in step with the constructor arguments.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * Numbers run from 1 to 19 with no gaps, and no constant has 0, so fromValue(0) yields null.
 */
public enum ConferenceSignalType implements WireEnum {
  cnfpt_empty(1),

  cnfpt_state_changed(2),

  cnfpt_waiting(3),

  cnfpt_invite(4),

  cnfpt_ringing(5),

  cnfpt_connect(6),

  cnfpt_datacall(7),

  cnfpt_disconnect(8),

  cnfpt_remote_disconnect(9),

  cnfpt_state_update(10),

  cnfpt_unavailable(11),

  cnfpt_keys_ready(12),

  cnfpt_enter(13),

  cnfpt_leave(14),

  cnfpt_ephemeral_init(15),

  cnfpt_rekey_required(16),

  cnfpt_rekey_request(17),

  cnfpt_rekey_update(18),

  cnfpt_ephemeral_keys_ready(19);

  /**
   * The wire number of this constant; changing it changes what already-encoded data decodes to.
   */
  private final int value;

  ConferenceSignalType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * A proto2 adapter with a null identity; Wire's EnumAdapter writes getValue as a varint and
   * reads numbers back through the fromValue override below.
   */
  public static final ProtoAdapter<ConferenceSignalType> ADAPTER = new EnumAdapter<ConferenceSignalType>(
      Reflection.getOrCreateKotlinClass(ConferenceSignalType.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public ConferenceSignalType fromValue(int value) {
      return ConferenceSignalType.Companion.fromValue(value);
    }
  };

  public static final ConferenceSignalType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Ignores the marker argument and delegates to the private constructor; the static Companion
     * field is built this way with null.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 9 returns cnfpt_remote_disconnect and 20 reaches default; any new constant
     * needs a case here, or its number decodes as null.
     */
    public final ConferenceSignalType fromValue(int value) {
      switch (value) {
        case 1: return cnfpt_empty;
        case 2: return cnfpt_state_changed;
        case 3: return cnfpt_waiting;
        case 4: return cnfpt_invite;
        case 5: return cnfpt_ringing;
        case 6: return cnfpt_connect;
        case 7: return cnfpt_datacall;
        case 8: return cnfpt_disconnect;
        case 9: return cnfpt_remote_disconnect;
        case 10: return cnfpt_state_update;
        case 11: return cnfpt_unavailable;
        case 12: return cnfpt_keys_ready;
        case 13: return cnfpt_enter;
        case 14: return cnfpt_leave;
        case 15: return cnfpt_ephemeral_init;
        case 16: return cnfpt_rekey_required;
        case 17: return cnfpt_rekey_request;
        case 18: return cnfpt_rekey_update;
        case 19: return cnfpt_ephemeral_keys_ready;
        default: return null;
      }
    }
  }
}
