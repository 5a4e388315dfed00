/*
 * Adds file attachment data to a Message: an upload id, a storage path and its path type, a
 * display name, a hash, an encryption key, a file state and a size. Each constructor lets the
 * Message constructor set the common fields first, then fills the file fields from its own source:
 * a database row or ThreadEntity plus a MessageRecord, another FileMessage, an incoming payload,
 * or a Parcel. The upload id and the body mMessage are kept in step, and setUploadId writes both.
 * getOpenType picks a viewer category from the MIME type of the file name or storage path.
 */
package crypto.app.legacy.data.message;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Keep;

import com.biokoda.biocoded.R;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.files.model.MessageRecord;
import app.chat.message.FileMessage2;
import app.chat.message.MediaMessage;
import app.chat.message2.ExtendedChatMessage;
import app.data.message.ThreadEntity;
import app.chat.db.ChatEntity;

import java.util.Arrays;
import java.util.Objects;

import okio.ByteString;

@Keep
public abstract class FileMessage extends Message
{
	public static final int OPEN_UNSUPPORTED = 0;
	public static final int OPEN_IMAGE = 1;
	public static final int OPEN_AUDIO = 2;
	public static final int OPEN_VIDEO = 3;
	public static final int OPEN_PDF = 4;
	public static final int OPEN_RT_VIDEO = 5;

	/**
	 * Defaults to the encrypted path type, which stays in place whenever a constructor's source
	 * sets no path type.
	 */
	public int mPathType = FILE_PATH_ENCRYPTED;

	public String mUploadId, mFileName, mHash;
	public String mStoragePath;
	public byte[] mKey;
	public int mFileState;
	public long mFileSize;

	/**
	 * When fileData is null, the file fields keep their defaults except for the upload id fallback
	 * below.
	 */
	public FileMessage(Cursor cursor, String chatId, MessageRecord fileData)
	{
		super(cursor, chatId);
		if(fileData != null)
		{
			mUploadId = fileData.name;
			mFileName = fileData.value;
			mHash = fileData.label;
			mKey = fileData.payload;
			mStoragePath = fileData.extra;
			mPathType = fileData.version;
			mFileState = fileData.flags;
			// In this record the timestamp column carries the file size and the flags column
			// carries the file state.
			mFileSize = fileData.timestamp;
		}
		// Falls back to mMessage.utf8() only when fileData gave no upload id. This has to run before
		// the next check, which tests the final id.
		if(TextUtils.isEmpty(mUploadId))
			mUploadId = mMessage.utf8();
		// When the row's body is empty, it is rebuilt from the upload id, so the body and the id
		// end up with the same text whichever one the row supplied; if both are empty, both stay
		// empty.
		if(mMessage.size() == 0 &&
				!TextUtils.isEmpty(mUploadId))
			mMessage = ByteString.encodeUtf8(mUploadId);
	}

	/**
	 * Takes every file field from m while the Message constructor gives the copy a new id, chat
	 * and owner; the key array is assigned by reference, so the copy and m share one array.
	 */
	public FileMessage(FileMessage m, ChatEntity chat, String ownerId, String replyMsgId)
	{
		super(m, chat, ownerId, replyMsgId);
		mUploadId = m.mUploadId;
		mStoragePath = m.mStoragePath;
		mPathType = m.mPathType;
		mFileName = m.mFileName;
		mHash = m.mHash;

		mKey = m.mKey;

		mFileState = m.mFileState;
		mFileSize = m.mFileSize;
	}

	public FileMessage(FileMessage2 m, int type, String chatId)
	{
		super(m, type, chatId);
		mUploadId = mMessage.utf8();
		// Asks the storage cleaner for an upload file keyed by the id, file name and key, and
		// keeps its absolute path, so building this message touches storage.
		mStoragePath = ServiceProvider.getStorageUseCase().storageCleaner.createUploadFile(mMessage.utf8(), m.filename, m.encryptionKey).getAbsolutePath();
		mPathType = FILE_PATH_ENCRYPTED;
		mFileName = m.filename;
		mKey = m.encryptionKey;
		mHash = null;
	}

	/**
	 * Media payloads supply no name or path here, so both start empty under the IOCipher path
	 * type; only the key comes from m.
	 */
	public FileMessage(MediaMessage m, int type, String chatId)
	{
		super(m, type, chatId);
		mUploadId = mMessage.utf8();
		mStoragePath = "";
		mPathType = FILE_PATH_IOCIPHER;
		mFileName = "";
		mKey = m.encryptionKey;
		mHash = null;
	}

	/**
	 * Maps the extended message's fields as they stand: fileName becomes the storage path, status
	 * the path type, peerId the file name and payload the key; hash, state and size keep their
	 * defaults.
	 */
	public FileMessage(ExtendedChatMessage m, int type, String ownerId, int expireTime, int expireType,
			String chatId, String replyId)
	{
		super(m, type, ownerId, expireTime, expireType, chatId, replyId);
		mUploadId = mMessage.utf8();
		mStoragePath = m.fileName;
		mPathType = m.status;
		mFileName = m.peerId;
		mKey = m.payload;
	}

