/*
 * Broadcasts a messages-loaded event whose Bundle carries the chat id, the load's reload flag, and
 * whether it asked for messages.
 */
package app.service.messages

import android.os.Bundle

internal class BroadcastThreadDataCoroutine(
    private val outer: LoadThreadDataCoroutine,
    private val chatId: String
) {
    // send broadcast
    suspend operator fun invoke() {
            val b = Bundle()
            b.putString("chatId", chatId)
            b.putBoolean("messageListReload", outer.reload)
            // True only when the owning load requested a positive count.
            b.putBoolean("messageListMore", outer.count > 0)
            outer.helper.messageService.broadcast("crypto.app.BIOCODED_MESSAGES_LOADED", b)
    }
}
