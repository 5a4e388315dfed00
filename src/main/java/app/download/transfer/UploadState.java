/*
 * Holds one upload's record: the file message, the source file, the server upload id, the total
 * size and its progress counters. As a Parcelable it can be passed between Android components.
 * Identity rests on the upload id alone, so two states with the same id are equal whatever their
 * progress.
 */
package app.download.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.legacy.data.message.FileMessage;

import java.io.File;

public class UploadState implements Parcelable {

	public FileMessage message;
	public File file;
	public String uploadId;
	public long totalSize;
	public long startTime;
	public long bytesUploaded;
	public int lastPercent;

	public UploadState(FileMessage message, File file, String uploadId, long totalSize) {
		this.message = message;
		this.file = file;
		this.uploadId = uploadId;
		this.totalSize = totalSize;

		this.startTime = 0;
		this.bytesUploaded = 0;
		this.lastPercent = 0;
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Changing one side without
	 * the other misreads every later field.
	 */
	public UploadState(Parcel in) {
		this.message = in.readParcelable(FileMessage.class.getClassLoader());
		this.file = (File) in.readSerializable();
		this.uploadId = in.readString();
		this.totalSize = in.readLong();
		this.startTime = in.readLong();
		this.bytesUploaded = in.readLong();
		this.lastPercent = in.readInt();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || UploadState.class != other.getClass()) return false;
		UploadState state = (UploadState) other;
		// Equality and hashCode both use only uploadId, so a null id equals another null id and
		// hashes to 0.
		return uploadId != null ? uploadId.equals(state.uploadId) : state.uploadId == null;
	}

	@Override
	public int hashCode() {
		return uploadId != null ? uploadId.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the contract the Parcel constructor reads back.
		dest.writeParcelable(this.message, flags);
		dest.writeSerializable(this.file);
		dest.writeString(this.uploadId);
		dest.writeLong(this.totalSize);
		dest.writeLong(this.startTime);
		dest.writeLong(this.bytesUploaded);
		dest.writeInt(this.lastPercent);
	}

	public static final Creator<UploadState> CREATOR = new Creator<UploadState>() {
		@Override
		public UploadState createFromParcel(Parcel source) {
			return new UploadState(source);
		}

		@Override
		public UploadState[] newArray(int size) {
			return new UploadState[size];
		}
	};
}
