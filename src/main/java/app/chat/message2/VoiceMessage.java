/*
 * Represents a voice message as a FileMessage of kind 3, whose only extra state is a duration. The
 * duration comes from the source message, from a stored record's counter, or from the parcel. It
 * stays 0 when no record is given. The upload id is always the message body text.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import app.chat.db.ChatEntity;
import app.chat.message.ForwardedVideoMessage;
import app.data.message.ThreadEntity;
import app.files.model.IntPayloadRecord;

public class VoiceMessage extends FileMessage {
    public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel parcel) {
            return new VoiceMessage(parcel);
        }

        @Override
        public VoiceMessage[] newArray(int i) {
            return new VoiceMessage[i];
        }
    };
    public int duration = 0;

    public VoiceMessage(Parcel parcel) {
        super(parcel);
        // Read after the superclass state, matching the single writeInt in writeToParcel.
        this.duration = parcel.readInt();
    }

    public VoiceMessage(VoiceMessage voiceMessage, ChatEntity chatEntity, String ownerId, String referenceId) {
        super(voiceMessage, chatEntity, ownerId, referenceId);
        this.duration = voiceMessage.duration;
    }

    public VoiceMessage(MediaMessage mediaMessage, String ownerId, int status, int flags, String senderId, String referenceId) {
        super(mediaMessage, 3, ownerId, status, flags, senderId, referenceId);
        this.duration = mediaMessage.duration;
    }

    public VoiceMessage(ThreadEntity threadEntity, String ownerId, IntPayloadRecord intPayloadRecord) {
        super(threadEntity, ownerId, intPayloadRecord);
        // A null record leaves duration at 0.
        if (intPayloadRecord != null) {
            this.duration = intPayloadRecord.counter;
        }
    }

    public VoiceMessage(Cursor cursor, String ownerId, IntPayloadRecord intPayloadRecord) {
        super(cursor, ownerId, intPayloadRecord);
        if (intPayloadRecord != null) {
            this.duration = intPayloadRecord.counter;
        }
    }

    public VoiceMessage(ForwardedVideoMessage forwardedVideoMessage, String ownerId) {
        super(forwardedVideoMessage, 3, ownerId);
        this.duration = forwardedVideoMessage.duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getLastMessageSequence(Context context) {
        return context.getResources().getString(R.string.crypto_message_preview_voice);
    }

    @Override
    public String getUploadId() {
        // Unlike ImageMessage, mUploadId is not consulted; the body text is used directly.
        return this.mMessage.utf8();
    }

    @Override
    public Message copy(String ownerId, ChatEntity chatEntity, String referenceId) {
        return new VoiceMessage(this, chatEntity, ownerId, referenceId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.duration);
    }
}
