/*
 * Location-pin chat message built on Message. It holds a decoded LocationPin, a cached pin-icon
 * Bitmap, the raw screenshot bytes, and an encrypted screenshot thumbnail with its key and hash.
 * Constructors fed with new data from a StickerMessage or PinMessage call createThumbnail and
 * scalePinIcon. Constructors fed from a Cursor or ThreadEntity restore thumbnail, key and hash
 * from the MediaRecord and decode the pin from mMessage. scalePinIcon keeps mMessage in step with
 * pin by re-encoding it, and getBitmap decodes the icon lazily.
 */
package app.chat.message2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.biokoda.biocoded.R;
import com.squareup.wire.Wire;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.chat.message.StickerMessage;
import app.files.model.MediaRecord;
import app.data.message.ThreadEntity;
import app.camera.logo.ThumbnailUtils2;
import app.chat.db.ChatEntity;
import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.data.message.Message;
import crypto.app.proto.LocationPin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import okio.ByteString;
import timber.log.Timber;

/**
 * Location pin
 */
public class LocationMessage2 extends Message {

	/**Location data*/
	public LocationPin pin = null;
	/**
	 * Cached decode of the pin icon. getBitmap fills it lazily, and the copy constructor shares it
	 * by reference.
	 */
	public Bitmap bitmap = null;
	/**
	 * Raw screenshot bytes from a PinMessage; the Cursor, ThreadEntity and sticker constructors
	 * leave it unset.
	 */
	public ByteString data;
	/**Screenshot thumbnail of the location*/
	public ImageInfo thumbnail;
	/**
	 * Key for the encrypted preview file and thumbnail; for stored messages it is restored from
	 * MediaRecord.payload.
	 */
	public byte[] key;
	public String hash;

	/**
	 * Decodes the screenshot and creates an encrypted preview file named screenshot.jpg for this
	 * message id. It records the file path and pixel size in thumbnail, hashes the raw bytes and
	 * writes the encrypted thumbnail. Null or undecodable input returns before any field,
	 * including key, is touched. Hash and write errors are only logged.
	 */
	public final void createThumbnail(ByteString screen) {
		if (null == screen) return;
		
		final Bitmap bitmap = BitmapFactory.decodeByteArray(screen.toByteArray(), 0, screen.size());
		if (null == bitmap) return;
		
		// The key has to exist before createPreviewFile and the encrypted write. An existing key is
		// reused, so the screenshot stays readable with the key already stored for this message.
		if (null == key) this.key = BiocodedNative.messageKey();
		
			// Uses mMessageId, which each calling constructor has already set through its super
			// call.
			File file = ServiceProvider.getStorageUseCase().storageCleaner.createPreviewFile(mMessageId, "screenshot.jpg", key);
			thumbnail = new ImageInfo(file.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight(), true);
			
			try {
				hash = FileUtils.hey_got_hash(new ByteArrayInputStream(screen.toByteArray()), screen.size());
			} catch (Exception e) { e.printStackTrace();  Timber.w(e, "Error calculating hash", new Object[0]); }
			
			try {
				ThumbnailUtils2.writeEncryptedThumbnail(bitmap, thumbnail, 100, "screenshot.jpg", key);
			} catch (FileNotFoundException e) { e.printStackTrace();  Timber.w(e, "Error generating thumbnail", new Object[0]); }
	}

