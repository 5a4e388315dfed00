/*
 * Hands the attachment request to the service's key manager for sending; nothing else happens
 * here.
 */
package app.service.messages

import app.chat.message.AttachmentMessage

class SendRmkKeyCoroutine(private val service: ServiceMessageHelper, private val rmkRequest: AttachmentMessage) {

    suspend fun invokeSuspend() {
        service.service.keyManager.send(rmkRequest)
    }

}
