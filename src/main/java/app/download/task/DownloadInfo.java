/*
 * Holds one download's message, file id, total size, start time and byte count, and carries them
 * across Android Parcels. Identity rests on the file id alone, so records for the same id match in
 * sets and maps whatever their progress or size.
 */
package app.download.task;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.legacy.data.message.FileMessage;

public class DownloadInfo implements Parcelable {
    public FileMessage fileMessage;
    public String fileId;
    public long totalSize;
    public long startTime;
    public long downloadedBytes;

    public DownloadInfo(FileMessage fileMessage, String fileId, long totalSize, long startTime, long downloadedBytes) {
        this.fileMessage = fileMessage;
        this.fileId = fileId;
        this.totalSize = totalSize;
        this.startTime = startTime;
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads every field after the change.
     */
    public DownloadInfo(Parcel source) {
        this.fileMessage = source.readParcelable(FileMessage.class.getClassLoader());
        this.fileId = source.readString();
        this.totalSize = source.readLong();
        this.startTime = source.readLong();
        this.downloadedBytes = source.readLong();
    }

    /**
     * Two records with null ids are equal, and a record with an id never equals one without.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || DownloadInfo.class != obj.getClass()) return false;

        DownloadInfo otherObj = ((DownloadInfo) obj);
        return fileId != null ? fileId.equals(otherObj.fileId) : otherObj.fileId == null;
    }

    @Override
    public int hashCode() {
        return fileId != null ? fileId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fileMessage, flags);
        dest.writeString(this.fileId);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.startTime);
        dest.writeLong(this.downloadedBytes);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel, here
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Creator() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
