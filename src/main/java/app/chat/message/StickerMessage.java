/*
 * An expiring sticker message that adds a thumbnail. The thumbnail arrives through applyField and
 * is parcelled after the inherited fields.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class StickerMessage extends ExpiringMessage {
   public static final Parcelable.Creator<StickerMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public StickerMessage createFromParcel(Parcel parcel) {
         return new StickerMessage(parcel);
      }

      @Override
      public StickerMessage[] newArray(int size) {
         return new StickerMessage[size];
      }
   };
   public ByteString thumbnail;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      // Written after the parent's fields so that StickerMessage(Parcel) can read it last.
      dest.writeSerializable(this.thumbnail);
   }

   public StickerMessage(Parcel in) {
      super(in);
      this.thumbnail = (ByteString)in.readSerializable();
   }

   public StickerMessage(BiocodedMessage message, String replyKey) {
      super(message, replyKey);
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      // Parent keys are handled first; the only key added here is "thumbnail", whose ByteString is
      // stored as given.
      if (super.applyField(key, value)) {
         return true;
      } else if (key.equals("thumbnail")) {
         this.thumbnail = value;
         return true;
      } else {
         return false;
      }
   }
}
