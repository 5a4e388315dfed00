/*
 * Maps encrypted-message notification kinds to protobuf numbers 0 through 7 and back. Each
 * constant carries its number for encoding through getValue. ADAPTER and the static fromValue both
 * resolve decoded numbers with the Companion switch, which returns null for anything outside that
 * range.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * The numbers are contiguous from 0, with cemnt_none at 0, so a number outside 0 to 7 has no
 * constant.
 */
public enum CryptoEncryptedMessageNotificationType implements WireEnum {
  cemnt_none(0),

  cemnt_message(1),

  cemnt_group_message(2),

  cemnt_missed_call(3),

  cemnt_meta(4),

  cemnt_keys(5),

  cemnt_chatroom_message(6),

  cemnt_ping(7);

  private final int value;

  CryptoEncryptedMessageNotificationType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * The adapter uses cemnt_none, the constant numbered 0, as its identity value.
   */
  public static final ProtoAdapter<CryptoEncryptedMessageNotificationType> ADAPTER = new EnumAdapter<CryptoEncryptedMessageNotificationType>(
      Reflection.getOrCreateKotlinClass(CryptoEncryptedMessageNotificationType.class),
      Syntax.PROTO_2,
      CryptoEncryptedMessageNotificationType.cemnt_none
  ) {
    @Override
    public CryptoEncryptedMessageNotificationType fromValue(int value) {
      return CryptoEncryptedMessageNotificationType.Companion.fromValue(value);
    }
  };

  public static final CryptoEncryptedMessageNotificationType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * For example, 6 returns cemnt_chatroom_message and 8 returns null; this switch and the
     * constructor numbers must list the same values.
     */
    public final CryptoEncryptedMessageNotificationType fromValue(int value) {
      switch (value) {
        case 0: return cemnt_none;
        case 1: return cemnt_message;
        case 2: return cemnt_group_message;
        case 3: return cemnt_missed_call;
        case 4: return cemnt_meta;
        case 5: return cemnt_keys;
        case 6: return cemnt_chatroom_message;
        case 7: return cemnt_ping;
        default: return null;
      }
    }
  }
}
