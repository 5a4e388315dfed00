/*
 * Maps five enum constants to wire numbers 1 to 5 for Wire protobuf encoding. getValue yields the
 * number when a constant is written. On reading, ADAPTER calls the static fromValue, which
 * forwards to the Companion's chained comparisons, and unmatched numbers produce null.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum SystemCapability implements WireEnum {
  scp_messaging(1),

  scp_voicecall(2),

  scp_videocall(3),

  scp_groupvoicecall(4),

  scp_groupvideocall(5);

  private final int value;

  private SystemCapability(int value) {
    this.value = value;
  }

  public static final SystemCapability fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * There is no constant for 0, and the identity value is null.
   */
  public static final ProtoAdapter<SystemCapability> ADAPTER = new EnumAdapter<SystemCapability>(Reflection.getOrCreateKotlinClass(SystemCapability.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public SystemCapability fromValue(int value) {
      return SystemCapability.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final SystemCapability fromValue(int value) {
      // Trace: 4 clears the tests for 1, 2 and 3, fails the one for 4 and returns
      // scp_groupvoicecall; 6 clears all five and returns null.
      return value != 1 ?
          value != 2 ?
              value != 3 ?
                  value != 4 ?
                      value != 5 ?
                          null :
                      scp_groupvideocall :
                  scp_groupvoicecall :
              scp_videocall :
          scp_voicecall :
      scp_messaging;
    }
  }
}
