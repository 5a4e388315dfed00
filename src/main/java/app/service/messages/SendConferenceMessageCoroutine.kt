/*
 * Forwards a conference message to the axol helper's call-key send, tagged with the cemnt_message
 * notification type and fixed numeric arguments 3 and 1.
 */
package app.service.messages

import crypto.app.proto.BiocodedMessage
import crypto.app.proto.CryptoEncryptedMessageNotificationType

open class SendConferenceMessageCoroutine() {

    open suspend operator fun invoke(helper: ServiceMessageHelper,
                                     sessionId: String?,
                                     mediaServerId: String?,
                                     staffUserId: String?,
                                     msg: BiocodedMessage) {

        // sessionId is passed in both the first and fourth positions.
        helper.messageHub.axolHelper.sendCallKeyMessage(sessionId,
            mediaServerId,
            staffUserId,
            sessionId,
            msg,
            CryptoEncryptedMessageNotificationType.cemnt_message,
            3,
            1)
    }
}
