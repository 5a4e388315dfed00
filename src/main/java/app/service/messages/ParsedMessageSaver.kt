/*
 * Saves a parsed location message through the owning job's helper, using the chat id held in the
 * shared reference when save runs.
 */
package app.service.messages

import app.chat.message2.LocationMessage
import kotlin.jvm.internal.Ref

/**
 * Helper class that saves parsed location message
 */
class ParsedMessageSaver(
    private val owner: ParseMessageJob,
    private val chatId: Ref.ObjectRef<String>,
    private val message: LocationMessage
) {

    suspend fun save() {
        owner.helper.saveMessage(chatId.element, message)
    }
}
