/*
 * Passes the attachment message unchanged to the axol helper's chat-message send, the same call
 * SendAxolMessageCoroutine makes.
 */
package app.service.messages

import app.chat.message.AttachmentMessage

@Suppress("DEPRECATION")
open class SendConferenceMissedCallCoroutine() {
    open suspend operator fun invoke(helper: ServiceMessageHelper, message: AttachmentMessage) {
        helper.messageHub.axolHelper.sendAxolSendChatMessage(message)
    }
}
