/*
 * Turns a failed decrypt, validation or parse into a displayable text message. The constructor
 * picks a localized error string by error code, stores it as the message text, and keeps the code
 * for later checks. The code is parceled after TextMessage's fields.
 */
package app.chat.message;

import android.os.Parcel;

import com.biokoda.biocoded.R;
import com.squareup.wire.Wire;

import crypto.app.legacy.service.BiocodedService;
import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class ChatFailureMessage extends TextMessage {
  public int errorCode;

  public ChatFailureMessage(BiocodedMessage content, String roomId, BiocodedService biocodedService, int errorCode) {
    super(content, roomId);
    String error;
    // 5: decryption failed, 16: validation failed, anything else: parse failure
    switch (errorCode) {
      case 5:
        error = biocodedService.getString(R.string.crypto_axol_decrypt_fail);
        break;
      case 16:
        if (content == null) {
          error = biocodedService.getString(R.string.crypto_axol_validate_fail, "");
        } else {
          // The validation string embeds the failed content's UTF-8 bytes as its format argument;
          // with null content, an empty string is used instead.
          error = biocodedService.getString(R.string.crypto_axol_validate_fail, Wire.get(content.content_bytes, ByteString.EMPTY).utf8());
        }
        break;
      default:
        error = biocodedService.getString(R.string.crypto_axol_parse_fail);
    }
    // Overwrites the inherited content3 with the UTF-8 bytes of the chosen error string.
    content3 = ByteString.encodeUtf8(error);
    this.errorCode = errorCode;
  }

  public ChatFailureMessage(Parcel source) {
    super(source);
    errorCode = source.readInt();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(errorCode);
  }

  public static final Creator<ChatFailureMessage> CREATOR = new Creator<ChatFailureMessage>() {
    public ChatFailureMessage createFromParcel(Parcel source) {return new ChatFailureMessage(source);}

    public ChatFailureMessage[] newArray(int size) {return new ChatFailureMessage[size];}
  };
}
