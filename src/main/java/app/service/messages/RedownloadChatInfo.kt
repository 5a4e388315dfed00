/*
 * Rebuilds a chat's group details from its cached info entry, saves the chat, then asks for fresh
 * info.
 */
package app.service.messages

import timber.log.Timber

class RedownloadChatInfo(private val service: ServiceMessageHelper, private val chatId: String) {
    suspend fun run() {
        try {
            val chat = service.loadChat(chatId) ?: throw Exception("Missing chat")
            val chatInfo = service.service.chatInfoTable[chat.chatId] ?: throw Exception("No group chat info data")
            val groupInfo = service.parseGroupInfo(chat, chatInfo)
            if (!service.applyChatInfo(chat, groupInfo)) {
                throw Exception("Error parsing chat info data")
            }
            service.saveChat(chat)

            service.requestChatInfo(chat.chatId)
        } catch (ex: Exception) {
            // Every failure above (missing chat, missing data or a false applyChatInfo) ends here
            // and is logged without the exception, and run then returns normally.
            Timber.w("Error getting chat info data")
        }
    }
}
