package app.camera.chat

import android.content.Context
import app.chat.db.ChatEntity

/**
 * Keeps the chat the user has open in a thread screen: onChatOpened records its id and type each
 * time the thread shows a fresh page of messages.
 */
class ChatActivityTracker private constructor(val context: Context) {
    var openChatId: String? = null
    var openChatType: ChatEntity.ChatType? = null

    @Synchronized
    fun onChatOpened(chatId: String, type: ChatEntity.ChatType?) {
        openChatId = chatId
        openChatType = type
    }

    companion object {
        private var instance: ChatActivityTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ChatActivityTracker =
            instance ?: ChatActivityTracker(context.applicationContext ?: context).also { instance = it }
    }
}
