/*
 * Resolves the chat entity for the given chat object, then passes it with the message to the
 * service's resend.
 */
package app.service.messages

import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.data.message.Message

internal class ResendMessageCoroutine(
    private val service: ServiceMessageHelper,
    private val chatObject: ChatObject,
    private val message: Message,
) {
    suspend operator fun invoke() {
        val chatEntity = service.getChatEntity(chatObject)
        service.resendMessage(chatEntity, message)
    }
}
