/*
 * Represents an image message as a FileMessage of kind 1, plus an ImageInfo preview, a file size
 * and an orientation. When a message is loaded from a thread entity or cursor and no preview info
 * can be parsed, decryptFile builds an encrypted preview from the stored image. checkFileIntegrity
 * reads its size if width is still 0, and storeFileKey saves the preview info. getFileLocation
 * then points at the preview when one exists, or at the original storage path otherwise.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Objects;

import app.chat.db.ChatEntity;
import app.storage.entity.StorageDao;
import app.chat.message.VideoMessage;
import app.files.model.TextRecord;
import app.data.message.ThreadEntity;
import app.camera.logo.ThumbnailUtils2;
import app.core.ServiceProvider;
import app.storage.StorageUseCase;
import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;
import timber.log.Timber;

public class ImageMessage extends FileMessage {
    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel parcel) {
            return new ImageMessage(parcel);
        }

        @Override
        public ImageMessage[] newArray(int i) {
            return new ImageMessage[i];
        }
    };
    /**
     * Null until it is parsed from a record or created as a preview; getFileLocation and
     * storeFileKey check for null.
     */
    public ImageInfo imageFile;
    public long fileSize;
    public int orientation = 0;

    public ImageMessage(Parcel parcel) {
        super(parcel);
        this.imageFile = (ImageInfo) parcel.readParcelable(ImageInfo.class.getClassLoader());
        this.fileSize = parcel.readLong();
        this.orientation = parcel.readInt();
    }

    public ImageMessage(ImageMessage imageMessage, ChatEntity chatEntity, String ownerId, String referenceId) {
        super(imageMessage, chatEntity, ownerId, referenceId);
        this.orientation = 0;
        this.imageFile = imageMessage.imageFile;
        this.orientation = imageMessage.orientation;
        this.fileSize = imageMessage.fileSize;
    }

    /**
     * With no upload id, imageFile stays null. Otherwise a preview file is created from the upload
     * id, file name and key. The video's thumbnail bytes, if present, are decoded at the default
     * size with orientation 0 and written encrypted at quality 100.
     */
    public ImageMessage(VideoMessage videoMessage, String ownerId) {
        super(videoMessage, 1, ownerId);
        this.orientation = 0;
        if (TextUtils.isEmpty(this.mUploadId)) {
            Timber.w("Missing uploadId", new Object[0]);
        } else {
            File file = ServiceProvider.getStorageUseCase().storageCleaner.createPreviewFile(this.mUploadId, this.mFileName, this.mKey);
            this.imageFile = new ImageInfo(file.getAbsolutePath(), true);
            ByteString thumbnail = videoMessage.thumbnail;
            if (thumbnail != null) {
                try {
                    Bitmap bitmap = ThumbnailUtils2.decodeByteArrayBitmap(thumbnail.toByteArray(), ThumbnailUtils2.defaultSize, ThumbnailUtils2.defaultSize, this.orientation);
                    ThumbnailUtils2.writeEncryptedThumbnail(bitmap, this.imageFile, 100, this.mFileName, this.mKey);
                } catch (FileNotFoundException | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ImageMessage(TimedMediaMessage timedMediaMessage, String ownerId, int status, int flags, String senderId, String referenceId) {
        super(timedMediaMessage, 1, ownerId, status, flags, senderId, referenceId);
        this.orientation = 0;
        // fileSize and orientation are copied from the timed message's expiry and mediaType.
        this.fileSize = timedMediaMessage.expiry;
        this.orientation = timedMediaMessage.mediaType;
    }

    public ImageMessage(ThreadEntity threadEntity, String ownerId, TextRecord textRecord) {
        super(threadEntity, ownerId, textRecord);
        boolean ready = false;
        this.orientation = 0;
        // The assignment inside the condition tries the stored preview info first, and the decrypt
        // path runs only when parsing yields null. Example: empty or missing text skips
        // everything, and imageFile stays null.
        if (textRecord != null && !TextUtils.isEmpty(textRecord.text) && (this.imageFile = ImageInfo.parse(textRecord.text)) == null) {
            try {
                // A true result from decryptFile implies imageFile is set, so reading width cannot
                // hit null. A width of 0 triggers a size read, and a false result there also
                // blocks storing.
                ready = decryptFile(this.mUploadId);
                if (ready && this.imageFile.width == 0) {
                    ready = checkFileIntegrity();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The preview info is saved only after a thumbnail was written and, when needed, its
            // size was read.
            if (ready) {
                storeFileKey();
            }
        }
    }

    /**
     * Same flow as the thread-entity constructor, fed from a cursor row.
     */
    public ImageMessage(Cursor cursor, String ownerId, TextRecord textRecord) {
        super(cursor, ownerId, textRecord);
        boolean ready = false;
        this.orientation = 0;
        if (textRecord != null && !TextUtils.isEmpty(textRecord.text) && (this.imageFile = ImageInfo.parse(textRecord.text)) == null) {
            try {
                ready = decryptFile(this.mUploadId);
                if (ready && this.imageFile.width == 0) {
                    ready = checkFileIntegrity();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (ready) {
                storeFileKey();
            }
        }
    }

    /**
     * Returns false when there is no imageFile, or when reading fails with a missing file or out
     * of memory; otherwise it returns what ThumbnailUtils2.readImageSize reports.
     */
    public final boolean checkFileIntegrity() {
        ImageInfo imageInfo = this.imageFile;
        if (imageInfo != null) {
            try {
                return ThumbnailUtils2.readImageSize(imageInfo);
            } catch (FileNotFoundException | OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true only when a thumbnail was written. That needs imageFile to exist or be created
     * from uploadId, mStoragePath to be set, and createThumbnail not to run out of memory.
     * Example: a null imageFile with an empty uploadId logs a warning and returns false.
     * FileNotFoundException is not caught here and reaches the caller.
     */
    public boolean decryptFile(String uploadId) throws FileNotFoundException {
        boolean ready = true;
        if (this.imageFile == null) {
            if (TextUtils.isEmpty(this.mStoragePath)) {
                Timber.w("Missing storage path", new Object[0]);
                ready = false;
            } else if (!TextUtils.isEmpty(uploadId)) {
                File file = ServiceProvider.getStorageUseCase().storageCleaner.createPreviewFile(uploadId, this.mFileName, this.mKey);
                this.imageFile = new ImageInfo(file.getAbsolutePath(), true);
            } else {
                Timber.w("Missing uploadId", new Object[0]);
                ready = false;
            }
        }
        // This second path check also covers an imageFile that already existed while mStoragePath
        // is empty, which returns false.
        if (ready && !TextUtils.isEmpty(this.mStoragePath)) {
            try {
                ThumbnailUtils2.createThumbnail(this.mStoragePath, this.mPathType, this.imageFile, this.orientation, this.mFileName, this.mKey);
                return true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // Saves the thumbnail info under the upload id.
    public final void storeFileKey() {
        if (this.imageFile == null) {
            return;
        }
        StorageUseCase storageUseCase = ServiceProvider.getStorageUseCase();
        String uploadId = getUploadId();
        ImageInfo imageInfo = this.imageFile;
        Intrinsics.checkNotNullParameter(uploadId, "uploadId");
        Intrinsics.checkNotNullParameter(imageInfo, "data");
        Objects.requireNonNull(storageUseCase.repository);
        Intrinsics.checkNotNullParameter(uploadId, "uploadId");
        Intrinsics.checkNotNullParameter(imageInfo, "data");
        StorageDao uploadKeyDao = ServiceProvider.getCryptoDaoB();
        // The stored value is the UTF-8 bytes of imageInfo.toString(), keyed by getUploadId(),
        // which falls back to the message text.
        String data = imageInfo.toString();
        Intrinsics.checkNotNullExpressionValue(data, "data.toString()");
        uploadKeyDao.saveKey(uploadId, ByteString.encodeUtf8(data).toByteArray());
    }

    /**
     * The Integer is a path type: 4 for a shared preview, 3 for an unshared one, or mPathType when
     * there is no preview.
     */
    public Pair<String, Integer> getFileLocation() {
        if (this.imageFile == null) {
            return new Pair<>(this.mStoragePath, Integer.valueOf(this.mPathType));
        }
        return new Pair<>(this.imageFile.path, Integer.valueOf(this.imageFile.shared ? 4 : 3));
    }

    @Override
    public int getOpenType() {
        return 1;
    }

    @Override
    public String getUploadId() {
        // Falls back to the message body text when mUploadId is empty.
        return TextUtils.isEmpty(this.mUploadId) ? this.mMessage.utf8() : this.mUploadId;
    }

    @Override
    public String getLastMessageSequence(Context context) {
        return context.getResources().getString(R.string.crypto_message_preview_image);
    }

    @Override
    public Message copy(String ownerId, ChatEntity chatEntity, String referenceId) {
        return new ImageMessage(this, chatEntity, ownerId, referenceId);
    }

    /**
     * The order must match the Parcel constructor: imageFile, fileSize, orientation.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.imageFile, i);
        parcel.writeLong(this.fileSize);
        parcel.writeInt(this.orientation);
    }
}
