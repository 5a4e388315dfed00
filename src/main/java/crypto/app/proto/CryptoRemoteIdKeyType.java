/*
 * Maps the two remote id key kinds to protobuf numbers 1 and 2 and back. getValue feeds encoding,
 * and the Companion switch answers decoding, with null for any other number.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum CryptoRemoteIdKeyType implements WireEnum {
  crikt_pubkey(1),

  crikt_hash(2);

  private final int value;

  CryptoRemoteIdKeyType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null identity, since no constant is numbered 0; decoding delegates to Companion.fromValue.
   */
  public static final ProtoAdapter<CryptoRemoteIdKeyType> ADAPTER = new EnumAdapter<CryptoRemoteIdKeyType>(
      Reflection.getOrCreateKotlinClass(CryptoRemoteIdKeyType.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public CryptoRemoteIdKeyType fromValue(int value) {
      return CryptoRemoteIdKeyType.Companion.fromValue(value);
    }
  };

  public static final CryptoRemoteIdKeyType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 2 returns crikt_hash, while 0 or 3 fall to default and give null.
     */
    public final CryptoRemoteIdKeyType fromValue(int value) {
      switch (value) {
        case 1: return crikt_pubkey;
        case 2: return crikt_hash;
        default: return null;
      }
    }
  }
}
