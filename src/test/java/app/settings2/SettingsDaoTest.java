package app.settings2;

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

/** SettingsDaoImpl over the Settings table as CryptoDatabase_Impl creates it (CryptoDatabase does not compile yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsDaoTest {
    private NormalDatabase db;
    private SettingsDaoImpl dao;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NormalDatabase.class).allowMainThreadQueries().build();
        db.getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`keyId` TEXT NOT NULL, `keyText` TEXT, `rawValue1` BLOB, `rawValue2` BLOB, `rawValue3` BLOB, `rawValue4` BLOB, `rawValue5` BLOB, PRIMARY KEY(`keyId`))");
        dao = new SettingsDaoImpl(db);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void aSettingReadsBackUnderItsKeyAndASecondInsertReplacesIt() {
        dao.insert(new SettingsEntity("pin", "old", new byte[]{1}, null, null, null, null));
        SettingsEntity stored = new SettingsEntity("pin", "text", new byte[]{1}, new byte[]{2}, new byte[]{3}, new byte[]{4}, new byte[]{5});
        dao.insert(stored);
        assertEquals(stored, dao.getSetting("pin"));
    }
}
