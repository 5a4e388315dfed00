/*
 * Maps account state values to protobuf numbers 1 through 4 and back. getValue gives the number
 * written when encoding, and the Companion switch turns a number that was read into a constant, or
 * null.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CryptoAccountStateVal implements WireEnum {
  cas_nopassword(1),

  cas_passwordless(2),

  cas_require_password_change(3),

  cas_password_expired(4);

  private final int value;

  CryptoAccountStateVal(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Built with a null identity; no constant here is numbered 0.
   */
  public static final ProtoAdapter<CryptoAccountStateVal> ADAPTER = new EnumAdapter<CryptoAccountStateVal>(
      Reflection.getOrCreateKotlinClass(CryptoAccountStateVal.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public CryptoAccountStateVal fromValue(int value) {
      return CryptoAccountStateVal.Companion.fromValue(value);
    }
  };

  /**
   * Static entry point, so Java callers need not go through the Companion instance; the result is
   * the same as Companion.fromValue.
   */
  public static final CryptoAccountStateVal fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 3 returns cas_require_password_change, while 0 and 5 are unlisted and return
     * null.
     */
    public final CryptoAccountStateVal fromValue(int value) {
      switch (value) {
        case 1: return cas_nopassword;
        case 2: return cas_passwordless;
        case 3: return cas_require_password_change;
        case 4: return cas_password_expired;
        default: return null;
      }
    }
  }
}
