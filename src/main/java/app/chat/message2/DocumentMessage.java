/*
 * Models a chat message carrying a document as a FileMessage of kind 1. It keeps a filePath, an
 * ImageInfo preview in content, and a sourceType. Instances come from an incoming MediaMessage, a
 * TimedMediaMessage, a copy of another DocumentMessage, or a Parcel.
 */
package app.chat.message2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import info.guardianproject.iocipher.File;

import app.chat.db.ChatEntity;
import app.chat.message.MediaMessage;
import app.storage.ThumbnailFiles;

public class DocumentMessage extends FileMessage {
    public static final Parcelable.Creator<DocumentMessage> CREATOR = new Parcelable.Creator<DocumentMessage>() {
        @Override
        public DocumentMessage createFromParcel(Parcel parcel) {
            return new DocumentMessage(parcel);
        }

        @Override
        public DocumentMessage[] newArray(int i) {
            return new DocumentMessage[i];
        }
    };
    public ImageInfo content;
    public String filePath;
    public int sourceType = 0;

    /**
     * The incoming text is taken as the document path. The thumbnail file created for that path
     * supplies mStoragePath and mFileName, and content points at that thumbnail with false as its
     * second ImageInfo argument.
     */
    public DocumentMessage(MediaMessage incomingDocumentMessage, String ownerId) {
        super(incomingDocumentMessage, 1, ownerId);
        String path = incomingDocumentMessage.text;
        this.filePath = path;
        this.mUploadId = incomingDocumentMessage.thumbnailId;
        File thumbnailFile = ThumbnailFiles.createThumbnailFile(path);
        this.mStoragePath = thumbnailFile.getAbsolutePath();
        this.mFileName = thumbnailFile.getName();
        this.content = new ImageInfo(this.mStoragePath, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getLastMessageSequence(Context context) {
        // Always empty, so this type contributes no sequence text.
        return "";
    }

    @Override
    public Message copy(String ownerId, ChatEntity chatEntity, String referenceId) {
        return new DocumentMessage(this, chatEntity, ownerId, referenceId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.filePath);
        parcel.writeParcelable(this.content, i);
        parcel.writeInt(this.sourceType);
    }

    /**
     * Reads filePath, content and sourceType in the order writeToParcel writes them; changing one
     * side alone misreads every later value.
     */
    public DocumentMessage(Parcel parcel) {
        super(parcel);
        this.filePath = parcel.readString();
        this.content = (ImageInfo) parcel.readParcelable(ImageInfo.class.getClassLoader());
        this.sourceType = parcel.readInt();
    }

    public DocumentMessage(DocumentMessage documentMessage, ChatEntity chatEntity, String ownerId, String referenceId) {
        super(documentMessage, chatEntity, ownerId, referenceId);
        this.filePath = documentMessage.filePath;
        // The copy shares the same ImageInfo object as the source rather than a new one.
        this.content = documentMessage.content;
        this.sourceType = documentMessage.sourceType;
    }

    public DocumentMessage(TimedMediaMessage timedMediaMessage, String ownerId, String senderId, String referenceId) {
        // Status and flags are fixed at 0, and the given reference is passed on.
        super(timedMediaMessage, 1, ownerId, 0, 0, senderId, referenceId);
        // Only sourceType is set here; filePath and content stay null.
        this.sourceType = timedMediaMessage.mediaType;
    }
}
