/*
 * Maps the nine consecutive wire numbers 0 to 8 of a proto2 enum to Java constants and back for
 * the Wire runtime. Each constant stores its number, and getValue returns it. The static fromValue
 * and ADAPTER both call the Companion's switch, which holds the only number-to-constant table.
 * Adding a state means adding both a constant and a case.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ConferenceClientState implements WireEnum {
  cnfcs_unknown(0),

  cnfcs_thinking(1),

  cnfcs_joining_call(2),

  cnfcs_ringing(3),

  cnfcs_connected(4),

  cnfcs_connected_call(5),

  cnfcs_disconnected(6),

  cnfcs_disconnected_from_call(7),

  cnfcs_busy(8);

  private final int value;

  ConferenceClientState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * cnfcs_unknown is handed to the adapter as its identity value. Its fromValue forwards to the
   * Companion, so decoding accepts exactly the numbers listed in that switch.
   */
  public static final ProtoAdapter<ConferenceClientState> ADAPTER = new EnumAdapter<ConferenceClientState>(
      Reflection.getOrCreateKotlinClass(ConferenceClientState.class),
      Syntax.PROTO_2,
      ConferenceClientState.cnfcs_unknown
  ) {
    @Override
    public ConferenceClientState fromValue(int value) {
      return ConferenceClientState.Companion.fromValue(value);
    }
  };

  public static final ConferenceClientState fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker is ignored; it only lets the Companion field be created with null.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final ConferenceClientState fromValue(int value) {
      switch (value) {
        case 0: return cnfcs_unknown;
        case 1: return cnfcs_thinking;
        case 2: return cnfcs_joining_call;
        case 3: return cnfcs_ringing;
        case 4: return cnfcs_connected;
        case 5: return cnfcs_connected_call;
        case 6: return cnfcs_disconnected;
        case 7: return cnfcs_disconnected_from_call;
        case 8: return cnfcs_busy;
        // Numbers past the table, such as 9 or -1, return null, so a caller must handle a missing
        // state.
        default: return null;
      }
    }
  }
}
