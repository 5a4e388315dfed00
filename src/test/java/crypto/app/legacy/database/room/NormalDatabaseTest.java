/*
 * Checks the log table of the normal database through ServiceProvider.getMessageDao(), with each
 * call run on one background executor thread, off the main thread. Every test starts and ends with
 * the instance closed, so the first DAO call opens it again. Two logs are saved, the instance is
 * closed and reopened by the next query, a day range returns only the log inside it, and
 * deleteOlderThan then leaves nothing in a wide range.
 */
package crypto.app.legacy.database.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.AppController;
import app.core.ServiceProvider;
import app.legacy.database.room.logs.LogEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The normal database through ServiceProvider, queried off the main thread as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NormalDatabaseTest {

    /**
     * Both annotations sit on one method, so the instance is closed before and after each test.
     */
    @Before
    @After
    public void close() {
        NormalDatabase.closeInstance();
    }

    @Test
    public void logsOfADaySurviveAReopenAndOlderOnesAreDeleted() throws Exception {
        // The application context must be set before the first DAO call opens the database.
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        ExecutorService io = Executors.newSingleThreadExecutor();
        // get() blocks until the writes finish and rethrows any failure from the background
        // thread.
        io.submit(() -> {
            ServiceProvider.getMessageDao().saveLog(new LogEntity(0, "E", "old", 500L));
            ServiceProvider.getMessageDao().saveLog(new LogEntity(0, "I", "today", 1500L));
        }).get();
        NormalDatabase.closeInstance();
        // With the instance null, the next DAO call has to open the database again, so the query
        // below reads what was written to disk.
        assertNull(NormalDatabase.instance);

        // The range 1000 to 1999 takes the log at 1500 and leaves out the one at 500.
        List<LogEntity> logs = io.submit(() -> ServiceProvider.getMessageDao().getLogsByDay(1000L, 1999L)).get();
        assertEquals(1, logs.size());
        assertEquals("today", logs.get(0).logData);

        io.submit(() -> ServiceProvider.getMessageDao().deleteOlderThan(1500L)).get();
        // With logs at 500 and 1500, an empty result over 0 to 2000 means a log stamped exactly
        // 1500 is removed as well.
        assertEquals(0, io.submit(() -> ServiceProvider.getMessageDao().getLogsByDay(0L, 2000L)).get().size());
    }
}
