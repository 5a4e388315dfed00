package app.contact2;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import crypto.app.legacy.database.room.NormalDatabase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The contact DAOs over their tables as CryptoDatabase_Impl creates them (CryptoDatabase does not compile yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactDaoTest {
    private NormalDatabase db;
    private ContactSyncDaoImpl dao;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NormalDatabase.class).allowMainThreadQueries().build();
        db.getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `ContactSync` (`lookupId` TEXT NOT NULL, `contactName` TEXT NOT NULL, `isPhone` INTEGER NOT NULL, `isMail` INTEGER NOT NULL, PRIMARY KEY(`lookupId`))");
        db.getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `ContactCircle` (`circleId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`circleId`, `type`))");
        dao = new ContactSyncDaoImpl(db);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void syncContactsReadBackAndADeletedOneIsGone() {
        ContactSyncEntity phone = new ContactSyncEntity("l1", "Ann", true, false);
        ContactSyncEntity mail = new ContactSyncEntity("l2", "Ben", false, true);
        dao.insertSyncContacts(Arrays.asList(phone, mail));
        assertEquals(Arrays.asList(phone, mail), dao.getSyncContacts(10));
        dao.deleteSyncContacts(Collections.singletonList(phone));
        assertEquals(Collections.singletonList(mail), dao.getSyncContacts(10));
    }

    @Test
    public void circleChangesAddBeforeTheyRemove() {
        CircleDaoImpl circles = new CircleDaoImpl(db);
        CircleEntity family = new CircleEntity("c1", "Family", "user");
        CircleEntity work = new CircleEntity("c2", "Work", "user");
        circles.applyChanges(Arrays.asList(family, work), Collections.singletonList(family));
        assertEquals(Collections.singletonList(work), circles.getAll());
    }
}
