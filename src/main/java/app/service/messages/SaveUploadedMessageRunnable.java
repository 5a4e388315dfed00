/*
 * Saves a prepared upload. It builds a storage entity from the upload state's message fields,
 * total size, the current time and some type-specific extra bytes, then inserts it through the
 * storage DAO. It then rewrites the chat message's row in the chat's SQLCipher table so the
 * message column holds the upload id as UTF-8 bytes. PrepareUploadCallback queues it on the app
 * executor after preparation succeeds.
 */
package app.service.messages;

import android.content.ContentValues;

import app.auth.session.TimeSync;
import app.chat.message2.ImageInfo;
import app.chat.message2.ImageMessage;
import app.chat.message2.VoiceMessage;
import app.chat.thread2.MessageTable;
import app.core.ServiceProvider;
import app.download.transfer.UploadState;
import app.storage.entity.StorageDao;
import app.storage.entity.StorageEntity;

import crypto.app.legacy.data.message.FileMessage;

import okio.ByteString;

import java.nio.ByteBuffer;

import net.sqlcipher.database.SQLiteDatabase;

public final class SaveUploadedMessageRunnable implements Runnable {
    public final PrepareUploadCallback callback;
    public final UploadState item;
    public final FileMessage message;

    public SaveUploadedMessageRunnable(PrepareUploadCallback callback, UploadState item, FileMessage message) {
        this.callback = callback;
        this.item = item;
        this.message = message;
    }

    @Override
    public final void run() {
        ServiceProvider.getStorageUseCase();
        StorageDao dao = ServiceProvider.getStorageDao();
        String uploadId = item.uploadId;
        String messageId = item.message.mMessageId;
        String chatId = item.message.mChatId;
        FileMessage itemMessage = item.message;
        int type = itemMessage.mType;
        String fileName = itemMessage.mFileName;
        // The stored size comes from the upload state's total, not from the message.
        long fileSize = item.totalSize;
        byte[] key = item.message.mKey;
        String hash = item.message.mHash;
        String storagePath = item.message.mStoragePath;
        int pathType = item.message.mPathType;
        long timestamp = TimeSync.currentEpoch();
        FileMessage fileMessage = item.message;
        byte[] extra;
        if (fileMessage instanceof ImageMessage) {
            ImageInfo imageInfo = ((ImageMessage) fileMessage).imageFile;
            if (imageInfo != null) {
                // For images, the extra bytes are the UTF-8 encoding of ImageInfo.toString();
                // without image info they stay null.
                extra = ByteString.Companion.encodeUtf8(imageInfo.toString()).toByteArray();
            } else {
                extra = null;
            }
        } else if (fileMessage instanceof VoiceMessage) {
            // For voice messages, the duration is stored as four big-endian bytes; for example, 75
            // becomes 00 00 00 4B.
            extra = ByteBuffer.allocate(4).putInt(((VoiceMessage) fileMessage).duration).array();
        } else {
            extra = null;
        }
        dao.insert(new StorageEntity(uploadId, messageId, chatId, type, fileName, fileSize, key, hash, 0,
                storagePath, pathType, timestamp, extra, null, null, null, null));

        // Replace the stored message body with the upload id
        MessageTable table = callback.manager.service.getChatStore(message.mChatId);
        String chatMessageId = message.mMessageId;
        ByteString uploadIdBytes = ByteString.encodeUtf8(item.uploadId);
        // Locking the MessageTable serializes this update with other code that locks the same
        // table instance.
        synchronized (table) {
            SQLiteDatabase database = table.dbHelper.getDatabase();
            ContentValues values = new ContentValues();
            values.put("message", uploadIdBytes.toByteArray());
            // Only rows whose message_id matches are updated; if none match, nothing changes.
            database.update(table.tableName, values, "message_id=?", new String[]{chatMessageId});
        }
    }
}