	/**
	 * Get pin decoration
	 */
	public Bitmap getBitmap() {
		// Returns the cached bitmap, or decodes pin_icon on first use. An absent, empty or
		// undecodable icon yields null, and because nothing is cached, the decode is tried again
		// on the next call.
		if (null == bitmap) {
			if (pin == null) return null;
			// Wire.get yields the fallback null when pin_icon is unset.
			ByteString pinIcon = Wire.get(pin.pin_icon, null);
			if (null != pinIcon) {
				if (pinIcon.size() > 0) {
					try {
						// Decode exceptions are ignored; BitmapFactory returns null for
						// undecodable bytes, which also leaves the cache empty.
						bitmap = BitmapFactory.decodeByteArray(pinIcon.toByteArray(), 0, pinIcon.size());
					} catch (Exception e) {}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Shrinks a pin icon larger than 100 px in either dimension to exactly 100x100 PNG without
	 * keeping its aspect ratio, so a 200x50 icon becomes 100x100. It then rebuilds pin and
	 * re-encodes mMessage so the message carries the smaller icon. Icons within 100x100, or that
	 * fail to decode, are left as they are.
	 */
	public final void scalePinIcon() {
		if (pin == null) return;
		ByteString pinIcon = Wire.get(pin.pin_icon, null);
		if (null == pinIcon) return;
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(pinIcon.toByteArray(), 0, pinIcon.size());
		if (null == bitmap) return;
		
		if (bitmap.getWidth() > 100 || bitmap.getHeight() > 100) {
			final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			// createScaledBitmap can return the same instance, so the source is recycled only when
			// it differs from the bitmap about to be compressed.
			if (scaled != bitmap) bitmap.recycle();
			
			if (scaled == null) return;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.PNG, 100, baos);
			ByteString data = ByteString.of(baos.toByteArray());
			
			pin = pin.newBuilder().pin_icon(data).build();
			scaled.recycle();
			// Re-encoding from the new pin means a later decodePin yields the scaled icon.
			mMessage = ByteString.of(LocationPin.ADAPTER.encode(pin));
		}
	}

	/**
	 * Instantiates a new location msg.
	 * @param cursor the cursor
	 */
	public LocationMessage2(Cursor cursor, String thread, MediaRecord location) {
		super(cursor, thread);

		// A null MediaRecord leaves thumbnail, key and hash null.
		if (null != location) {
			hash = location.label;
			key = location.payload;
			thumbnail = ImageInfo.parse(location.text);
		}

		// Stored messages get their pin only from mMessage; no thumbnail is regenerated here.
		decodePin();
	}

	/**
	 * Instantiates a new location msg.
	 * @param sticker the sticker
	 */
	public LocationMessage2(StickerMessage sticker, String thread) {
		// Type code 14, the same as the PinMessage constructor.
		super(sticker, 14, thread);

		// The sticker's thumbnail bytes are the screenshot. decodePin runs before scalePinIcon
		// because scalePinIcon works from pin.
		createThumbnail(sticker.thumbnail);
		
		decodePin();
		scalePinIcon();
	}

	public LocationMessage2(PinMessage msg, String thread, int inout, int status, String myId, String convId) {
		// mMessage starts as the encoded pin; scalePinIcon re-encodes it only if it shrinks the
		// icon.
		super(ByteString.of(LocationPin.ADAPTER.encode(msg.pin)), 14, thread, inout, status, myId, convId);
		this.data = msg.location;

		createThumbnail(this.data);

		// The pin is taken directly from the PinMessage rather than decoded from mMessage.
		this.pin = msg.pin;
		scalePinIcon();
	}

	/**
	 * Decode failures are printed and leave pin unchanged (null on a new instance).
	 */
	public final void decodePin() {
		if (null != mMessage) {
			try {
				pin = LocationPin.ADAPTER.decode(mMessage);
			} catch (IOException e) {e.printStackTrace();}
		}
	}

	public LocationMessage2(ThreadEntity conversation, String thread, MediaRecord location) {
		super(conversation, thread);

		if (null != location) {
			hash = location.label;
			key = location.payload;
			thumbnail = ImageInfo.parse(location.text);
		}

		decodePin();
	}

	public LocationMessage2(LocationMessage2 other, ChatEntity thread, String inThread, String createdId) {
		super(other, thread, inThread, createdId);
		this.pin = other.pin;
		this.thumbnail = other.thumbnail;
		// The copy shares references to the bitmap, the key array and thumbnail instead of
		// duplicating them.
		this.bitmap = other.bitmap;
		this.data = other.data;
		this.hash = other.hash;
		this.key = other.key;
	}

	@Override
	public Message copy(String newConversationId, ChatEntity newConversation, String newAuthorId) {
		return new LocationMessage2(this, newConversation, newConversationId, newAuthorId);
	}

	public LocationMessage2(Parcel in) {
		super(in);
		// After the superclass data, these reads follow writeToParcel's order: pin, thumbnail,
		// data, hash, key. bitmap is not parcelled; getBitmap rebuilds it.
		this.pin = in.readParcelable(LocationPin.class.getClassLoader());
		this.thumbnail = in.readParcelable(ImageInfo.class.getClassLoader());
		this.data = (ByteString) in.readSerializable();
		this.hash = in.readString();
		this.key = in.createByteArray();
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getMessageDescription(Context app) {
		// Expirational messages show a fixed string, expired ones an empty preview, and all others
		// the location preview text.
		if (isExpirational()) {
			return app.getString(R.string.crypto_message_expirational);
		} else if(isExpired()) {
			return "";
		}
		return app.getResources().getString(R.string.crypto_message_preview_location);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable(pin, flags);
		out.writeParcelable(thumbnail, flags);
		out.writeSerializable(data);
		out.writeString(hash);
		out.writeByteArray(key);
	}

	/** The Constant CREATOR. */
	public static final Parcelable.Creator<LocationMessage2> CREATOR = new Parcelable.Creator<LocationMessage2>() {

		@Override
		public LocationMessage2 createFromParcel(Parcel in) {
			return new LocationMessage2(in);
		}

		@Override
		public LocationMessage2[] newArray(int size) {
			return new LocationMessage2[size];
		}
	};
}
