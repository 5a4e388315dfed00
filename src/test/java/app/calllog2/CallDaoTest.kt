package app.calllog2

import androidx.paging.PagingSource
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.model.MessageGroup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The Calls table as CryptoDatabase_Impl creates it, in a Room database of its own (CryptoDatabase
 * does not compile yet); its invalidation tracker knows Calls, which the paging source observes.
 */
abstract class CallsDb : RoomDatabase()

class CallsDb_Impl : CallsDb() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE IF NOT EXISTS `Calls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callId` TEXT NOT NULL, `callerId` TEXT NOT NULL, `callerName` TEXT, `start` INTEGER, `duration` INTEGER, `hangup` INTEGER, `type` INTEGER, `streamData` BLOB)")
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build())

    override fun createInvalidationTracker() = InvalidationTracker(this, "Calls")

    override fun clearAllTables() {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallDaoTest {
    private lateinit var db: CallsDb
    private lateinit var dao: CallDaoImpl

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CallsDb::class.java)
            .allowMainThreadQueries().build()
        dao = CallDaoImpl(db)
    }

    @After
    fun close() = db.close()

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
        assertEquals(CallLogEntity(row.id, "c1", "bob", "Bob", 100, 30, 1, 2, byteArrayOf(7)), row)
    }

    @Test
    fun insertIgnoreKeepsTheStoredRow() {
        dao.insertCallLogs(listOf(call("c1", 100)))
        val stored = dao.findByCallId("c1")
        dao.insertIgnore(CallLogEntity(stored.id, "c1", "bob", "Other", 5, 0, 0, 0, null))
        assertEquals(stored, dao.findByCallId("c1"))
    }

    @Test
    fun theCallListPagesNewestFirst() = runBlocking {
        dao.insertCallLogs((1..5).map { call("c$it", it) })
        val source = dao.getAll()
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c5", "c4"), first.data.map { it.callId })
        val next = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c3", "c2"), next.data.map { it.callId })
    }
}
