/*
 * Checks, under Robolectric, that the settings DAO reached through ServiceProvider stores a row by
 * key and replaces it on a second insert. Each test sets a fresh AppController on the test
 * application and drops the shared database instance before and after, so the DAO opens a new one.
 */
package app.settings2;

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

/** The settings of the crypto database, reached through ServiceProvider as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsDaoTest {
    private SettingsDao dao;

    @Before
    public void open() {
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        // ServiceProvider reaches the database through AppController, so the context and instance
        // are set before the DAO is fetched.
        AppController.Companion.setInstance(new AppController());
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance();
        dao = ServiceProvider.getCryptoDao();
    }

    @After
    public void close() {
        // Dropping the instance here keeps the next test from reusing this test's open database.
        CryptoDatabase.destroyInstance();
    }

    @Test
    public void aSettingReadsBackUnderItsKeyAndASecondInsertReplacesIt() {
        // The first row under "pin" has null fields, and the second insert with the same key must
        // replace it, so the read returns the filled entity.
        dao.insert(new SettingsEntity("pin", "old", new byte[]{1}, null, null, null, null));
        SettingsEntity stored = new SettingsEntity("pin", "text", new byte[]{1}, new byte[]{2}, new byte[]{3}, new byte[]{4}, new byte[]{5});
        dao.insert(stored);
        // Room returns a new object, so this holds only if SettingsEntity compares its fields by
        // value, byte arrays included.
        assertEquals(stored, dao.getSetting("pin"));
    }
}
