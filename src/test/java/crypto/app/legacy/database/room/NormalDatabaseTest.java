package crypto.app.legacy.database.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;


import app.legacy.database.room.logs.LogDao;
import app.legacy.database.room.logs.LogEntity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NormalDatabaseTest {

    /** Opened as ServiceProvider.getNormalDatabase does (that class does not compile yet). */
    private static NormalDatabase open() {
        Context context = RuntimeEnvironment.getApplication();
        NormalDatabase.instance = Room.databaseBuilder(context, NormalDatabase.class, "normal_database.db")
                .fallbackToDestructiveMigration().allowMainThreadQueries().build();
        return NormalDatabase.instance;
    }

    @After
    public void close() {
        NormalDatabase.closeInstance();
    }

    @Test
    public void logsOfADaySurviveAReopenAndOlderOnesAreDeleted() {
        LogDao dao = open().logDao();
        dao.saveLog(new LogEntity(0, "E", "old", 500L));
        dao.saveLog(new LogEntity(0, "I", "today", 1500L));
        NormalDatabase.closeInstance();
        assertNull(NormalDatabase.instance);

        dao = open().logDao();
        List<LogEntity> logs = dao.getLogsByDay(1000L, 1999L);
        assertEquals(1, logs.size());
        assertEquals("today", logs.get(0).logData);

        dao.deleteOlderThan(1500L);
        assertEquals(0, dao.getLogsByDay(0L, 2000L).size());
    }
}
