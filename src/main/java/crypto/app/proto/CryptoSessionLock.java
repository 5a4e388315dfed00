/*
 * Maps the session lock state to protobuf numbers, 1 for unlocked and 2 for locked, and back.
 * Encoding uses getValue, and decoding goes through the Companion switch, which returns null for
 * any other number.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CryptoSessionLock implements WireEnum {
  cslock_unlocked(1),

  cslock_locked(2);

  private final int value;

  CryptoSessionLock(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null identity, because the numbering starts at 1.
   */
  public static final ProtoAdapter<CryptoSessionLock> ADAPTER = new EnumAdapter<CryptoSessionLock>(
      Reflection.getOrCreateKotlinClass(CryptoSessionLock.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public CryptoSessionLock fromValue(int value) {
      return CryptoSessionLock.Companion.fromValue(value);
    }
  };

  public static final CryptoSessionLock fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 1 returns cslock_unlocked; 0 is not listed, so it returns null.
     */
    public final CryptoSessionLock fromValue(int value) {
      switch (value) {
        case 1: return cslock_unlocked;
        case 2: return cslock_locked;
        default: return null;
      }
    }
  }
}
