/*
 * Abstract base for chat messages shown with an icon, where each subclass supplies getIconResId.
 * Its constructors forward to Message and pass null wherever Message takes a reference argument.
 * getContentId returns the message body as UTF-8 text.
 */
package app.chat.message2;

import android.database.Cursor;
import android.os.Parcel;

import crypto.app.legacy.data.message.Message;

import app.chat.db.ChatEntity;
import app.chat.message.ExpiringMessage;
import app.data.message.ThreadEntity;

public abstract class SpecialMessage extends Message {
    public SpecialMessage(Parcel parcel) {
        super(parcel);
    }

    public String getContentId() {
        return this.mMessage.utf8();
    }

    public abstract int getIconResId();

    public SpecialMessage(Message message, ChatEntity chatEntity, String ownerId) {
        super(message, chatEntity, ownerId, null);
    }

    public SpecialMessage(String messageId, int type, int status, String senderId, int flags, int sequence, int expiry, String ownerId) {
        super(messageId, type, status, senderId, flags, sequence, expiry, ownerId, null);
    }

    public SpecialMessage(BaseMessage baseMessage, int type, String ownerId, int status, int flags, String senderId) {
        super(baseMessage, type, ownerId, status, flags, senderId, null);
    }

    public SpecialMessage(ThreadEntity threadEntity, String ownerId) {
        super(threadEntity, ownerId);
    }

    public SpecialMessage(Cursor cursor, String ownerId) {
        super(cursor, ownerId);
    }

    public SpecialMessage(ExpiringMessage expiringMessage, int type, String ownerId) {
        super(expiringMessage, type, ownerId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adds no fields, so the parcel holds only what Message writes plus what a subclass
        // appends.
        super.writeToParcel(parcel, i);
    }
}
