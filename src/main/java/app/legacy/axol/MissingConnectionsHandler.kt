/*
 * Sends a missing-connection event for a chat through the service's notifier, with the chat id and
 * the contact ids copied into an ArrayList.
 */
package app.legacy.axol

import android.os.Bundle

internal class MissingConnectionsHandler(private val helper: AxolHelper) {
    fun notifyMissingConnections(chatId: String, biocodedIds: List<String>) {
        helper.service.messageController.notifier.sendEvent(
            "crypto.app.BIOCODED_MISSING_CONNECTION",
            Bundle().apply {
                putString("chatId", chatId)
                putStringArrayList("contactsList", ArrayList(biocodedIds))
            }
        )
    }
}
