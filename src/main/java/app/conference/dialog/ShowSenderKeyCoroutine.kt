/*
 * Shows the dialog's missing-key image unless the sender key is stored for the current conference
 * room.
 */
package app.conference.dialog

import app.conference.ConferenceCallStore
import app.core.FileUtils
import app.core.ServiceProvider

class ShowSenderKeyCoroutine(private val dialog: ConferenceCallInfoDialog,private val senderKey: String) {
    suspend operator fun invoke() {
        val roomId = ConferenceCallStore.roomId ?: ""
        // An empty key or a missing room id skips the lookup, so the image is shown.
        val hasSecKey = senderKey.isNotEmpty() && roomId.isNotEmpty() &&
                ServiceProvider.getChatRoomUseCase().hasKey(roomId, senderKey)

        when {
            hasSecKey -> FileUtils.hideView(dialog.missingImage)
            else -> FileUtils.showView(dialog.missingImage)
        }
    }
}
