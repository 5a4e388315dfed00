/*
 * Holds the state every chat message shares: id, author, chat, body bytes, type code, send, read
 * and deleted epochs, delivery state, expiry settings and report flags. Apart from the empty and
 * Parcel constructors, every constructor funnels into the private all-fields one, and each adapts
 * one source: a database row, a message being copied, incoming payloads, a ThreadEntity or raw
 * values. Where the source has no id, a fresh one is generated from chat, owner and the current
 * time. Static helpers classify type codes. Instance methods drive delivery and read updates and
 * expiry, and Parcel fields are written and read in one fixed order.
 */
package crypto.app.legacy.data.message;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import crypto.app.legacy.BiocodedNative;
import crypto.app.proto.BiocodedMessageReportType;

import app.data.model.ReplyData;
import app.chat.message.ExpiringMessage;
import app.chat.message.MediaMessage;
import app.chat.message2.BaseMessage;
import app.data.message.ThreadEntity;
import app.chat.db.ChatEntity;
import app.auth.session.TimeSync;

import java.util.List;
import java.util.Objects;

import okio.ByteString;

@Keep
public abstract class Message implements Parcelable
{
	/**
	 * Type codes are stored as plain ints in database rows and parcels, so existing values must
	 * keep their numbers; they are not contiguous by group, e.g. TYPE_FAIL_VALIDATE is 16.
	 */
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_FILE = 2;
	public static final int TYPE_AUDIO = 3;
	public static final int TYPE_TYPING = 4;

	public static final int TYPE_FAIL_DECRYPT = 5;
	public static final int TYPE_FAIL_UNSUPPORTED = 6;
	public static final int TYPE_FAIL_PARSE = 7;
	public static final int TYPE_FAIL_VALIDATE = 16;

	public static final int TYPE_GROUP_ACTION_RENAME = 8;
	public static final int TYPE_GROUP_ACTION_ADD = 9;
	public static final int TYPE_GROUP_ACTION_LEAVE = 10;
	public static final int TYPE_TEXT_URL = 12;

	public static final int TYPE_SECURE_CHANNEL_CHANGED = 11;
	public static final int TYPE_FENLERIX_VIDEO = 13;

	public static final int TYPE_LOCATION_PIN = 14;
	public static final int TYPE_LOCATION_LIVE = 15;

	public static final int TYPE_ROOM_STATE_TRUSTED = 17;
	public static final int TYPE_ROOM_STATE_VALIDATED = 18;

	/**
	 * The order of these values matters: markAsDelivered and markAsRead treat every value up to
	 * STATE_TRANSMITED, STATE_NO_STATE included, as not yet delivered.
	 */
	public static final int STATE_NO_STATE = -1;
	public static final int STATE_SENDING = 0;
	public static final int STATE_TRANSMITED = 1;
	public static final int STATE_FAILED = 2;
	@Deprecated
    public static final int STATE_EXPIRED = 3;
	public static final int STATE_DELIVERED = 4;
	public static final int STATE_READ = 5;

	/**
	 * With EPOCH and CONTENT, mExpireTime is an absolute epoch in seconds; with AFTER_LOAD it is a
	 * duration in seconds that startExpiration adds to a start epoch.
	 */
	public static final int EXPIRE_TYPE_NONE = 0;
	public static final int EXPIRE_TYPE_AFTER_LOAD = 1;
	public static final int EXPIRE_TYPE_EPOCH = 2;
	public static final int EXPIRE_TYPE_CONTENT = 3;

	public static final int FILE_PATH_NORMAL = 1;
	public static final int FILE_PATH_CONTENT = 2;
	public static final int FILE_PATH_IOCIPHER = 3;
	public static final int FILE_PATH_ENCRYPTED = 4;

	public static final int EXPIRATION_NOT_EXPIRED = 0;
	public static final int EXPIRATION_CONTENT_EXPIRED = 1;
	public static final int EXPIRATION_MESSAGE_EXPIRED = 2;

	public static final int REPORT_DISABLED = 0;
	public static final int REPORT_ENABLED = 1;
	public static final int REPORT_SENT = 2;

	public static final int GROUP_BOTTOM = 0;
	public static final int GROUP_MIDDLE = 1;
	public static final int GROUP_TOP = 2;
	public static final int GROUP_ALL = 3;

