/*
 * An image file message, type code 13, that carries thumbnail details and upload progress. Its
 * constructors build it from contact data (which reads the image's bounds), a `Parcel`, another
 * instance, a stored document record, a cursor, or a pending video message (which writes a
 * thumbnail file). `getProgress` and `isPending` report upload state from `uploadState`,
 * `bytesSent` and `totalBytes`. `writeToParcel` and the `Parcel` constructor must keep the same
 * field order after the parent's fields.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.auth.session.TimeSync;
import app.camera.logo.ThumbnailUtils2;
import app.chat.db.ChatEntity;
import app.chat.message.PendingVideoMessage;
import app.data.message.ThreadEntity;
import app.files.model.DocumentRecord;
import app.storage.ThumbnailFiles;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileInputStream;

import okio.ByteString;

import timber.log.Timber;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageMessage2 extends FileMessage {
    /**
     * Can be null, because `parse` returns null for an empty path. The record-based constructors
     * also leave it unset when the record is null. `getThumbnailPath` guards against this.
     */
    public ImageInfo thumbnail;
    public int thumbSize = 0;


    /**
     * -1 is the default, and `isPending` treats it as pending. When `totalBytes` stays -1,
     * `getProgress` returns -1.
     */
    public int uploadState = -1;
    public int bytesSent = -1;
    public int totalBytes = -1;

    public ImageMessage2(ContactMessage cD, String SK, int expireTime, int expireType, String senderId, String uploadId) {
        super(cD, 13, SK, expireTime, expireType, senderId, uploadId);
        // If either expiry value is 0, the message is still made to expire: 864000 is added to the
        // current synced epoch, and type 3 is set.
        if (expireType == 0 || expireTime == 0) {
            //Force to be expirational
            mExpireTime = TimeSync.currentEpoch() + 864000;
            mExpireType = 3;
        }
        // The thumbnail path is the contact's title. Width and height stay 0 unless the bounds
        // read below succeeds.
        this.thumbnail = new ImageInfo(cD.title, false);
        if (!TextUtils.isEmpty(cD.title)) {
            // Only read the image bounds to fill in the thumbnail size
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // With only bounds decoded, no pixel memory is used; just `outWidth` and `outHeight`
            // are filled.
            options2.inJustDecodeBounds = true;
            FileInputStream inputStream = null;
            try {
                // The file is opened through the IOCipher file classes, not `java.io`.
                inputStream = new FileInputStream(new File(cD.title));
                BitmapFactory.decodeStream(inputStream, null, options2);
                int outWidth = options2.outWidth;
                int outHeight = options2.outHeight;
                this.thumbnail.width = outWidth;
                this.thumbnail.height = outHeight;
            } catch (IOException exception) {
                Timber.e(exception, "Error getting thumbnail data", new Object[0]);
            } finally {
                // The stream is closed in every case, and a failure to close is ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        this.thumbSize = cD.kindCode;
        setUploadId(cD.address);
        mKey = cD.payload;
    }

    public ImageMessage2(final Parcel parcel) {
        super(parcel);
        this.thumbnail = parcel.readParcelable(ImageInfo.class.getClassLoader());
        this.thumbSize = parcel.readInt();
        this.uploadState = parcel.readInt();
        this.bytesSent = parcel.readInt();
        this.totalBytes = parcel.readInt();
    }

    public ImageMessage2(final ImageMessage2 imageMessage2, final ChatEntity nickEntity, final String newUploadId, final String sendToRaw) {
        super(imageMessage2, nickEntity, newUploadId, sendToRaw);
        // The same `ImageInfo` object is shared, not copied, so later changes to its size or path
        // show in both messages.
        this.thumbnail = imageMessage2.thumbnail;
        this.thumbSize = imageMessage2.thumbSize;

        this.uploadState = imageMessage2.uploadState;
        this.bytesSent = imageMessage2.bytesSent;
        this.totalBytes = imageMessage2.totalBytes;
    }

    public ImageMessage2(final ThreadEntity nickEntity, final String sendTo, final DocumentRecord fileEntity) {
        super(nickEntity, sendTo, fileEntity);
        if(fileEntity != null) {
            // The record keeps the thumbnail as `parse` text in `label2`. `rank`, `numerator` and
            // `denominator` hold the upload state, bytes sent and total bytes.
            this.thumbnail = ImageInfo.parse(fileEntity.label2);
            this.uploadState = fileEntity.rank;
            this.bytesSent = fileEntity.numerator;
            this.totalBytes = fileEntity.denominator;
        }
    }

    public ImageMessage2(final Cursor cursor, final String sendTo, final DocumentRecord fileEntity) {
        super(cursor, sendTo, fileEntity);
        if(fileEntity != null) {
            this.thumbnail = ImageInfo.parse(fileEntity.label2);
            this.uploadState = fileEntity.rank;
            this.bytesSent = fileEntity.numerator;
            this.totalBytes = fileEntity.denominator;
        }
    }

    public ImageMessage2(final PendingVideoMessage threadEntity, final String sendTo) {
        super(threadEntity, 13, sendTo);
        // Here the forced expiry counts from the pending message's timestamp, not from the current
        // time.
        if (mExpireType == 0 || mExpireTime == 0) {
            //Force to be expirational
            mExpireTime = threadEntity.timestamp + 864000;
            mExpireType = 3;
        }
        mStoragePath = "";
        mPathType = 1;
        this.uploadState = threadEntity.duration;

        File file;

        // The thumbnail file is named from `mUploadId`, which the parent constructor has already
        // set.
        file = ThumbnailFiles.createThumbnailFile(mUploadId);

        thumbnail = new ImageInfo( file.getAbsolutePath(), false);
        ByteString s = threadEntity.thumbnail;
        if(s != null) {
            try {
                // `thumbSize` is still 0 at this point, since nothing in this constructor assigns
                // it.
                Bitmap bitmap = ThumbnailUtils2.decodeByteArrayBitmap(s.toByteArray(), ThumbnailUtils2.defaultSize, ThumbnailUtils2.defaultSize, thumbSize);
                ThumbnailUtils2.writeThumbnail(bitmap, thumbnail, 100);
            } catch (OutOfMemoryError | FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Message copy(final String bytesRaw, final ChatEntity chatEntity, final String newUploadId) {
        return new ImageMessage2(this, chatEntity, bytesRaw, newUploadId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getOpenType() {
        return 5;
    }

    @Override
    public String getUploadId() {
        // The upload id is read from the message body, decoded as UTF-8.
        return mMessage.utf8();
    }

    @Override
    public String getLastMessageSequence(final Context context) {
        return "";
    }

    /**
     * Returns -1 when the total is unknown (below 1) and caps the result at 1. For example, 250 of
     * 1000 bytes gives 0.25, and 1200 of 1000 gives 1.
     */
    public float getProgress() {
        if (totalBytes < 1)
            return -1f;
        else if (bytesSent >= totalBytes){
            return 1f;
        }
        else
            return bytesSent / (float) totalBytes;
    }

    public String getThumbnailPath() {
        return thumbnail == null ? "" : thumbnail.path;
    }

    public boolean isPending() {
        return this.uploadState == -1;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parent fields come first, then this class's fields in the order the `Parcel` constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeInt(this.thumbSize);

        dest.writeInt(this.uploadState);
        dest.writeInt(this.bytesSent);
        dest.writeInt(this.totalBytes);
    }

    public static final Parcelable.Creator<ImageMessage2> CREATOR = new Parcelable.Creator<ImageMessage2>() {
        @Override
        public ImageMessage2 createFromParcel(final Parcel source) {
            return new ImageMessage2(source);
        }

        @Override
        public ImageMessage2[] newArray(final int size) {
            return new ImageMessage2[size];
        }
    };
}
