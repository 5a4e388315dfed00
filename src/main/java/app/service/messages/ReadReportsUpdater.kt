/*
 * Sets each message's read report count from the store's read message ids.
 */
package app.service.messages

import app.chat.thread2.MessageReportStore
import crypto.app.legacy.data.message.Message

class ReadReportsUpdater(private val reportStore: MessageReportStore, private val chatId: String, private val messages: ArrayList<Message>) {
    fun update() {
        // An id listed three times gives a count of 3; messages with no entry get 0.
        val eachCount = ReportIterable(this.reportStore.getReadMessageIds(this.chatId, this.messages)).eachCount()
        for (message in messages) {
            message.setReadReportCount(eachCount[message.mMessageId] ?: 0)
        }
    }
}
