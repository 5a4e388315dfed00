/*
 * A message type with no content of its own: it parcels only the base fields and ignores every
 * named field.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class EmptyMessage extends BaseMessage {
   public static final Parcelable.Creator<EmptyMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public EmptyMessage createFromParcel(Parcel parcel) {
         return new EmptyMessage(parcel);
      }

      @Override
      public EmptyMessage[] newArray(int size) {
         return new EmptyMessage[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // These three writes are the whole state, since EmptyMessage(Parcel) reads nothing beyond
      // what super(parcel) consumes.
      dest.writeString(this.contentId);
      dest.writeInt(this.timestamp);
      dest.writeParcelable(this.content, flags);
   }

   public EmptyMessage(Parcel parcel) {
      super(parcel);
   }

   public EmptyMessage(BiocodedMessage message) {
      super(message);
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      // Returns false for any key, so nothing is ever applied.
      return false;
   }
}
