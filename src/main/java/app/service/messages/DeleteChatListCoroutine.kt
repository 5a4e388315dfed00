/*
 * Deletes each listed chat in order, then sends one chat-deleted event with a null chatId rather
 * than one per chat; an empty list still sends it.
 */
package app.service.messages

import android.os.Bundle

@Suppress("DEPRECATION")
open class DeleteChatListCoroutine {

    open suspend operator fun invoke(helper: ServiceMessageHelper,
                                       chatIdList: ArrayList<String>) {

        // Delete each chat on the list.
        for (chatId in chatIdList)
            helper.deleteChatData(chatId)

        // Report event.
        val data = Bundle()
        data.putString("chatId", null)
        helper.messageHub.send("crypto.app.BIOCODED_CHAT_DELETED", data)
    }
}
