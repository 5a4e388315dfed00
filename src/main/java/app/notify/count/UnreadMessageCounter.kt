package app.notify.count

import android.content.Context
import app.core.AppController

/**
 * Unread state of the chats as the notifications show it. markRead runs once a chat's stored unread
 * count is reset (single, group or room alike) and tells the screens that unread state changed.
 */
class UnreadMessageCounter private constructor(val context: Context) {

    @Synchronized
    fun markRead(chatId: String, isChatRoom: Boolean) {
        AppController.getInstance().notificationsUseCase.broadcastUnreadChange()
    }

    companion object {
        private var instance: UnreadMessageCounter? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): UnreadMessageCounter =
            instance ?: UnreadMessageCounter(context.applicationContext ?: context).also { instance = it }
    }
}
