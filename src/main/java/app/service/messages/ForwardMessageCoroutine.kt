/*
 * Forwards an existing message to a chat resolved from a ChatObject. The message is copied with
 * this device's id and the target room, flagged as forwarded, then sent through the service
 * helper.
 */
package app.service.messages

import app.auth.session.BaseUserData as BaseUser
import app.auth.session.NativeBridge
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.data.message.Message
import timber.log.Timber

class ForwardMessageCoroutine(private val service: ServiceMessageHelper, private val chatObject: ChatObject, private val message: Message) {

    suspend fun invokeSuspend() {
        // A null room ends the forward after a warning whose text only says whether the target was
        // a single chat.
        val chatRoom = service.findOrCreateChat(chatObject)
            ?:run{ if (chatObject is ChatObject.SingleChat) Timber.w("can't create single chat")
            else Timber.w("chatObject is not single chat and missing")
            return}
        val baseUser: BaseUser = NativeBridge.baseUserData
        val forwardedMessage: Message = message.copy(baseUser.getDeviceId(), chatRoom, message.mReplyMessageId)
        forwardedMessage.markAsForward()
        service.sendMessage(chatRoom, forwardedMessage)
    }

}
