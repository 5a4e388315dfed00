/*
 * Robolectric tests of the call-log DAO. Before each test, AppController gets the test
 * application, any open CryptoDatabase is dropped, and the DAO comes from ServiceProvider. The
 * database is dropped again after each test. Fixtures are MessageGroup objects with one part each.
 * The tests check three things: that inserting them yields CallLogEntity rows mapped field by
 * field, that insertIgnore leaves an existing row unchanged, and that the paging source returns
 * rows by descending start in pages of the requested size.
 */
package app.calllog2

import androidx.paging.PagingSource
import app.core.AppController
import app.core.ServiceProvider
import app.data.model.MessageGroup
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

/** The call log of the crypto database, reached through ServiceProvider as the app does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallDaoTest {
    private lateinit var dao: CallDao

    @Before
    fun open() {
        AppController.applicationContext = RuntimeEnvironment.getApplication()
        // The context and instance are set before the database is dropped and the DAO fetched, so
        // this test's application is in place when the database is opened again.
        AppController.instance = AppController()
        // the previous test's lingering coroutines may have opened it on that test's context and keys
        CryptoDatabase.destroyInstance()
        dao = ServiceProvider.getGroupDao()
    }

    /**
     * Dropping the instance after each test keeps the next test from reusing this one's database.
     */
    @After
    fun close() = CryptoDatabase.destroyInstance()

    /**
     * The single part holds the per-call values: token is the call id and offset is the start.
     * Length, flags, kind and data are fixed, so the rows differ only in call id and start.
     */
    private fun call(callId: String, start: Int) = MessageGroup(android.os.Parcel.obtain()).apply {
        name = "bob"
        label = "Bob"
        parts = arrayListOf(MessageGroup.Part(android.os.Parcel.obtain()).apply {
            token = callId; offset = start; length = 30; flags = 1; kind = 2; data = byteArrayOf(7)
        })
    }

    @Test
    fun aSyncedCallReadsBackByItsCallId() {
        dao.insertCallLogs(listOf(call("c1", 100)))
        val row = dao.findByCallId("c1")
        // The expected entity shows the mapping: name, label, offset 100, length 30, flags 1, kind
        // 2 and the data bytes. The id is copied from the row because the input does not fix it.
        assertEquals(CallLogEntity(row.id, "c1", "bob", "Bob", 100, 30, 1, 2, byteArrayOf(7)), row)
    }

    @Test
    fun insertIgnoreKeepsTheStoredRow() {
        dao.insertCallLogs(listOf(call("c1", 100)))
        val stored = dao.findByCallId("c1")
        // Same id and call id, but a different label, start and data. The stored row must come
        // back unchanged.
        dao.insertIgnore(CallLogEntity(stored.id, "c1", "bob", "Other", 5, 0, 0, 0, null))
        assertEquals(stored, dao.findByCallId("c1"))
    }

    @Test
    fun theCallListPagesNewestFirst() = runBlocking {
        // The starts run 1 to 5 for c1 to c5, so c5 has the largest start and is expected first.
        dao.insertCallLogs((1..5).map { call("c$it", it) })
        val source = dao.getAll()
        // A refresh with no key and a load size of 2 gives the first page. Its nextKey drives the
        // append below.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c5", "c4"), first.data.map { it.callId })
        val next = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) as PagingSource.LoadResult.Page
        // The append returns the next two rows, c3 and c2, which leaves c1 for a third page.
        assertEquals(listOf("c3", "c2"), next.data.map { it.callId })
    }
}
