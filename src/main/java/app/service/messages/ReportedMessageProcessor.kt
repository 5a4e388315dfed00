/*
 * Applies a report to its group's chat store, writes every report row to the database and persists
 * the messages the store returned as changed. It then clears the chat's unread count if needed and
 * saves those messages again on the main dispatcher. The list from applyReports drives every later
 * step.
 */
package app.service.messages

import app.auth.session.NativeBridge
import app.chat.db.ChatEntity
import app.chat.message.ReportMessage
import app.core.ServiceProvider
import crypto.app.legacy.data.message.Message
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Helper class that processes reported messages
 */
class ReportedMessageProcessor(
    private val helper: ServiceMessageHelper,
    private val report: ReportMessage,
    private val chat: Ref.ObjectRef<ChatEntity>
) {

    suspend fun process() {
        val broadcastService = helper.broadcastService
        val updatedMessages = Ref.ObjectRef<ArrayList<Message>>().apply {
            element = broadcastService.getChatStore(report.groupId).applyReports(report.reports)
        }

        val reportRepository = broadcastService.repository
        // Locking on the repository keeps other code holding the same lock from interleaving with
        // this transaction. Either every row is inserted or, if an exception is thrown, none are,
        // because the transaction is marked successful only after the loop.
        synchronized(reportRepository) {
            val database = reportRepository.messageDatabaseManager.writableDatabase
            database.beginTransaction()
            try {
                for (reportData in report.reports) {
                    val contentValues = reportRepository.buildValues(report, reportData)
                    database.insert("MessageReportTable", null, contentValues)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

        if (updatedMessages.element.isNotEmpty()) {
            helper.persistUpdatedMessages(report.groupId, updatedMessages.element)
        }

        // The unread reset happens at most once per report. The flag is cleared at the first
        // updated message whose mState is 5, even when the unread count was already zero.
        var needsNotificationCancellation = report.ownerId == NativeBridge.baseUserData.osVersion
        for (message in updatedMessages.element) {
            if (needsNotificationCancellation && message.mState == 5) {
                val currentChat = chat.element
                if (currentChat.unreadCount > 0) {
                    currentChat.unreadCount = 0
                    val saveChat = ServiceProvider.getChatRepository()
                    saveChat.saveChat(chat.element)
                    // The chat has no unread messages left, so its notification goes away
                    Timber.d("Cancel message notification")
                    helper.notifier.cancel(chat.element.chatId)
                }
                needsNotificationCancellation = false
            }
        }

        val uiMessagesNotifier = UpdatedMessagesNotifier(helper, report.groupId, updatedMessages)
        withContext(Dispatchers.Main) {
            uiMessagesNotifier.notify()
        }
    }
}
