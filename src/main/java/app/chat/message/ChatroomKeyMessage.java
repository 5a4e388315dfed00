/*
 * Holds a chat room's key material sent as a message. The room id and author are set at
 * construction. The chatroomSndk, chatroomSndkDatacall, chatroomRmk, chatroomRmkSig,
 * chatroomRmkSigId and chatroomRmkPub values arrive afterwards as named fields through applyField.
 * As a Parcelable it writes the base fields, then its eight own fields in a fixed order that its
 * Parcel constructor reads back.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.proto.BiocodedMessage;
import okio.ByteString;

public class ChatroomKeyMessage extends BaseMessage {
    public static final Parcelable.Creator<ChatroomKeyMessage> CREATOR = new Parcelable.Creator<ChatroomKeyMessage>() {
        @Override
        public ChatroomKeyMessage createFromParcel(Parcel parcel) {
            return new ChatroomKeyMessage(parcel);
        }

        @Override
        public ChatroomKeyMessage[] newArray(int i) {
            return new ChatroomKeyMessage[i];
        }
    };
    public String chatroomId;
    public String mAuthorId;
    public byte[] chatroomRmk;
    public byte[] chatroomRmkSig;
    public String chatroomRmkSigId;
    public byte[] chatroomRmkPub;
    public byte[] chatroomSndk;
    public byte[] chatroomSndkDatacall;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.contentId);
        parcel.writeInt(this.timestamp);
        parcel.writeParcelable(this.content, i);
        // The write order differs from the declaration order. It must match the read sequence in
        // ChatroomKeyMessage(Parcel) exactly, or every later field is read from the wrong slot.
        parcel.writeString(this.chatroomId);
        parcel.writeByteArray(this.chatroomSndk);
        parcel.writeByteArray(this.chatroomSndkDatacall);
        parcel.writeByteArray(this.chatroomRmk);
        parcel.writeByteArray(this.chatroomRmkSig);
        parcel.writeString(this.chatroomRmkSigId);
        parcel.writeByteArray(this.chatroomRmkPub);
        parcel.writeString(this.mAuthorId);
    }

    public ChatroomKeyMessage(Parcel parcel) {
        super(parcel);
        this.chatroomId = parcel.readString();
        this.chatroomSndk = parcel.createByteArray();
        this.chatroomSndkDatacall = parcel.createByteArray();
        this.chatroomRmk = parcel.createByteArray();
        this.chatroomRmkSig = parcel.createByteArray();
        this.chatroomRmkSigId = parcel.readString();
        this.chatroomRmkPub = parcel.createByteArray();
        this.mAuthorId = parcel.readString();
    }

    /**
     * The sender comes from the caller and the room from the message's content group; the key
     * fields start null and are filled by applyField.
     */
    public ChatroomKeyMessage(BiocodedMessage biocodedMessage, String authorId) {
        super(biocodedMessage);
        this.mAuthorId = authorId;
        // A null message, or one without content_group, leaves chatroomId null.
        if (biocodedMessage != null && biocodedMessage.content_group != null) {
            this.chatroomId = biocodedMessage.content_group.utf8();
        }
    }

    @Override
    public boolean applyField(String key, ByteString value) {
        // Each recognised key stores its value and returns true. Keys are matched exactly and
        // case-sensitively, and a key sent twice overwrites the earlier value.
        if (key.equals("chatroomSndk")) {
            this.chatroomSndk = value.toByteArray();
            return true;
        } else if (key.equals("chatroomSndkDatacall")) {
            this.chatroomSndkDatacall = value.toByteArray();
            return true;
        } else if (key.equals("chatroomRmk")) {
            this.chatroomRmk = value.toByteArray();
            return true;
        } else if (key.equals("chatroomRmkSig")) {
            this.chatroomRmkSig = value.toByteArray();
            return true;
        } else if (key.equals("chatroomRmkSigId")) {
            // Only the signature id is decoded as UTF-8 text; the other five values are kept as
            // raw bytes.
            this.chatroomRmkSigId = value.utf8();
            return true;
        } else if (!key.equals("chatroomRmkPub")) {
            return false;
        } else {
            this.chatroomRmkPub = value.toByteArray();
            return true;
        }
    }
}
