/*
 * Describes one MediaStore image, built from a cursor row or rebuilt from a Parcel. Two items are
 * equal only when all five fields match.
 */
package app.data.model

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

class GalleryItem(
    val mediaId: Long,
    val contentUri: Uri,
    val displayName: String,
    val size: Long,
    val orientation: Int) : Parcelable {

    /**
     * The _ID column is read twice: once as mediaId and once appended to the external images URI.
     * An id of 42, for example, gives that URI followed by /42.
     */
    constructor(cursor: Cursor) : this(
        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
        ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))),
        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)),
        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)),
        // orientation is only read from four-column cursors on Android 10 and later
        if (cursor.columnCount == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION))
        }
        else {
            0
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GalleryItem
        if (mediaId != other.mediaId) return false
        if (contentUri != other.contentUri) return false
        if (displayName != other.displayName) return false
        if (size != other.size) return false
        if (orientation != other.orientation) return false
        return true
    }

    /**
     * Hashes the same five fields that equals compares, so items that are equal also hash alike.
     * That keeps them usable as set or map keys.
     */
    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + contentUri.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + orientation
        return result
    }

    /**
     * Fields are written as long, parcelable, string, long, int. createFromParcel must read them
     * back in exactly this order, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mediaId)
        dest.writeParcelable(contentUri, flags)
        dest.writeString(displayName)
        dest.writeLong(size)
        dest.writeInt(orientation)
    }

    class GalleryItemCreator: Parcelable.Creator<GalleryItem> {
        /**
         * The non-null assertions throw if the parcel held a null URI or name.
         */
        override fun createFromParcel(source: Parcel): GalleryItem {
            return GalleryItem(
                source.readLong(),
                source.readParcelable(GalleryItem::class.java.classLoader)!!,
                source.readString()!!,
                source.readLong(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<GalleryItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryItem> = GalleryItemCreator()
    }
}
