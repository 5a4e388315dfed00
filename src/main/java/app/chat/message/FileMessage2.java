/*
 * Adds an encryption key and a file name to expiring messages. applyField tries the parent's keys
 * first, then "filename" and "encryptionKey". Parcelling appends these two values after the
 * parent's fields.
 */
package app.chat.message;

import android.os.Parcel;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public abstract class FileMessage2 extends ExpiringMessage {
   public byte[] encryptionKey;
   public String filename;

   public FileMessage2(Parcel parcel) {
      super(parcel);
      this.encryptionKey = parcel.createByteArray();
      this.filename = parcel.readString();
   }

   public FileMessage2(BiocodedMessage message, String replyKey) {
      super(message, replyKey);
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      // Parent keys win, so a key such as "expireType" never reaches the switch below.
      if (super.applyField(key, value)) {
         return true;
      } else {
         switch(key) {
         case "filename":
            this.filename = value.utf8();
            return true;
         case "encryptionKey":
            this.encryptionKey = value.toByteArray();
            return true;
         default:
            return false;
         }
      }
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Parent fields must be written first, to match FileMessage2(Parcel), which calls
      // super(parcel) before reading these two.
      super.writeToParcel(dest, flags);
      dest.writeByteArray(this.encryptionKey);
      dest.writeString(this.filename);
   }
}
