/*
 * Asks the message controller to load a failed chat message, and logs an error when nothing loads
 * or the loaded message lacks a chat id.
 */
package app.legacy.axol

import app.chat.message.ChatFailureMessage
import crypto.app.legacy.data.message.Message
import timber.log.Timber

class ParseFailedMessage(private val axolHelper: AxolHelper, private val chatFailureMessage: ChatFailureMessage) {
    suspend operator fun invoke() {
        val loadMessage: Message? = axolHelper.service.messageController.loadMessage(this.chatFailureMessage)
        if (loadMessage == null || loadMessage.mChatId.isNullOrEmpty()) {
            Timber.e("Missing chat or chatId while parsing messages")
        }
    }
}
