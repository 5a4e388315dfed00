/*
 * Checks MessageDao on a chat's own database, opened for chat c1 the way the chat room code opens
 * it: first a key for the chat, then its helper. The setup fills the AppController statics that
 * the use case reads. Teardown destroys both database singletons, so each test reopens them. Tests
 * insert rows, read them back, update and delete them by message id, and page the thread.
 */
package app.data.message

import androidx.paging.PagingSource
import app.chat.db.ChatRepository
import app.core.AppController
import app.core.ServiceProvider
import crypto.app.legacy.chatroom.database.ChatRoomDb
import crypto.app.legacy.database.room.CryptoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A chat's own message database (ChatRoomDb), reached as the chat room code does: a key made for the chat, then its helper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageDaoTest {
    private lateinit var dao: MessageDao

    @Before
    fun open() = runBlocking(Dispatchers.IO) {
        AppController.applicationContext = RuntimeEnvironment.getApplication()
        AppController.instance = AppController().apply { chatRepository = ChatRepository() }
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance()
        // The key must exist before getThreadDbHelper is called, and the !! below requires that
        // call to return a helper.
        ServiceProvider.getChatRoomUseCase().createDbChatKey("c1")
        dao = ServiceProvider.getChatRoomUseCase().getThreadDbHelper("c1")!!.dao
    }

    @After
    fun close() {
        ChatRoomDb.destroyInstance()
        CryptoDatabase.destroyInstance()
    }

    /**
     * Only the message id and epoch vary between rows; every row is built with 0 as its first
     * field.
     */
    private fun message(id: String, epoch: Int) = ThreadEntity(0, id, "text $id", 0, epoch, "alice", 0, 1, null, "r")

    @Test
    fun aMessageReadsBackAndItsStateChanges() = runBlocking(Dispatchers.IO) {
        dao.insertMessage(message("m1", 5))
        val stored = dao.findMessageByMessageId("m1")
        // The stored row's first field differs from the built one, so it is copied across and
        // every other field must round-trip unchanged.
        assertEquals(message("m1", 5).copy(id = stored.id), stored)

        dao.updateState("m1", 3)
        // The row is re-read by its stored id to see the new state 3.
        assertEquals(3, dao.getMessageById(stored.id).state)
        dao.deleteMessages(listOf("m1"))
        assertNull(dao.findMessageByMessageId("m1"))
    }

    @Test
    fun theThreadPagesNewestFirst() = runBlocking(Dispatchers.IO) {
        (1..5).forEach { dao.insertMessage(message("m$it", it)) }
        val source = dao.pagingSource()

        // A refresh with no key and a load size of 2 gives the two newest of m1 to m5. Appending
        // from its nextKey gives the next two, m3 and m2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("m5", "m4"), first.data.map { it.messageId })
        val next = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("m3", "m2"), next.data.map { it.messageId })
    }
}
