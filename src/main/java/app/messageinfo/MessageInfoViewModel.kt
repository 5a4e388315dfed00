/*
 * Holds the message shown on the message-info screen and loads the contacts who have read it.
 * loadReports needs message to be set first. It queries the report table on the IO dispatcher
 * while holding the table's lock, then sorts the readers and posts them to reports on the main
 * thread. getAuthorId reads from the same message LiveData.
 */
package app.messageinfo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.AppController
import app.core.ServiceProvider
import app.chat.thread2.ChatNameComparator
import app.contact.CryptoContact
import app.chat.message2.MessageRef
import app.camera.logo.SingleLiveEvent
import crypto.app.legacy.data.message.Message
import crypto.app.proto.BiocodedMessageReportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SQLiteDatabase
import java.util.Collections

class MessageInfoViewModel(
    application: Application
) : AndroidViewModel(application) {

    init {
        application.applicationContext
    }

    val message = MutableLiveData<Message>()
    val reports = MutableLiveData<List<MessageRef>>()
    /**
     * When false, loadReports returns without querying.
     */
    var reportsEnabled = true

    val inviteEvent = SingleLiveEvent<InviteContact>()

    /**
     * Returns an empty string when no message has been set.
     */
    fun getAuthorId(): String {
        return message.value?.mAuthorId.orEmpty()
    }

    fun loadReports() {
        if (!reportsEnabled) return
        // If no message is set yet, nothing is launched and reports keeps its old value.
        message.value?.let { message ->

            viewModelScope.launch {
                val readsList = withContext(Dispatchers.IO) {
                    val reportTable = AppController.instance.getMessageReportTable()
                    val chatId = message.mChatId
                    val messageId = message.mMessageId
                    val contactRepository = ServiceProvider.contactRepository()
                    // Locking the table object serializes this query with other code that
                    // synchronizes on the same table.
                    synchronized(reportTable) {
                        val database: SQLiteDatabase = reportTable.messageDatabaseManager.database
                        var reads: ArrayList<MessageRef>? = null
                        // Only the "read" reports of this message, one row per reader
                        val selection = "chat_id=? AND message_id=? AND report_type=" +
                                BiocodedMessageReportType.bmrt_read.value
                        // Passing "biocoded_id" as groupBy collapses duplicate read reports from
                        // one reader into a single row.
                        val cursor = database.query(
                            "MessageReportTable", reportTable.COLUMNS, selection,
                            arrayOf(chatId, messageId), "biocoded_id", null, null
                        )
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                reads = ArrayList(cursor.count)
                                do {
                                    // Column 2 of reportTable.COLUMNS is used as the reader's
                                    // contact id and column 1 as an int stored in MessageRef. Both
                                    // depend on the order of that array.
                                    val contact = contactRepository.findContact(cursor.getString(2))
                                    reads.add(MessageRef(cursor.getInt(1), contact))
                                } while (cursor.moveToNext())
                                // With readers "Zed" and "Amy", the list is reordered to whatever
                                // ChatNameComparator ranks first.
                                Collections.sort(reads, ChatNameComparator(reportTable))
                            }
                            cursor.close()
                        }
                        // Stays null when the cursor is null or has no rows, so observers of
                        // reports receive null rather than an empty list.
                        reads
                    }
                }
                // Runs back on viewModelScope's main dispatcher, so the value is set directly
                // rather than posted.
                reports.value = readsList
            }
        }

    }

    data class InviteContact(
        val contact: CryptoContact
    )
}
