/*
 * An expiring image message that adds a thumbnail and an end epoch. Both are set through
 * applyField after construction and parcelled after the inherited fields.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class ImageMessage extends ExpiringMessage {
   public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public ImageMessage createFromParcel(Parcel parcel) {
         return new ImageMessage(parcel);
      }

      @Override
      public ImageMessage[] newArray(int size) {
         return new ImageMessage[size];
      }
   };
   public ByteString thumbnail;
   public int endEpoch;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Parent fields come first, then thumbnail and endEpoch, the same order ImageMessage(Parcel)
      // reads them.
      super.writeToParcel(dest, flags);
      dest.writeSerializable(this.thumbnail);
      dest.writeInt(this.endEpoch);
   }

   public ImageMessage(Parcel in) {
      super(in);
      this.thumbnail = (ByteString)in.readSerializable();
      this.endEpoch = in.readInt();
   }

   public ImageMessage(BiocodedMessage message, String replyKey) {
      super(message, replyKey);
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      // Inherited keys are checked first, so only keys the parent did not claim reach thumbnail
      // and endEpoch.
      if (super.applyField(key, value)) {
         return true;
      } else if (key.equals("thumbnail")) {
         this.thumbnail = value;
         return true;
      } else if (key.equals("endEpoch")) {
         // The value is decimal text: "42" gives 42. Non-numeric text makes parseInt throw
         // NumberFormatException out of applyField.
         this.endEpoch = Integer.parseInt(value.utf8());
         return true;
      } else {
         return false;
      }
   }
}
