/*
 * Robolectric tests of the channel DAO over the crypto database. Before each test, the
 * AppController companion gets the test application and a new instance, any open CryptoDatabase is
 * dropped, and the DAO is taken from ServiceProvider. The database is dropped again after each
 * test. One test stores a channel and reads it back three ways: by remote id, by crypto id and
 * device, and as its identity key. The other checks that updateState rewrites only the state of
 * the channel at the given index.
 */
package app.channel.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.core.AppController;
import app.core.ServiceProvider;

import crypto.app.legacy.database.room.CryptoDatabase;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The channels of the crypto database, reached through ServiceProvider as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelDaoTest {
    private ChannelDao dao;

    @Before
    public void open() {
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        // The application context and instance are set before the DAO lookup, so the database that
        // reopens below belongs to this test.
        AppController.Companion.setInstance(new AppController());
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance();
        dao = ServiceProvider.getChannelDao();
    }

    /**
     * Dropping the instance after each test keeps the next one from reading these channels.
     */
    @After
    public void close() {
        CryptoDatabase.destroyInstance();
    }

    @Test
    public void aStoredChannelReadsBackByRemoteIdAndDevice() {
        // Arguments go in this order: index, crypto id, device id, remote id, then state,
        // signature key and identity key. The assertions below read them back in that order.
        dao.insertChannels(Collections.singletonList(new Channel(3, "alice", "dev1", "r1", new byte[]{1}, new byte[]{2}, new byte[]{3})));
        Channel c = dao.getChannelByRemoteId("r1");
        assertEquals(3, c.index);
        assertEquals("alice", c.cryptoId);
        assertEquals("dev1", c.deviceId);
        assertArrayEquals(new byte[]{1}, c.state);
        assertArrayEquals(new byte[]{2}, c.signaturePubkey);
        assertArrayEquals(new byte[]{3}, c.pubIdk);
        // The lookup by crypto id and device must find exactly the one channel stored for that
        // pair.
        assertEquals(1, dao.getChannels("alice", "dev1").size());
        // The identity key can be read on its own for the pair, without loading the whole channel.
        assertArrayEquals(new byte[]{3}, dao.getPubIdk("alice", "dev1"));
    }

    @Test
    public void updateStateChangesOnlyTheChannelAtThatIndex() {
        // Both channels share crypto id, device and starting state {1} and differ only in index
        // and remote id. A state change that leaked to the wrong row would therefore show. Their
        // keys are null because only state is checked.
        dao.insertChannels(java.util.Arrays.asList(
                new Channel(1, "alice", "dev1", "r1", new byte[]{1}, null, null),
                new Channel(2, "alice", "dev1", "r2", new byte[]{1}, null, null)));
        // Index 2 gets state {9}, so index 1 must still read {1} while index 2 reads {9}.
        dao.updateState(2, new byte[]{9});
        assertArrayEquals(new byte[]{1}, dao.getChannelByIndex(1).state);
        assertArrayEquals(new byte[]{9}, dao.getChannelByIndex(2).state);
    }
}
