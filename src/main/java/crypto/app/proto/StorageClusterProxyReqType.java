/*
 * Ties three enum constants to wire numbers 1 to 3 so Wire can encode and decode them. getValue
 * gives the number for writing. ADAPTER decodes by calling the static fromValue, which relies on
 * the single Companion instance created when the class initializes.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum StorageClusterProxyReqType implements WireEnum {
  /**
   * 1
   */
  scprt_fetch(1),

  scprt_append(2),

  scprt_info(3);

  private final int value;

  private StorageClusterProxyReqType(int value) {
    this.value = value;
  }

  public static final StorageClusterProxyReqType fromValue(int value) {
    return Companion.fromValue(value);
  }

  @Override public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Null is passed as the identity value; no constant uses number 0.
   */
  public static final ProtoAdapter<StorageClusterProxyReqType> ADAPTER = new EnumAdapter<StorageClusterProxyReqType>(Reflection.getOrCreateKotlinClass(StorageClusterProxyReqType.class),Syntax.PROTO_2,null) {
    /**
     * Return the constant for {@code value} or null.
     */
    @Override
    public StorageClusterProxyReqType fromValue(int value) {
      return StorageClusterProxyReqType.fromValue(value);
    }
  };

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final StorageClusterProxyReqType fromValue(int value) {
      // For example, 2 skips the scprt_fetch branch and returns scprt_append, while 0, 4 and
      // negatives clear all three tests and return null.
      return value != 1 ?
          value != 2 ?
              value != 3 ?
                  null :
              scprt_info :
          scprt_append :
      scprt_fetch;
    }
  }
}
