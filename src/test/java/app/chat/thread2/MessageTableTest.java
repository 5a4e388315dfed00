/*
 * Stores a message in a chat's table, then drops the database manager's singleton and the cached
 * chat tables so a second app start has to reopen the database before reading the message back.
 * `start()` builds and unlocks a fresh controller each time. The `@Before` and `@After` methods
 * clear the static state that tests would otherwise share.
 */
package app.chat.thread2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chat.message2.LinkMessage;
import app.core.AppController;
import app.data.message.ThreadEntity;

import crypto.app.legacy.data.message.Message;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat's legacy message table in MessageDatabase.db, reached through AppController.getChatStore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageTableTest {

    /** The app at a start: a new controller whose database secrets are unlocked (AuthUseCase.getCryptoState). */
    private static AppController start() throws Exception {
        AppController.Companion.setApplicationContext(RuntimeEnvironment.getApplication());
        // Each call registers a new controller as the companion's instance, so the second
        // `start()` in a test replaces the first.
        AppController controller = new AppController();
        AppController.Companion.setInstance(controller);
        // Every start unlocks with the same fixed passphrase, which the reopened database needs in
        // order to read what the first start wrote.
        controller.getDatabase().unlock("0123456789abcdef".toCharArray());
        return controller;
    }

    @Before
    public void open() {
        // Clearing the singleton and the table cache means a test never reuses a manager or table
        // left over from an earlier test.
        MessageDatabaseManager.instance = null;
        MessageTable.sChats.clear();
    }

    @After
    public void close() {
        // Deleting the database file after each test lets the next test begin with no stored
        // messages.
        MessageDatabaseManager.deleteMessageDatabase(RuntimeEnvironment.getApplication());
        MessageTable.sChats.clear();
    }

    @Test
    public void aChatsMessageSurvivesReopeningTheDatabase() throws Exception {
        Message sent = new LinkMessage(new ThreadEntity(0, "m1", "hello", Message.TYPE_TEXT, 100, "alice", 0,
                Message.STATE_DELIVERED, null, null), "chat1", Pattern.compile("x"));
        // Only a positive result from `insertMessage` counts as a stored row.
        assertTrue(start().getChatStore("chat-1").insertMessage(sent) > 0);
        // Runs the manager's cleanup task, then forgets the manager and the tables, so the read
        // below can't be served from objects still held in memory.
        MessageDatabaseManager.instance.cleanupRunnable.run();
        MessageDatabaseManager.instance = null;
        MessageTable.sChats.clear();

        // The expected values are the ones given to the `ThreadEntity` above: text "hello", epoch
        // 100, author "alice", state delivered.
        Message read = start().getChatStore("chat-1").getMessage(sent.mMessageId);
        assertEquals("hello", read.mMessage.utf8());
        assertEquals(100, read.mEpoch);
        assertEquals("alice", read.mAuthorId);
        assertEquals(Message.STATE_DELIVERED, read.mState);
    }
}
