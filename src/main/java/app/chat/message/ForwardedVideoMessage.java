/*
 * A VideoMessage subtype with no fields of its own: parcelling and field handling come from
 * VideoMessage. Its own CREATOR lets a Parcel restore this exact type.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;

public class ForwardedVideoMessage extends VideoMessage {
   public static final Parcelable.Creator<ForwardedVideoMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public ForwardedVideoMessage createFromParcel(Parcel parcel) {
         return new ForwardedVideoMessage(parcel);
      }

      @Override
      public ForwardedVideoMessage[] newArray(int size) {
         return new ForwardedVideoMessage[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Delegates fully. The layout is VideoMessage's, which ForwardedVideoMessage(Parcel) reads
      // back through super(parcel).
      super.writeToParcel(dest, flags);
   }

   public ForwardedVideoMessage(Parcel parcel) {
      super(parcel);
   }

   public ForwardedVideoMessage(BiocodedMessage message, String replyKey) {
      super(message, replyKey);
   }
}
