/*
 * Passes a media message to the message controller's file-meta handling and suspends until it
 * returns.
 */
package app.legacy.axol

import app.chat.message.MediaMessage

class ParseFileMetaMessage(private val axolHelper: AxolHelper, private val mediaMessage: MediaMessage) {
    suspend operator fun invoke() {
        axolHelper.service.messageController.handleFileMeta(mediaMessage)
    }
}
