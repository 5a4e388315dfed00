/*
 * Deletes a message's storage record together with the files it points to, working on the open
 * database that the caller supplies. fullColumns follows the table's own column order.
 * summaryColumns is a shorter projection whose positions deleteByMessageId reads by index.
 */
package app.chat.thread2;

import android.database.Cursor;
import android.text.TextUtils;

import app.auth.session.NativeBridge;

import app.core.AppController;
import app.core.ServiceProvider;

import app.storage.IOCipherStorage;

import info.guardianproject.iocipher.File;

import net.sqlcipher.database.SQLiteDatabase;
import okio.ByteString;
import timber.log.Timber;

public class StorageRecords {

    public static StorageRecords instance;

    public StorageRecords(AppController c) {
        // Only makes sure the manager singleton exists; the result is not kept.
        StorageDatabaseManager.getInstance(c);
    }

    /**
     * deleteByMessageId reads this by position (uploadId 1, messageType 3, storagePath 9,
     * storageType 10, meta1 12), so inserting or reordering entries shifts those reads.
     */
    public static final String[] summaryColumns = {
            "id",
            "uploadId",
            "messageId",
            "messageType",
            "name",
            "hash",
            "key",
            "size",
            "state",
            "storagePath",
            "storageType",
            "lastUpdated",
            "meta1",
            "meta2",
            "meta3"
    };

    public static final String[] fullColumns = {
            "id",
            "uploadId",
            "messageId",
            "name",
            "hash",
            "key",
            "size",
            "state",
            "storagePath",
            "storageType",
            "lastUpdated",
            "meta1",
            "meta2",
            "meta3",
            "meta4",
            "meta5",
            "chatId",
            "messageType"
    };

    public static void deleteByMessageId(SQLiteDatabase db, String messageId) {
        Cursor cursor = db.query(
                "StorageTable",
                summaryColumns,
                "messageId =? ",
                new String[]{messageId},
                null,
                null,
                null
        );
        if (cursor != null) {
            // Only the first row returned for the message is handled.
            if (cursor.moveToFirst()) {
                int messageType = cursor.getInt(3);
                // uploadId doubles as the temp file name.
                String tempPath = cursor.getString(1);
                String storagePath = cursor.getString(9);
                int storageType = cursor.getInt(10);

                byte[] meta1Bytes = cursor.getBlob(12);
                // meta1 holds the thumbnail path as UTF-8 bytes; a null blob leaves no thumbnail
                // to delete.
                String thumbPath = meta1Bytes == null ? null : ByteString.of(meta1Bytes).utf8();

                // The path is kept only for storageType 3; for any other type it is dropped and no
                // storage file is touched.
                if (storageType != 3) {
                    storagePath = null;
                }

                boolean isVideo = messageType == 13;

                // Files are cleaned up only when legacyEnabled is set; the row is deleted either
                // way.
                if (NativeBridge.baseBuildConfig.legacyEnabled) {
                    if (!TextUtils.isEmpty(thumbPath)) {
                        Timber.d("Delete thumbnail file for %s", thumbPath);
                        File file = new File(thumbPath);
                        // The file is deleted first, then its parent folder is tried.
                        File thumbFolder = file.getParentFile();
                        file.delete();
                        if (thumbFolder != null) {
                            thumbFolder.delete();
                        }
                    }
                    if (!TextUtils.isEmpty(storagePath)) {
                        if (isVideo) {
                            // Video paths go to IOCipherStorage.deleteContainer instead of a plain
                            // file delete; a null dispatcher skips the delete.
                            IOCipherStorage iocStorage = ServiceProvider.getStorageUseCase().getDispatcher();
                            if (iocStorage != null) {
                                iocStorage.deleteContainer(storagePath, false);
                            }
                        } else {
                            Timber.d("Delete storage file for %s", storagePath);
                            File file = new File(storagePath);
                            File storageFolder = file.getParentFile();
                            file.delete();

                            if (storageFolder != null) {
                                storageFolder.delete();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(tempPath)) {
                        Timber.d("Delete temp file for %s", tempPath);
                        // The temp file is looked up by name in a fixed /temp/ folder, which is
                        // created first if it is absent.
                        File tempFolder = new File("/temp/");
                        tempFolder.mkdirs();
                        File tempFile = new File(tempFolder, tempPath);
                        tempFile.delete();
                    }
                }

                // Deleted by primary key, so only this row is removed.
                db.delete("StorageTable", "id=" + cursor.getLong(0), null);
            }
            cursor.close();
        }
    }
}
