/*
 * File-transfer message built on FileMessage, adding only a timestamp. It can be made from a
 * database Cursor, a DocumentMessage, a thread entity, a TimedMessage or another
 * FileTransferMessage. The TimedMessage and DocumentMessage constructors pass type code 2 to the
 * superclass, and the TimedMessage one takes the timestamp from its time field. copy() reuses the
 * copy constructor to move a message into another conversation, and parcelling appends the
 * timestamp after the superclass data.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.chat.message.DocumentMessage;
import app.files.model.MessageRecord;
import app.data.message.ThreadEntity;
import app.chat.db.ChatEntity;
import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

/**
 * "Simple" file transfer. read from {@link Cursor} or the file part from {@link DocumentMessage}
 */
public class FileTransferMessage extends FileMessage {
	/**
	 * Set only by the copy constructor, the TimedMessage constructor and unparcelling; the Cursor,
	 * DocumentMessage and ThreadEntity constructors leave it at 0.
	 */
	public long timestamp;

	/**
	 * Simple constructor tying the message entity with a thread.
	 * @param cursor
	 * @param thread
	 * @param file
	 */
	public FileTransferMessage(Cursor cursor, String thread, MessageRecord file) {
		super(cursor, thread, file);
	}

	public FileTransferMessage(DocumentMessage message, String fromId) {
		super(message, 2, fromId);
	}

	public FileTransferMessage(ThreadEntity thread, String messageId, MessageRecord file) {
		super(thread, messageId, file);
	}

	public FileTransferMessage(FileTransferMessage other, ChatEntity newConversation, String newConversationId, String newAuthorId) {
		super(other, newConversation, newConversationId, newAuthorId);
		timestamp = other.timestamp;
	}

	public FileTransferMessage(TimedMessage message, String thread, int inout, int status, String myId, String convId) {
		super(message, 2, thread, inout, status, myId, convId);
		timestamp = message.time;
	}

	@Override
	public Message copy(String newConversationId, ChatEntity newConversation, String newAuthorId) {
		return new FileTransferMessage(this, newConversation, newConversationId, newAuthorId);
	}

	public FileTransferMessage(Parcel in) {
		super(in);
		timestamp = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeLong(timestamp);
	}

	@Override
	public String getLastMessageSequence(Context context) {
		// Falls back to an empty string when there is no file name, so this never returns null.
		return mFileName == null ? "" : mFileName;
	}

	@Override
	public String getUploadId() {
		// The upload id is the message bytes decoded as UTF-8.
		return mMessage.utf8();
	}

	public static final Parcelable.Creator<FileTransferMessage> CREATOR = new Parcelable.Creator<FileTransferMessage>() {

		@Override
		public FileTransferMessage createFromParcel(Parcel in) {
			return new FileTransferMessage(in);
		}

		@Override
		public FileTransferMessage[] newArray(int size) {
			return new FileTransferMessage[size];
		}
	};
}
