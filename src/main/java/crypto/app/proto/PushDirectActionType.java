/*
 * Maps direct push action kinds to protobuf numbers 1 and 2 and back. getValue serves encoding,
 * and the Companion switch serves decoding, with null for any number it does not list.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public enum PushDirectActionType implements WireEnum {
  pdat_activity(1),

  pdat_folderupdate(2);

  private final int value;

  PushDirectActionType(int value) {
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
  public static final ProtoAdapter<PushDirectActionType> ADAPTER = new EnumAdapter<PushDirectActionType>(
      Reflection.getOrCreateKotlinClass(PushDirectActionType.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public PushDirectActionType fromValue(int value) {
      return PushDirectActionType.Companion.fromValue(value);
    }
  };

  public static final PushDirectActionType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 2 returns pdat_folderupdate; 0 and 3 return null.
     */
    public final PushDirectActionType fromValue(int value) {
      switch (value) {
        case 1: return pdat_activity;
        case 2: return pdat_folderupdate;
        default: return null;
      }
    }
  }
}
