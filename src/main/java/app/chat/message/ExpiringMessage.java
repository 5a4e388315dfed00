/*
 * Base for expiring messages. It pulls the content bytes, content group, expiry epoch, accepted
 * report types and group chat info from the wire message, and takes the expire type and reply
 * message id from later named fields. Subclasses call its applyField before checking their own
 * keys, and its writeToParcel before writing their own fields. The parcel therefore holds the base
 * fields, then these eight, then the subclass fields, and every Parcel constructor must read in
 * that same order.
 */
package app.chat.message;

import android.os.Parcel;

import com.squareup.wire.Wire;

import crypto.app.proto.BiocodedMessage;
import crypto.app.proto.BiocodedMessageReportType;
import crypto.app.proto.GroupChatInfo;

import java.util.ArrayList;
import java.util.List;
import okio.ByteString;

public abstract class ExpiringMessage extends BaseMessage {
   public ByteString content3;
   public String contentGroup;
   public String replyKey;
   public int expireEpoch;
   public int expireType;
   public List<BiocodedMessageReportType> acceptedReports;
   public GroupChatInfo groupChatInfo;
   public String replyMsgId;

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.contentId);
      dest.writeInt(this.timestamp);
      dest.writeParcelable(this.content, flags);
      // ByteString is written as a Serializable, and the matching read casts it back to
      // ByteString.
      dest.writeSerializable(this.content3);
      dest.writeString(this.contentGroup);
      dest.writeString(this.replyKey);
      dest.writeInt(this.expireEpoch);
      dest.writeInt(this.expireType);
      dest.writeList(this.acceptedReports);
      dest.writeParcelable(this.groupChatInfo, flags);
      dest.writeString(this.replyMsgId);
   }

   public ExpiringMessage(Parcel parcel) {
      super(parcel);
      this.content3 = (ByteString)parcel.readSerializable();
      this.contentGroup = parcel.readString();
      this.replyKey = parcel.readString();
      this.expireEpoch = parcel.readInt();
      this.expireType = parcel.readInt();
      // The list is created fresh before readList fills it, so acceptedReports is non-null after
      // unparcelling.
      this.acceptedReports = new ArrayList<>();
      parcel.readList(this.acceptedReports, BiocodedMessageReportType.class.getClassLoader());
      this.groupChatInfo = parcel.readParcelable(GroupChatInfo.class.getClassLoader());
      this.replyMsgId = parcel.readString();
   }

   public ExpiringMessage(BiocodedMessage message, String replyKey) {
      super(message);
      // With a null message the wire fields keep their defaults (null content3 and contentGroup,
      // expiry 0), and only replyKey is set.
      if (message != null) {
         this.content3 = Wire.get(message.content_bytes, ByteString.EMPTY);
         this.contentGroup = Wire.get(message.content_group, ByteString.EMPTY).utf8();
         // Unlike the call messages, a missing expiry here stays 0 rather than becoming the
         // current epoch.
         this.expireEpoch = Wire.get(message.expires_epoch, 0);
         this.acceptedReports = Wire.get(message.accepted_reports, null);
         this.groupChatInfo = Wire.get(message.group_chat_info, null);
      }

      this.replyKey = replyKey;
   }

   @Override
   public boolean applyField(String key, ByteString value) {
      if (key.equals("expireType")) {
         // "epoch" -> 2, "afterLoad" -> 1, anything else -> 0
         String expireType = value.utf8();
         if (expireType.equals("epoch")) {
            this.expireType = 2;
         } else if (expireType.equals("afterLoad")) {
            this.expireType = 1;
         } else {
            this.expireType = 0;
         }

         // Any expireType value counts as handled, including an unknown one that was mapped to 0.
         return true;
      } else {
         if (key.equals("replyMsgId")) {
            this.replyMsgId = value.utf8();
         }

         return false;
      }
   }

   /** The sender handed to the constructor (read as mAuthorId by the drain and chat code). */
   public String getMAuthorId() {
      return replyKey;
   }

   /** The chat the message belongs to: its content group. */
   public String getMChatId() {
      return contentGroup;
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
