/*
 * Checks, under Robolectric, the upload DAO reached through ServiceProvider: one stored row read
 * back by chat and message, by upload id, and after a status update. As in the settings test, each
 * test sets a fresh AppController on the test application and drops the shared database instance
 * before and after, so every test starts with a newly opened database.
 */
package app.storage.entity;

import static org.junit.Assert.assertEquals;

import app.core.AppController;
import app.core.ServiceProvider;

import crypto.app.legacy.database.room.CryptoDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The uploads of the crypto database, reached through ServiceProvider as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageDaoTest {
    private StorageDao dao;

    @Before
    public void open() {
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        AppController.Companion.setInstance(new AppController());
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance();
        // Fetched only after the instance is destroyed, so the DAO belongs to the database opened
        // for this test.
        dao = ServiceProvider.getStorageDao();
    }

    @After
    public void close() {
        CryptoDatabase.destroyInstance();
    }

    @Test
    public void anUploadReadsBackByMessageAndByUploadId() {
        // "u1" is the upload id, "m1" the message id and "chat" the chat key used by the lookups
        // below. Every other field is filled, so the round trip compares every column.
        StorageEntity upload = new StorageEntity("u1", "m1", "chat", 1, "a.jpg", 42L, new byte[]{1}, "h",
                2, "/p", 3, 99L, new byte[]{4}, new byte[]{5}, new byte[]{6}, new byte[]{7}, new byte[]{8});
        dao.insert(upload);
        assertEquals(upload, dao.getStorageDataByMessageId("chat", "m1"));
        // The reverse lookup goes from upload id to message id.
        assertEquals("m1", dao.getMessageId("u1"));
        // A single insert leaves exactly one row for "u1".
        assertEquals(1, dao.countByUploadId("u1"));
    }

    @Test
    public void anUploadStateChangeIsWhatTheStatusReads() {
        // None of the numbers here is 50, so the later read shows 50 only if the update wrote it.
        dao.insert(new StorageEntity("u1", "m1", "chat", 1, "a.jpg", 42L, null, null, 0, null, 0, 1L, null, null, null, null, null));
        // The 1 is the count of rows the update touched. The call sets the status to 3 and the
        // lastUpdated value to 50, as the next two checks read.
        assertEquals(1, dao.updateFileSize("u1", 3, 50L));
        assertEquals(Integer.valueOf(3), dao.getFileStatus("u1"));
        // The timestamp is read through the message lookup, so the update must land on the same
        // row that lookup finds.
        assertEquals(50L, dao.getStorageDataByMessageId("chat", "m1").lastUpdated);
    }
}
