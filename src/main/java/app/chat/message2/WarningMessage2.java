/*
 * A special message whose body text serves as both its content id and its description, shown with
 * a warning icon. Each constructor hands off to `SpecialMessage`. The one built from a body stamps
 * the current synced epoch and passes fixed values -1, 0 and 0. It has no fields of its own, so
 * parceling writes and reads only the parent's data.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.session.TimeSync;
import app.chat.db.ChatEntity;
import app.data.message.ThreadEntity;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

public class WarningMessage2 extends SpecialMessage {
    public WarningMessage2(final ThreadEntity nickEntity, final String sendTo) {
        super(nickEntity, sendTo);
    }

    public WarningMessage2(String sendTo, int seqNo, String senderPublic, String body) {
        // The timestamp is the current epoch from `TimeSync` at construction.
        super(sendTo, seqNo, TimeSync.currentEpoch(), senderPublic, -1, 0, 0, body);
    }

    public WarningMessage2(final Message message, final ChatEntity chatEntity, final String uploadId) {
        super(message, chatEntity, uploadId);
    }


    public WarningMessage2(final Cursor cursor, final String sendTo) {
        super(cursor, sendTo);
    }
    public WarningMessage2(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public String getContentId() {
        return mMessage.utf8();
    }
    @Override
    public String getMessageDescription(final Context context) {
        return mMessage.utf8();
    }

    @Override
    public int getIconResId() {
        return R.drawable.crypto_ic_message_warning;
    }

    @Override
    public Message copy(final String uploadId, final ChatEntity chatEntity, final String bytesRaw) {
        return new WarningMessage2(this, chatEntity,uploadId);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // With no added fields, this must match the `Parcel` constructor, which also only reads
        // the parent's data.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<WarningMessage2> CREATOR = new Parcelable.Creator<WarningMessage2>() {

        @Override
        public WarningMessage2 createFromParcel(final Parcel source) {
            return new WarningMessage2(source);
        }

        @Override
        public WarningMessage2[] newArray(final int size) {
            return new WarningMessage2[size];
        }
    };
}
