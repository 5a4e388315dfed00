/*
 * Passes an attachment message straight to the axol helper's chat-message send, with no other
 * work.
 */
package app.service.messages

import app.chat.message.AttachmentMessage

@Suppress("DEPRECATION")
open class SendAxolMessageCoroutine {
    open suspend operator fun invoke(helper: ServiceMessageHelper, message: AttachmentMessage) {

        helper.messageHub.axolHelper.sendAxolSendChatMessage(message)
    }
}
