/*
 * Broadcasts a chat reload event. Its Bundle holds the upgraded chat, converted together with the
 * upgrade's member list into a parcelable chat object.
 */
package app.service.messages

import android.os.Bundle
import app.core.ServiceProvider

internal class UpgradeChatReloadCoroutine(
    private val outer: UpgradeChatCoroutine
) {
    suspend operator fun invoke() {
            val b = Bundle()
            b.putParcelable(
                "chatObject",
                ServiceProvider.getChatUseCase().toChatObject(outer.chat, outer.members)
            )
            outer.helper.messageService.broadcast("crypto.app.BIOCODED_CHAT_RELOAD", b)
    }
}
