/*
 * Deletes one chat's stored data through the helper, then broadcasts a chat-deleted event carrying
 * that chat's id.
 */
package app.service.messages

import android.os.Bundle

@Suppress("DEPRECATION")
open class DeleteChatCoroutine {

    open suspend operator fun invoke(helper: ServiceMessageHelper, chatId: String) {
        helper.deleteChatData(chatId)

        // Report event.
        val data = Bundle()
        data.putString("chatId", chatId)
        helper.messageHub.send("crypto.app.BIOCODED_CHAT_DELETED", data)
    }
}
