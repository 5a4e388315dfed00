/*
 * A message with only the shared base fields: it parcels contentId, timestamp and content, and
 * accepts no named fields.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class PlainMessage extends BaseMessage {
   public static final Parcelable.Creator<PlainMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public PlainMessage createFromParcel(Parcel parcel) {
         return new PlainMessage(parcel);
      }

      @Override
      public PlainMessage[] newArray(int size) {
         return new PlainMessage[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // PlainMessage(Parcel) reads no extra data, so these three writes must remain the whole
      // layout.
      dest.writeString(this.contentId);
      dest.writeInt(this.timestamp);
      dest.writeParcelable(this.content, flags);
   }

   public PlainMessage(Parcel parcel) {
      super(parcel);
   }

   public PlainMessage(BiocodedMessage message) {
      super(message);
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      return false;
   }
}
