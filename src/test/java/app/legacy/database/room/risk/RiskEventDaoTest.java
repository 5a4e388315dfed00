/*
 * Checks that risk events written through ServiceProvider's DAO come back newest first. The
 * database singleton is closed around each test, so every test opens a fresh instance. The insert
 * and the read run together on a single-thread executor. get() blocks until that work ends and
 * rethrows any failure from it. Events with epochs 10 and 20 read back as 20 ("new") and then 10
 * ("old").
 */
package app.legacy.database.room.risk;

import static org.junit.Assert.assertEquals;

import app.core.AppController;
import app.core.ServiceProvider;

import crypto.app.legacy.database.room.NormalDatabase;
import crypto.app.proto.ClientRiskEvent;
import crypto.app.proto.ClientRiskType;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Risk events in the normal database through ServiceProvider, queried off the main thread as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskEventDaoTest {

    /**
     * Both annotations run this, so an instance from another test is not reused here and this one
     * is not left open for the next.
     */
    @Before
    @After
    public void close() {
        NormalDatabase.closeInstance();
    }

    @Test
    public void riskEventsReadBackNewestFirst() throws Exception {
        // The context must be set before the first DAO access below.
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        // get() waits for the worker and surfaces its exceptions in the test thread.
        List<RiskEventEntity> events = Executors.newSingleThreadExecutor().submit(() -> {
            ServiceProvider.getRiskEventDao().addRiskEvents(Arrays.asList(
                    new ClientRiskEvent.Builder().type(ClientRiskType.criskt_CONFIGURATOR_ADMIN).additional_data("old").epoch(10L).build(),
                    new ClientRiskEvent.Builder().type(ClientRiskType.criskt_CONFIGURATOR_POLICY).additional_data("new").epoch(20L).build()));
            return ServiceProvider.getRiskEventDao().getRiskEvents();
        }).get();
        assertEquals(2, events.size());
        assertEquals("new", events.get(0).additionalData);
        // The entity stores the type as a number, and this pins the policy type to 2.
        assertEquals(2, events.get(0).type);
        assertEquals(20, events.get(0).epoch);
        assertEquals("old", events.get(1).additionalData);
    }
}
