/*
 * Saves each message from the shared list through the helper under the group id, in list order; an
 * empty list does nothing.
 */
package app.service.messages

import crypto.app.legacy.data.message.Message
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Helper class that notifies about updated messages
 */
class UpdatedMessagesNotifier(
    private val helper: ServiceMessageHelper,
    private val groupId: String,
    private val updatedMessages: Ref.ObjectRef<ArrayList<Message>>
) {

    suspend fun notify() {
        val chatId = groupId
        val messages = updatedMessages.element
        for (message in messages) {
            helper.saveMessage(chatId, message)
        }
    }
}
