/*
 * Represents a warning shown in a chat, drawn with the warning icon and described by its own
 * message text. It adds no fields, so parceling and copying carry only the inherited state. copy
 * does not keep the reference id it is given.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import app.chat.db.ChatEntity;
import app.chat.message.ChatFailureMessage;
import app.data.message.ThreadEntity;

public class WarningMessage extends SpecialMessage {
    public static final Parcelable.Creator<WarningMessage> CREATOR = new Parcelable.Creator<WarningMessage>() {
        @Override
        public WarningMessage createFromParcel(Parcel parcel) {
            return new WarningMessage(parcel);
        }

        @Override
        public WarningMessage[] newArray(int i) {
            return new WarningMessage[i];
        }
    };

    public WarningMessage(Parcel parcel) {
        super(parcel);
    }

    public WarningMessage(Message message, ChatEntity chatEntity, String ownerId) {
        super(message, chatEntity, ownerId);
    }

    public WarningMessage(ThreadEntity threadEntity, String ownerId) {
        super(threadEntity, ownerId);
    }

    public WarningMessage(ChatFailureMessage chatFailureMessage, String ownerId) {
        // The failure's errorCode is passed as the message type.
        super(chatFailureMessage, chatFailureMessage.errorCode, ownerId);
    }

    public WarningMessage(Cursor cursor, String ownerId) {
        super(cursor, ownerId);
    }

    @Override
    public String getContentId() {
        return this.mMessage.utf8();
    }

    @Override
    public int getIconResId() {
        return R.drawable.crypto_ic_message_warning;
    }

    @Override
    public Message copy(String ownerId, ChatEntity chatEntity, String referenceId) {
        return new WarningMessage(this, chatEntity, ownerId);
    }

    @Override
    public String getMessageDescription(Context context) {
        // Expirational warnings show the expirational string, expired ones an empty string, and
        // others the raw body text.
        return isExpirational() ? context.getString(R.string.crypto_message_expirational) : isExpired() ? "" : this.mMessage.utf8();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
