/*
 * Checks the chat DAO, reached through ServiceProvider, against the crypto database under
 * Robolectric. Before each test the app context and controller are reset and any open database
 * instance is torn down, so every test opens its own. One test writes a chat and its key row,
 * drops the instance and reads both back, which shows they live in storage and not only in the
 * open instance. The other pages the chat list two rows at a time and checks the order and which
 * rows are left out.
 */
package app.chat.db

import androidx.paging.PagingSource
import app.chat.db.ChatEntity.ChatState
import app.core.AppController
import app.core.ServiceProvider
import crypto.app.legacy.database.room.CryptoDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The chats of the crypto database, opened through ServiceProvider as the chat code reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatDaoTest {
    @Before
    fun start() {
        // The app-wide context and controller are replaced before the lingering database is
        // dropped, so a reopen during this test happens after this test's application is in place.
        AppController.applicationContext = RuntimeEnvironment.getApplication()
        AppController.instance = AppController()
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance()
    }

    /**
     * Dropping the instance after each test as well leaves nothing open when the next test's setup
     * runs.
     */
    @After
    fun stop() = CryptoDatabase.destroyInstance()

    /**
     * Builds a group chat in which only the id, last epoch, state and pinned flag vary, and the
     * title is derived from the id; two calls with the same arguments give the entities the reopen
     * test expects to be equal.
     */
    private fun chat(id: String, lastEpoch: Int, state: ChatState = ChatState.Normal, pinned: Boolean = false) =
        ChatEntity(id, "Chat $id", 2, 1, "m1", 0, lastEpoch, state, ChatEntity.ChatType.Group,
            notificationType = ChatEntity.NotificationType.Mute, chatConfig = byteArrayOf(3), pinned = pinned)

    @Test
    fun aChatAndItsKeySurviveReopeningTheDatabase() {
        ServiceProvider.chatDao().insert(chat("c1", 5))
        ServiceProvider.chatDao().insert(ChatDbKeyEntity("c1", byteArrayOf(1, 2)))
        // Closing the instance here forces the reads below to open the database again, so they
        // pass only if the rows were really written.
        CryptoDatabase.destroyInstance()

        assertEquals(chat("c1", 5), ServiceProvider.chatDao().getChat("c1"))
        assertEquals(ChatDbKeyEntity("c1", byteArrayOf(1, 2)), ServiceProvider.chatDao().getChatMember("c1"))
    }

    @Test
    fun theChatListPagesPinnedFirstThenNewestWithoutUninitializedRooms() = runBlocking {
        // Four rows: old (epoch 1), new (epoch 9), pinned (epoch 2, pinned) and room (epoch 10,
        // uninitialized). The expected order is pinned, new, old: the pinned row leads despite its
        // low epoch, new outranks old by epoch, and room is left out although its epoch is the
        // highest.
        ServiceProvider.chatDao().insertAll(listOf(chat("old", 1), chat("new", 9), chat("pinned", 2, pinned = true),
            chat("room", 10, ChatState.ChatRoomUnitialized)))
        val source = ServiceProvider.chatDao().getAllChatsPaged()

        // A refresh with no key and a load size of 2 gives the first two rows; the cast fails the
        // test if the source returns anything other than a page.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("pinned", "new"), first.data.map { it.chatId })
        // Appending from the first page's next key, again with size 2, yields only the one row
        // left, because the uninitialized room is never part of the list.
        val next = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("old"), next.data.map { it.chatId })
    }
}
