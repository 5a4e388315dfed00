package app.storage.entity;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import crypto.app.legacy.database.room.NormalDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UploadStorageDaoImpl over the Storage table as CryptoDatabase_Impl creates it (CryptoDatabase does not compile yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageDaoTest {
    private NormalDatabase db;
    private UploadStorageDaoImpl dao;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NormalDatabase.class).allowMainThreadQueries().build();
        db.getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `Storage` (`uploadId` TEXT, `messageId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileKey` BLOB, `fileHash` TEXT, `state` INTEGER NOT NULL, `storagePath` TEXT, `storagePathType` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `meta1` BLOB, `meta2` BLOB, `meta3` BLOB, `meta4` BLOB, `meta5` BLOB, PRIMARY KEY(`chatId`, `messageId`))");
        dao = new UploadStorageDaoImpl(db);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void anUploadReadsBackByMessageAndByUploadId() {
        StorageEntity upload = new StorageEntity("u1", "m1", "chat", 1, "a.jpg", 42L, new byte[]{1}, "h",
                2, "/p", 3, 99L, new byte[]{4}, new byte[]{5}, new byte[]{6}, new byte[]{7}, new byte[]{8});
        dao.insert(upload);
        assertEquals(upload, dao.getStorageDataByMessageId("chat", "m1"));
        assertEquals("m1", dao.getMessageId("u1"));
        assertEquals(1, dao.countByUploadId("u1"));
    }

    @Test
    public void anUploadStateChangeIsWhatTheStatusReads() {
        dao.insert(new StorageEntity("u1", "m1", "chat", 1, "a.jpg", 42L, null, null, 0, null, 0, 1L, null, null, null, null, null));
        assertEquals(1, dao.updateFileSize("u1", 3, 50L));
        assertEquals(Integer.valueOf(3), dao.getFileStatus("u1"));
        assertEquals(50L, dao.getStorageDataByMessageId("chat", "m1").lastUpdated);
    }
}
