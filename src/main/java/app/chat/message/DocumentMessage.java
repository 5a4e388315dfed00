/*
 * A FileMessage2 subtype with no fields of its own, so parcelling and field handling are
 * inherited. Its CREATOR lets a Parcel rebuild the concrete DocumentMessage type.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;

public class DocumentMessage extends FileMessage2 {
   public static final Parcelable.Creator<DocumentMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public DocumentMessage createFromParcel(Parcel parcel) {
         return new DocumentMessage(parcel);
      }

      @Override
      public DocumentMessage[] newArray(int size) {
         return new DocumentMessage[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // A plain delegation: the inherited write order is exactly what DocumentMessage(Parcel)
      // reads back through super(parcel).
      super.writeToParcel(dest, flags);
   }

   public DocumentMessage(Parcel parcel) {
      super(parcel);
   }

   public DocumentMessage(BiocodedMessage message, String replyKey) {
      super(message, replyKey);
   }
}
