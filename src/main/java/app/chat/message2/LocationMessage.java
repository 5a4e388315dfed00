/*
 * Represents a location message. location holds a LocationLive that is either decoded from or
 * encoded into the message body. An optional screenshot is decoded, hashed and written as an
 * encrypted preview, tracked by thumbnail, screenshotHash and screenshotKey. equals and hashCode
 * compare accuracy, location, thumbnail and screenshotHash on top of the superclass, leaving out
 * screenshotData and screenshotKey.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.biokoda.biocoded.R;

import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.data.message.Message;
import crypto.app.proto.LocationLive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import app.chat.db.ChatEntity;
import app.chat.message.ImageMessage;
import app.files.model.MediaRecord;
import app.camera.logo.ThumbnailUtils2;
import app.core.FileUtils;
import app.core.ServiceProvider;
import okio.ByteString;
import timber.log.Timber;

public class LocationMessage extends Message {
    public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel parcel) {
            return new LocationMessage(parcel);
        }

        @Override
        public LocationMessage[] newArray(int i) {
            return new LocationMessage[i];
        }
    };
    /**
     * Filled from interval, endEpoch or a record's count depending on the source, and used in
     * equals and hashCode.
     */
    public int accuracy;
    public ImageInfo thumbnail;
    public ByteString screenshotData = null;
    public LocationLive location = null;
    public String screenshotHash = null;
    public byte[] screenshotKey = null;

    /**
     * A null body skips decoding. A decode failure is only printed and leaves location as it was,
     * which can be null.
     */
    public final void decodeLocation() {
        ByteString message = this.mMessage;
        if (message != null) {
            try {
                this.location = LocationLive.ADAPTER.decode(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the bytes are null or do not decode to a bitmap. The key is generated at
     * most once per instance and then reused. The preview file is keyed by message id under the
     * name screenshot.jpg, and its ImageInfo records the bitmap's width and height.
     */
    public final void setScreenshot(ByteString screenshot) {
        if (screenshot == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(screenshot.toByteArray(), 0, screenshot.size());
        if (bitmap == null) {
            return;
        }
        if (this.screenshotKey == null) {
            this.screenshotKey = BiocodedNative.messageKey();
        }
        File file = ServiceProvider.getStorageUseCase().storageCleaner.createPreviewFile(this.mMessageId, "screenshot.jpg", this.screenshotKey);
        this.thumbnail = new ImageInfo(file.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight(), true);
        try {
            // A hash failure is logged and leaves screenshotHash unchanged; the encrypted preview
            // is still written below.
            this.screenshotHash = FileUtils.computeHashStream(new ByteArrayInputStream(screenshot.toByteArray()), screenshot.size());
        } catch (Exception e) {
            e.printStackTrace();
            Timber.w(e, "Error calculating hash", new Object[0]);
        }
        try {
            ThumbnailUtils2.writeEncryptedThumbnail(bitmap, this.thumbnail, 100, "screenshot.jpg", this.screenshotKey);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Timber.w(e, "Error generating thumbnail", new Object[0]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the exact class keeps a LocationMessage from equalling a subclass or plain
        // Message instance.
        if (obj == null || LocationMessage.class != obj.getClass()) {
            return false;
        }
        if (super.equals(obj)) {
            LocationMessage locationMessage = (LocationMessage) obj;
            return this.accuracy == locationMessage.accuracy && Objects.equals(this.location, locationMessage.location) && Objects.equals(this.thumbnail, locationMessage.thumbnail) && Objects.equals(this.screenshotHash, locationMessage.screenshotHash);
        }
        return false;
    }

    @Override
    public String getMessageDescription(Context context) {
        // Expirational messages show the expirational string, expired ones an empty string, and
        // others the location preview text.
        return isExpirational() ? context.getString(R.string.crypto_message_expirational) : isExpired() ? "" : context.getResources().getString(R.string.crypto_message_preview_location);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal messages get equal hashes.
        return Objects.hash(Integer.valueOf(super.hashCode()), this.location, this.thumbnail, Integer.valueOf(this.accuracy), this.screenshotHash);
    }

    @Override
    public Message copy(String ownerId, ChatEntity chatEntity, String referenceId) {
        return new LocationMessage(this, chatEntity, ownerId, referenceId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.location, i);
        parcel.writeParcelable(this.thumbnail, i);
        parcel.writeInt(this.accuracy);
        // screenshotData goes through Java serialization, so the Parcel constructor must read it
        // with readSerializable at the same position.
        parcel.writeSerializable(this.screenshotData);
        parcel.writeString(this.screenshotHash);
        parcel.writeByteArray(this.screenshotKey);
    }

    public LocationMessage(Parcel parcel) {
        super(parcel);
        this.location = (LocationLive) parcel.readParcelable(LocationLive.class.getClassLoader());
        this.thumbnail = (ImageInfo) parcel.readParcelable(ImageInfo.class.getClassLoader());
        this.accuracy = parcel.readInt();
        this.screenshotData = (ByteString) parcel.readSerializable();
        this.screenshotHash = parcel.readString();
        // Pairs with writeByteArray, so a null key comes back as null.
        this.screenshotKey = parcel.createByteArray();
    }

    public LocationMessage(LocationMessage locationMessage, ChatEntity chatEntity, String ownerId, String referenceId) {
        super(locationMessage, chatEntity, ownerId, referenceId);
        this.location = locationMessage.location;
        this.thumbnail = locationMessage.thumbnail;
        this.accuracy = locationMessage.accuracy;
        this.screenshotData = locationMessage.screenshotData;
        this.screenshotHash = locationMessage.screenshotHash;
        this.screenshotKey = locationMessage.screenshotKey;
    }

    public LocationMessage(LiveLocationMessage liveLocationMessage, String ownerId, int status, int flags, String senderId, String referenceId) {
        // The message body is the encoded liveLocation, with type 15.
        super(ByteString.of(LocationLive.ADAPTER.encode(liveLocationMessage.liveLocation)), 15, ownerId, status, flags, senderId, referenceId);
        this.location = liveLocationMessage.liveLocation;
        ByteString screenshot = liveLocationMessage.location;
        this.screenshotData = screenshot;
        // screenshotData keeps the raw bytes even when setScreenshot rejects them as not an image.
        setScreenshot(screenshot);
        this.accuracy = liveLocationMessage.interval;
    }

    public LocationMessage(ImageMessage incomingLocationMessage, String ownerId) {
        super(incomingLocationMessage, 15, ownerId);
        // screenshotData stays null here, and location is decoded from the inherited message body.
        setScreenshot(incomingLocationMessage.thumbnail);
        this.accuracy = incomingLocationMessage.endEpoch;
        decodeLocation();
    }

    public LocationMessage(Cursor cursor, String ownerId, MediaRecord mediaRecord) {
        super(cursor, ownerId);
        // Without a media record, only the location is restored; thumbnail, hash and key stay
        // null.
        if (mediaRecord != null) {
            this.thumbnail = ImageInfo.parse(mediaRecord.text);
            this.accuracy = mediaRecord.count;
            this.screenshotHash = mediaRecord.label;
            this.screenshotKey = mediaRecord.payload;
        }
        decodeLocation();
    }
}