	public ByteString mMessage;
	public String mMessageId, mAuthorId, mChatId, mReplyMessageId;
	public int mType = TYPE_TEXT;
	public int mEpoch, mReadEpoch, mDeletedEpoch;
	public int mState = STATE_TRANSMITED;
	public int mExpireTime = 0;
	public int mExpireType = EXPIRE_TYPE_NONE;
	public int mExpirationState = 0;
	public int mReportDelivery = REPORT_DISABLED;
	public int mReportRead = REPORT_DISABLED;
	public int mReportExpiration = REPORT_DISABLED;
	public ReplyData replyData;
	public int groupType = GROUP_ALL;
	/**
	 * Reached only through its getter and setter, yet it is parcelled and takes part in equals and
	 * hashCode.
	 */
	private int readReportCount = 0;
	public boolean mIsForwarding = false;

	public Message()
	{
	}

	/**
	 * Columns are read by position: 1 id, 2 body blob, 3 type, 4 epoch, 5 author, 6 read epoch, 7
	 * deleted epoch, 8 state, 9 expire time, 10 expire type, 11 to 13 report flags, 14 expiration
	 * state and 15 reply id; column 0 is not read.
	 */
	public Message(Cursor cursor, String chatId)
	{
		this(cursor.getString(1), ByteString.of(cursor.getBlob(2)), cursor.getInt(3), cursor.getInt(4), cursor.getString(5),
				cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), chatId, cursor.getString(15));
		// These must come after the delegated call, because the private constructor resets the
		// read and deleted epochs to 0.
		mReadEpoch = cursor.getInt(6);
		mDeletedEpoch = cursor.getInt(7);
		mReportDelivery = cursor.getInt(11);
		mReportRead = cursor.getInt(12);
		mReportExpiration = cursor.getInt(13);
		mExpirationState = cursor.getInt(14);
		mReplyMessageId = cursor.getString(15);
	}

	/**
	 * A copy gets a fresh id, the current epoch, STATE_NO_STATE and the target chat's expiration;
	 * e.g. chat.expiration 0 gives EXPIRE_TYPE_NONE, while 30 gives EXPIRE_TYPE_AFTER_LOAD with a
	 * 30-second duration.
	 */
	public Message(Message m, ChatEntity chat, String ownerId, String replyMsgId)
	{
		this(generateMessageId(chat.chatId, ownerId), m.mMessage, m.mType, TimeSync.currentEpoch(), ownerId, STATE_NO_STATE,
				chat.expiration, getDefaultExpireType(chat.expiration), chat.chatId, replyMsgId);
	}

	public Message(ExpiringMessage m, int type, String chatId)
	{
		// The literal 1 is STATE_TRANSMITED, and m.replyKey is taken as the author id.
		this(m.contentId, m.content3, type, m.timestamp, m.replyKey, 1, m.expireEpoch, m.expireType, chatId, m.replyMsgId);
		List<BiocodedMessageReportType> acceptedReports = m.acceptedReports;
		// The flags are still REPORT_DISABLED at this point, so each accepted type switches its
		// flag to REPORT_ENABLED, repeats change nothing, and a null list leaves all three
		// disabled. Matching goes by ordinal, so the enum must keep the order delivery, read,
		// expiration.
		if(acceptedReports != null)
			for(BiocodedMessageReportType reportType : acceptedReports)
				switch(reportType.ordinal())
				{
					case 0: // delivery report
						if(mReportDelivery == 0)
							mReportDelivery = 1;
						break;
					case 1: // read report
						if(mReportRead == 0)
							mReportRead = 1;
						break;
					case 2: // expiration report
						if(mReportExpiration == 0)
							mReportExpiration = 1;
						break;
					default:
						break;
				}
	}

	public Message(MediaMessage m, int type, String chatId)
	{
		// Transmitted state, no expiry and no reply.
		this(m.contentId, m.content4, type, m.timestamp, m.ownerId, 1, 0, 0, chatId, null);
	}

    public Message(BaseMessage m, int type, String ownerId, int expire, int expireType, String chatId, String replyMsgId)
    {
        // The body holds the UTF-8 bytes of m.chatId, while the chatId argument sets mChatId; the
        // message starts as STATE_SENDING at the current epoch.
        this(generateMessageId(chatId, ownerId), ByteString.encodeUtf8(m.chatId), type, TimeSync.currentEpoch(),
        		ownerId, STATE_SENDING, expire, expireType, chatId, replyMsgId);
    }

	public Message(String message, int type, int epoch, String ownerId, int state, int expireTime, int expireType, String chatId,
					  String replyMsgId)
	{
		this(generateMessageId(chatId, ownerId), ByteString.encodeUtf8(message), type, epoch, ownerId, state, expireTime, expireType, chatId, replyMsgId);
	}

	public Message(ThreadEntity msg, String chatId)
	{
		// A binary dataMessage is used over textMessage when present, there is no expiry, and the
		// deleted epoch is set afterwards for the same reset reason as in the cursor constructor.
		this(msg.messageId, msg.dataMessage != null ? ByteString.of(msg.dataMessage) : ByteString.encodeUtf8(msg.textMessage), msg.type,
				msg.epoch, msg.authorId, msg.state, 0, 0, chatId, msg.replyMessageId);
		mDeletedEpoch = msg.deletedEpoch;
	}

	/**
	 * Field order mirrors writeToParcel exactly, and the body travels through Java serialization
	 * as a ByteString.
	 */
	public Message(Parcel in)
	{

		mMessageId = in.readString();
		mMessage = (ByteString) in.readSerializable();
		mType = in.readInt();
		mEpoch = in.readInt();
		mAuthorId = in.readString();
		mReadEpoch = in.readInt();
		mDeletedEpoch = in.readInt();
		mState = in.readInt();
		mExpireTime = in.readInt();
		mExpireType = in.readInt();
		mChatId = in.readString();
		mReportDelivery = in.readInt();
		mReportRead = in.readInt();
		mReportExpiration = in.readInt();
		mExpirationState = in.readInt();
		readReportCount = in.readInt();
		mIsForwarding = in.readByte() != 0;
		groupType = in.readInt();
		mReplyMessageId = in.readString();
	}

	public Message(ByteString m, int type, String ownerId, int expireTime, int expireType, String chatId, String replyMessageId)
	{
        this(generateMessageId(chatId, ownerId), m, type, TimeSync.currentEpoch(), ownerId, STATE_SENDING, expireTime, expireType, chatId, replyMessageId);
    }

	/**
	 * Read and deleted epochs always start at 0 here; report flags, expiration state and group
	 * type keep their field defaults.
	 */
	private Message(String messageId, ByteString message, int type, int epoch, String ownerId, int state, int expireTime, int expireType, String chatId, String replyMessageId)
	{
		mMessageId = messageId;
		mMessage = message;
		mType = type;
		mEpoch = epoch;
		mAuthorId = ownerId;
        mReadEpoch = 0;
        mDeletedEpoch = 0;
        mState = state;
        mExpireTime = expireTime;
        mExpireType = expireType;
        mChatId = chatId;
		mReplyMessageId = replyMessageId;
    }

    /**
     * Passes chat, owner and the current TimeSync epoch in milliseconds to the native id
     * generator.
     */
    public static String generateMessageId(String chatId, String ownerId)
    {
        return BiocodedNative.createMessageId(chatId, ownerId, TimeSync.currentEpochMillis());
    }

	/**
	 * Static form of isExpired for callers holding only a stored state; a content-expired state
	 * counts as not expired.
	 */
	public static boolean isExpired(int expirationState)
	{
		return expirationState == EXPIRATION_MESSAGE_EXPIRED;
	}

	public static boolean isFailedMessage(int type)
	{
		switch(type)
		{
			case TYPE_FAIL_UNSUPPORTED:
			case TYPE_FAIL_PARSE:
			case TYPE_FAIL_VALIDATE:
			case TYPE_FAIL_DECRYPT:
				return true;

			default:
				return false;
		}
	}

	public static boolean isGroupActionMessage(int type)
	{
		switch(type)
		{
			case TYPE_GROUP_ACTION_RENAME:
			case TYPE_GROUP_ACTION_ADD:
			case TYPE_GROUP_ACTION_LEAVE:
				return true;

			default:
				return false;
		}
	}

	/**
	 * Matches only the pin type; live locations return false.
	 */
	public static boolean isLocationPin(int type)
	{
		switch(type)
		{
			case TYPE_LOCATION_PIN:
			return true;

			default:
				return false;
		}
	}

	/**
	 * Any non-zero chat expiration means a relative timer that starts later, e.g. 60 maps to
	 * EXPIRE_TYPE_AFTER_LOAD.
	 */
	public static int getDefaultExpireType(int expiration)
	{
		return expiration == 0 ? EXPIRE_TYPE_NONE : EXPIRE_TYPE_AFTER_LOAD;
	}

	/**
	 * Both location types count here, alongside the image, file, audio and video types.
	 */
	public static boolean isMessageWithStorageData(int type)
	{
		switch(type)
		{
			case TYPE_IMAGE:
			case TYPE_FILE:
			case TYPE_AUDIO:
			case TYPE_FENLERIX_VIDEO:
			case TYPE_LOCATION_LIVE:
			case TYPE_LOCATION_PIN:
				return true;

			default:
				return false;
		}
	}

    public static boolean isSystemInfoMessage(int type)
    {
        switch(type)
        {
            case TYPE_SECURE_CHANNEL_CHANGED:
            case TYPE_ROOM_STATE_TRUSTED:
            case TYPE_ROOM_STATE_VALIDATED:
                return true;

            default:
                return false;
        }
    }

    public static boolean isTextMessage(int type)
	{
		switch(type)
		{
			case TYPE_TEXT:
			case TYPE_TEXT_URL:
				return true;

			default:
				return false;
		}
	}

	public boolean checkIfContentExpired()
	{
		// Fires at most once: only a not-yet-expired message with content expiry qualifies, and
		// the expire epoch itself already counts, e.g. mExpireTime 1000 at current epoch 1000
		// returns true; later calls return false because the state has changed.
		if(mExpirationState == EXPIRATION_NOT_EXPIRED && mExpireType == EXPIRE_TYPE_CONTENT && TimeSync.currentEpoch() >= mExpireTime)
		{
			// Mark as message content expired
			markAsContentExpired();
			return true;
		}
		return false;
	}

	public boolean checkIfExpired()
	{
		// Unlike the content check, a message whose content already expired can still become fully
		// expired here, and marking it also clears the body.
		if(mExpirationState != EXPIRATION_MESSAGE_EXPIRED && mExpireType == EXPIRE_TYPE_EPOCH && TimeSync.currentEpoch() >= mExpireTime)
		{
			// Mark as message expired
			markAsExpired();
			return true;
		}
		return false;
	}

	/**
	 * Creates a copy of the message that gets a newly generated message id.
	 *
	 * @param ownerId    ID of new message owner
	 * @param chat       chat which the copy will belong to
	 * @param replyMsgId ID of the message the copy replies to
	 * @return copied message
	 */
	public abstract Message copy(String ownerId, ChatEntity chat, String replyMsgId);

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null ||
				getClass() != o.getClass())
			return false;
		// replyData takes no part in equality, and hashCode uses the same set of fields.
		Message m = (Message) o;
		return mType == m.mType &&
				mEpoch == m.mEpoch &&
				mReadEpoch == m.mReadEpoch &&
				mDeletedEpoch == m.mDeletedEpoch &&
				mState == m.mState &&
				mExpireTime == m.mExpireTime &&
				mExpireType == m.mExpireType &&
				mReportDelivery == m.mReportDelivery &&
				mReportRead == m.mReportRead &&
				mReportExpiration == m.mReportExpiration &&
				mExpirationState == m.mExpirationState &&
				groupType == m.groupType &&
				readReportCount == m.readReportCount &&
				mIsForwarding == m.mIsForwarding &&
				Objects.equals(mMessageId, m.mMessageId) &&
				Objects.equals(mMessage, m.mMessage) &&
				Objects.equals(mAuthorId, m.mAuthorId) &&
				Objects.equals(mReplyMessageId, m.mReplyMessageId) &&
				Objects.equals(mChatId, m.mChatId);
	}

	/**
	 * Creates description about message content
	 *
	 * @param context context to get string resources
	 * @return Description of message
	 */
	public abstract String getMessageDescription(Context context);

	public int getReadReportCount()
	{
		return readReportCount;
	}

	/**
	 * Gets the time left for message to expire in millis
	 *
	 * @return milliseconds to expire or 0 if it's not expiring
	 */
	public long getTimeToExpired()
	{
		// Example: EPOCH with mExpireTime 1000 at current epoch 990 gives 10000, and once that
		// moment has passed, max clamps the result to 0. AFTER_LOAD has not started yet, so the
		// full duration is returned, e.g. 30 gives 30000.
		switch(mExpireType)
		{
			case EXPIRE_TYPE_EPOCH:
			case EXPIRE_TYPE_CONTENT:
				return Math.max(0, mExpireTime - TimeSync.currentEpoch()) * 1000L; // convert to milliseconds and calculate difference
			case EXPIRE_TYPE_AFTER_LOAD:
				return mExpireTime * 1000L; // convert to milliseconds
			default:
				return 0;
		}
	}

	public boolean hasExpirationStarted()
	{
		// Only EPOCH counts as started; startExpiration is what moves AFTER_LOAD to EPOCH.
		return mExpireType == EXPIRE_TYPE_EPOCH;
	}

    @Override
    public int hashCode()
    {
        return Objects.hash(mMessageId, mMessage, mType, mEpoch, mAuthorId, mReadEpoch, mDeletedEpoch, mState, mExpireTime, mExpireType, mReplyMessageId,
        		mChatId, mReportDelivery, mReportRead, mReportExpiration, mExpirationState, groupType, readReportCount, mIsForwarding);
    }

    public boolean isExpirational()
	{
		// Content expiry is left out, so a CONTENT-type message does not count as expirational
		// here.
		return !isExpired() && (mExpireType == EXPIRE_TYPE_EPOCH || mExpireType == EXPIRE_TYPE_AFTER_LOAD);
	}

	public boolean isExpired()
	{
		return mExpirationState == EXPIRATION_MESSAGE_EXPIRED;
	}

	public void markAsContentExpired()
	{
		mExpirationState = EXPIRATION_CONTENT_EXPIRED;
	}

	/**
	 * Updates message state as delivered if it's already not read
	 *
	 * @return True if message has been marked as delivered, false otherwise
	 */
	public boolean markAsDelivered()
	{
		// Covers STATE_NO_STATE, STATE_SENDING and STATE_TRANSMITED; failed, delivered and read
		// messages keep their state, and the call returns false.
		if(mState <= Message.STATE_TRANSMITED)
		{
			mState = Message.STATE_DELIVERED;
			return true;
		}
		return false;
	}

	public void markAsExpired()
	{
		mExpirationState = EXPIRATION_MESSAGE_EXPIRED;
		// The body is replaced with an empty ByteString, so an expired message no longer holds its
		// content.
		mMessage = ByteString.EMPTY;
	}

	public void markAsForward()
	{
		mIsForwarding = true;
	}

	public boolean markAsRead(int epoch)
	{
		// Only the first read counts; a read epoch already above 0 leaves everything as is. The
		// epoch is recorded and true returned even for STATE_FAILED, which keeps its state.
		if(mReadEpoch <= 0)
		{
			mReadEpoch = epoch;
			if(mState <= Message.STATE_TRANSMITED ||
					mState == Message.STATE_DELIVERED)
				mState = Message.STATE_READ;
			return true;
		}
		return false;
	}

	public void resetSendTime()
	{
		mEpoch = TimeSync.currentEpoch();
	}

	public void setReadReportCount(int count)
	{
		readReportCount = count;
	}

	public boolean startExpiration(int onRead)
	{
		// Turns the relative duration into an absolute epoch: mExpireTime 30 with onRead 1000
		// becomes 1030 with type EPOCH. A second call returns false because the type is no longer
		// AFTER_LOAD.
		if(mExpireType == EXPIRE_TYPE_AFTER_LOAD)
		{
			mExpireType = EXPIRE_TYPE_EPOCH;
			mExpireTime += onRead;
			return true;
		}
		return false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The Parcel constructor reads in this same order and FileMessage appends its fields after
		// these, so new fields belong at the end of both.
		dest.writeString(mMessageId);
		dest.writeSerializable(mMessage);
		dest.writeInt(mType);
		dest.writeInt(mEpoch);
		dest.writeString(mAuthorId);
		dest.writeInt(mReadEpoch);
		dest.writeInt(mDeletedEpoch);
		dest.writeInt(mState);
		dest.writeInt(mExpireTime);
		dest.writeInt(mExpireType);
		dest.writeString(mChatId);
		dest.writeInt(mReportDelivery);
		dest.writeInt(mReportRead);
		dest.writeInt(mReportExpiration);
		dest.writeInt(mExpirationState);
		dest.writeInt(readReportCount);
		dest.writeByte((byte) (mIsForwarding ? 1 : 0));
		dest.writeInt(groupType);
		dest.writeString(mReplyMessageId);
	}
}
