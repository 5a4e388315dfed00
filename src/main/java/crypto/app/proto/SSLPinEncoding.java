/*
 * Links four enum constants to wire numbers 1 to 4 for Wire protobuf encoding. Writing uses
 * getValue, and reading goes from ADAPTER through the static fromValue to the Companion lookup.
 * Numbering starts at 1, so 0 has no constant.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum SSLPinEncoding implements WireEnum {
  /**
   * 1
   */
  sha1(1),

  /**
   * 2
   */
  sha256(2),

  /**
   * 3
   */
  decoded(3),

  /**
   * 4
   */
  decoded_b64(4);

  private final int value;

  private SSLPinEncoding(int value) {
    this.value = value;
  }

  public static final SSLPinEncoding fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * No constant has number 0, and null is passed as the identity value.
   */
  public static final ProtoAdapter<SSLPinEncoding> ADAPTER = new EnumAdapter<SSLPinEncoding>(Reflection.getOrCreateKotlinClass(SSLPinEncoding.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public SSLPinEncoding fromValue(int value) {
      return SSLPinEncoding.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final SSLPinEncoding fromValue(int value) {
      // Each nested test rules out one number: 3 clears the tests for 1 and 2 and returns decoded,
      // while 0 or 5 end at null.
      return value != 1 ?
          value != 2 ?
              value != 3 ?
                  value != 4 ?
                      null :
                  decoded_b64 :
              decoded :
          sha256 :
      sha1;
    }
  }
}
