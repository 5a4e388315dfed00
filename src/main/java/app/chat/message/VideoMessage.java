/*
 * A file message that adds a thumbnail, a duration and an end epoch. These come from named fields
 * through applyField and are parcelled after the file fields. The forwarded and pending subtypes
 * reuse this layout unchanged.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class VideoMessage extends FileMessage2 {
   public static final Parcelable.Creator<VideoMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public VideoMessage createFromParcel(Parcel parcel) {
         return new VideoMessage(parcel);
      }

      @Override
      public VideoMessage[] newArray(int size) {
         return new VideoMessage[size];
      }
   };
   public ByteString thumbnail;
   public int duration;
   public int endEpoch;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The order is file fields, then thumbnail, duration and endEpoch. It must match
      // VideoMessage(Parcel) and every subclass that reads through it.
      super.writeToParcel(dest, flags);
      dest.writeSerializable(this.thumbnail);
      dest.writeInt(this.duration);
      dest.writeInt(this.endEpoch);
   }

   public VideoMessage(Parcel parcel) {
      super(parcel);
      this.thumbnail = (ByteString)parcel.readSerializable();
      this.duration = parcel.readInt();
      this.endEpoch = parcel.readInt();
   }

   public VideoMessage(BiocodedMessage message, String replyKey) {
      super(message, replyKey);
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      // File and expiry keys are tried first through the parent chain.
      if (super.applyField(key, value)) {
         return true;
      } else if (key.equals("thumbnail")) {
         this.thumbnail = value;
         return true;
      } else if (key.equals("duration")) {
         // Decimal text such as "15" becomes 15; any other text throws NumberFormatException.
         this.duration = Integer.parseInt(value.utf8());
         return true;
      } else if (key.equals("endEpoch")) {
         // Parsed the same way as duration, so a non-numeric value also throws out of applyField.
         this.endEpoch = Integer.parseInt(value.utf8());
         return true;
      } else {
         return false;
      }
   }
}
