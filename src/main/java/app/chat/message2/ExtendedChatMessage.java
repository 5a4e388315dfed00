/*
 * Abstract base for messages that name a peer and a file and carry an int status and a raw byte
 * payload. It writes type and chatId itself, so its Parcel layout is type, chatId, peerId,
 * fileName, status, payload. Subclasses call super.writeToParcel and then append their own fields.
 */
package app.chat.message2;

import android.os.Parcel;

public abstract class ExtendedChatMessage extends BaseMessage {

    public String peerId;

    public String fileName;

    public int status = 1;
    public byte[] payload;

    public ExtendedChatMessage(int controlCode, String destination, String file, int filesize, byte[] metadata) {
        super(controlCode, "");
        peerId = destination;
        fileName = file;
        status = filesize;
        payload = metadata;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(chatId);
        out.writeString(peerId);
        out.writeString(fileName);
        out.writeInt(status);
        out.writeByteArray(payload);
    }

    // Parcelable

    public ExtendedChatMessage(Parcel inParcel) {
        super(inParcel);
        peerId = inParcel.readString();
        fileName = inParcel.readString();
        status = inParcel.readInt();
        payload = inParcel.createByteArray();
    }
}
