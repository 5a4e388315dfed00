/*
 * Tests the sync-contact and circle DAOs that the app reaches through ServiceProvider, under
 * Robolectric. Before each test, open() installs the application context and a fresh
 * AppController, then drops any open CryptoDatabase instance before asking for a DAO. close()
 * drops it again after each test, so every test writes into a database it opened itself.
 */
package app.contact2;

import static org.junit.Assert.assertEquals;

import app.core.AppController;
import app.core.ServiceProvider;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The contact DAOs of the crypto database, reached through ServiceProvider as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactDaoTest {
    /**
     * Replaced in open() for each test, so it always belongs to the database instance opened after
     * the destroyInstance call there.
     */
    private ContactSyncDao dao;

    @Before
    public void open() {
        // The context and controller are set before the DAO is fetched, so the database that
        // getKeyDao opens sees this test's application.
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        AppController.Companion.setInstance(new AppController());
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance();
        dao = ServiceProvider.getKeyDao();
    }

    @After
    public void close() {
        // Destroyed here as well, so the next test's open() never reuses this test's instance.
        CryptoDatabase.destroyInstance();
    }

    @Test
    public void syncContactsReadBackAndADeletedOneIsGone() {
        ContactSyncEntity phone = new ContactSyncEntity("l1", "Ann", true, false);
        ContactSyncEntity mail = new ContactSyncEntity("l2", "Ben", false, true);
        dao.insertSyncContacts(Arrays.asList(phone, mail));
        // The limit of 10 covers both rows, and the expected list fixes their order: phone first,
        // then mail.
        assertEquals(Arrays.asList(phone, mail), dao.getSyncContacts(10));
        dao.deleteSyncContacts(Collections.singletonList(phone));
        assertEquals(Collections.singletonList(mail), dao.getSyncContacts(10));
    }

    @Test
    public void circleChangesAddBeforeTheyRemove() {
        CircleDao circles = ServiceProvider.getFileDao();
        CircleEntity family = new CircleEntity("c1", "Family", "user");
        CircleEntity work = new CircleEntity("c2", "Work", "user");
        // family is both added and removed in one call, and only work is left, so the removals are
        // applied after the additions.
        circles.applyChanges(Arrays.asList(family, work), Collections.singletonList(family));
        assertEquals(Collections.singletonList(work), circles.getAll());
    }
}
