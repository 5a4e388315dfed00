/*
 * Maps the push configuration environment to protobuf numbers, 0 for default and 1 for sandbox,
 * and back. Encoding uses getValue, and decoding uses the Companion switch, which gives null for
 * any other number.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum PushConfigEnvironment implements WireEnum {
  pcev_default(0),

  pcev_sandbox(1);

  private final int value;

  PushConfigEnvironment(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter's identity is pcev_default, the constant numbered 0.
   */
  public static final ProtoAdapter<PushConfigEnvironment> ADAPTER = new EnumAdapter<PushConfigEnvironment>(
      Reflection.getOrCreateKotlinClass(PushConfigEnvironment.class),
      Syntax.PROTO_2,
      PushConfigEnvironment.pcev_default
  ) {
    @Override
    public PushConfigEnvironment fromValue(int value) {
      return PushConfigEnvironment.Companion.fromValue(value);
    }
  };

  public static final PushConfigEnvironment fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 1 returns pcev_sandbox and 2 returns null.
     */
    public final PushConfigEnvironment fromValue(int value) {
      switch (value) {
        case 0: return pcev_default;
        case 1: return pcev_sandbox;
        default: return null;
      }
    }
  }
}
