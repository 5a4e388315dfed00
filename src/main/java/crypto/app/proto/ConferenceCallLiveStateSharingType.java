/*
 * Gives the three wire numbers 0, 1 and 2 of a proto2 enum their Java constants and maps them
 * back. getValue returns the stored number. Every decode path, whether through ADAPTER or the
 * static fromValue, reaches the Companion's switch, so the switch and the constant list must stay
 * in step.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum ConferenceCallLiveStateSharingType implements WireEnum {
  cclsst_none(0),

  cclsst_camera(1),

  cclsst_screen(2);

  private final int value;

  ConferenceCallLiveStateSharingType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * cclsst_none is passed to the adapter as its identity value, and number lookups are forwarded
   * to the Companion.
   */
  public static final ProtoAdapter<ConferenceCallLiveStateSharingType> ADAPTER = new EnumAdapter<ConferenceCallLiveStateSharingType>(
      Reflection.getOrCreateKotlinClass(ConferenceCallLiveStateSharingType.class),
      Syntax.PROTO_2,
      ConferenceCallLiveStateSharingType.cclsst_none
  ) {
    @Override
    public ConferenceCallLiveStateSharingType fromValue(int value) {
      return ConferenceCallLiveStateSharingType.Companion.fromValue(value);
    }
  };

  public static final ConferenceCallLiveStateSharingType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker argument is unused; it only provides a public way to create the Companion.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final ConferenceCallLiveStateSharingType fromValue(int value) {
      switch (value) {
        case 0: return cclsst_none;
        case 1: return cclsst_camera;
        case 2: return cclsst_screen;
        // Numbers outside 0 to 2, such as 3 or -1, map to null.
        default: return null;
      }
    }
  }
}
