/*
 * Maps the wire numbers 1 and 2 of a proto2 enum to its constants and back, with no constant for
 * 0. Both ADAPTER and the static fromValue resolve numbers through the Companion's switch.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ConferenceCallPhase implements WireEnum {
  /**
   * The wire number is set apart from the ordinal here: cnfccp_active has ordinal 0 but getValue()
   * returns 1.
   */
  cnfccp_active(1),

  cnfccp_ended(2);

  private final int value;

  ConferenceCallPhase(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * null is passed as the identity value, since this enum has no constant with number 0.
   */
  public static final ProtoAdapter<ConferenceCallPhase> ADAPTER = new EnumAdapter<ConferenceCallPhase>(
      Reflection.getOrCreateKotlinClass(ConferenceCallPhase.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public ConferenceCallPhase fromValue(int value) {
      return ConferenceCallPhase.Companion.fromValue(value);
    }
  };

  public static final ConferenceCallPhase fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final ConferenceCallPhase fromValue(int value) {
      switch (value) {
        case 1: return cnfccp_active;
        case 2: return cnfccp_ended;
        // Zero and any number other than 1 or 2 give null.
        default: return null;
      }
    }
  }
}
