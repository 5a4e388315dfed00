/*
 * Carries a call message: its text comes from the wire message's content bytes, and its expiry
 * comes from the wire message's expiry epoch. A public call key, a public hash and a call version
 * arrive later as named fields through applyField. The object moves between components as a
 * Parcelable: it writes the shared base fields first, then its own five fields, in the same order
 * its Parcel constructor reads them back.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.session.TimeSync;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import okio.ByteString;

public class CallMessage extends BaseMessage {
   public static final Parcelable.Creator<CallMessage> CREATOR = new Parcelable.Creator() {
      @Override
      public CallMessage createFromParcel(Parcel parcel) {
         return new CallMessage(parcel);
      }

      @Override
      public CallMessage[] newArray(int size) {
         return new CallMessage[size];
      }
   };
   public String content2;
   public byte[] publicCallKey;
   public byte[] publicHash;
   public int expireEpoch;
   public int callVersion;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.contentId);
      dest.writeInt(this.timestamp);
      dest.writeParcelable(this.content, flags);
      // The order of these writes must match the reads in CallMessage(Parcel), so a new field has
      // to be added at the same position in both.
      dest.writeString(this.content2);
      dest.writeByteArray(this.publicCallKey);
      dest.writeByteArray(this.publicHash);
      dest.writeInt(this.expireEpoch);
      dest.writeInt(this.callVersion);
   }

   public CallMessage(Parcel parcel) {
      super(parcel);
      this.content2 = parcel.readString();
      this.publicCallKey = parcel.createByteArray();
      this.publicHash = parcel.createByteArray();
      this.expireEpoch = parcel.readInt();
      this.callVersion = parcel.readInt();
   }

   public CallMessage(BiocodedMessage message) {
      super(message);
      // A missing content_bytes becomes the empty string rather than null.
      this.content2 = Wire.get(message.content_bytes, ByteString.EMPTY).utf8();
      // With no expires_epoch on the wire, expiry defaults to TimeSync's current epoch instead of
      // 0.
      this.expireEpoch = Wire.get(message.expires_epoch, TimeSync.currentEpoch());
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      switch(key) {
      case "pubcall":
         this.publicCallKey = value.toByteArray();
         return true;
      case "pubhash":
         this.publicHash = value.toByteArray();
         return true;
      case "callVersion":
         // Version is sent as a little-endian int
         this.callVersion = ByteBuffer.wrap(value.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).getInt();
         return true;
      // Unknown keys return false, so the caller can tell that the field was not used.
      default:
         return false;
      }
   }
}