	/**
	 * Uses the same filling rules as the cursor constructor, including the id fallback and body
	 * rebuild; only the source of the common fields differs.
	 */
	public FileMessage(ThreadEntity msg, String chatId, MessageRecord fileData)
	{
		super(msg, chatId);
		if(fileData != null)
		{
			mUploadId = fileData.name;
			mFileName = fileData.value;
			mHash = fileData.label;
			mKey = fileData.payload;
			mStoragePath = fileData.extra;
			mPathType = fileData.version;
			mFileState = fileData.flags;
			mFileSize = fileData.timestamp;
		}
		if(TextUtils.isEmpty(mUploadId))
			mUploadId = mMessage.utf8();
		if(mMessage.size() == 0 &&
				!TextUtils.isEmpty(mUploadId))
			mMessage = ByteString.encodeUtf8(mUploadId);
	}

	/**
	 * Reads in exactly the order writeToParcel writes, after the Message part; a change to either
	 * order breaks unparcelling.
	 */
	public FileMessage(Parcel in)
	{
		super(in);
		mUploadId = in.readString();
		mStoragePath = in.readString();
		mPathType = in.readInt();
		mFileName = in.readString();
		mHash = in.readString();
		mKey = in.createByteArray();
		mFileState = in.readInt();
		mFileSize = in.readLong();
	}

    @Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mUploadId);
		dest.writeString(mStoragePath);
		dest.writeInt(mPathType);
		dest.writeString(mFileName);
		dest.writeString(mHash);
		dest.writeByteArray(mKey);
		dest.writeInt(mFileState);
		dest.writeLong(mFileSize);
	}

    @Override
	public int describeContents()
	{
		return 0;
	}

    @Override
	public String getMessageDescription(Context context)
	{
		if(isExpirational())
			return context.getString(R.string.crypto_message_expirational);
		return getLastMessageSequence(context);
	}

	public abstract String getLastMessageSequence(Context context);

	/**
	 * Example: "Report.PDF" has its last dot at index 6, which gives extension "pdf" and
	 * application/pdf, so OPEN_PDF. A name with no dot, or with only a leading dot such as
	 * ".hidden", skips the name lookup.
	 */
	public int getOpenType()
	{
		String mime = null;
		if(!TextUtils.isEmpty(mFileName))
		{
			int idx = mFileName.lastIndexOf(".");
			if(idx > 0)
			{
				String ext = mFileName.substring(idx + 1).toLowerCase();
				mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			}
		}
		// Falls back to the extension in the storage path's URI when the name gave no known MIME
		// type.
		if(TextUtils.isEmpty(mime))
		{
			Uri uri = FileUtils.toUri(mStoragePath, mPathType);
			if(uri != null)
			{
				String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
				mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			}
		}

		// The else-if chain sits inside this check, so a null or empty MIME type, or one matching
		// no prefix, ends at OPEN_UNSUPPORTED.
		if(!TextUtils.isEmpty(mime))
			if(mime.startsWith("image"))
				return OPEN_IMAGE;
			else if(mime.startsWith("video"))
				return OPEN_VIDEO;
			else if(mime.startsWith("audio"))
				return OPEN_AUDIO;
			else if(mime.startsWith("application/pdf"))
				return OPEN_PDF;
		return OPEN_UNSUPPORTED;
	}

	public String getUploadId()
	{
		return mUploadId;
	}

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null ||
                getClass() != o.getClass())
            return false;
        // Because of the getClass test, two different subclasses never compare equal, even when
        // their fields match; the key is compared by content.
        if(!super.equals(o))
            return false;
        FileMessage m = (FileMessage) o;
        return mPathType == m.mPathType &&
                mFileState == m.mFileState &&
                mFileSize == m.mFileSize &&
                Objects.equals(mUploadId, m.mUploadId) &&
                Objects.equals(mStoragePath, m.mStoragePath) &&
                Objects.equals(mFileName, m.mFileName) &&
                Objects.equals(mHash, m.mHash) &&
                Arrays.equals(mKey, m.mKey);
    }

    @Override
    public int hashCode()
    {
        int result = Objects.hash(super.hashCode(), mUploadId, mStoragePath, mPathType, mFileName, mHash, mFileState, mFileSize);
        // The key is hashed by content, so equal keys held in separate arrays hash alike, matching
        // equals.
        result = 31 * result + Arrays.hashCode(mKey);
        return result;
    }

    /**
     * Also sets the body to the id's UTF-8 bytes, keeping both in step as the constructors do.
     */
    public void setUploadId(String id)
	{
		mMessage = ByteString.encodeUtf8(id);
		mUploadId = id;
	}
}
