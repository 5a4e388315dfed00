/*
 * Asks Android to start BiocodedService with the drain-messages action, using the call's context.
 */
package app.conference

import android.content.Intent
import crypto.app.legacy.service.BiocodedService

internal class DrainMessagesCoroutine(
    private val call: GroupChatCall) {
    fun run() {
        // The explicit component means only BiocodedService receives this action.
        call.groupUseCases.context.startService(
            Intent(
                "crypto.app.ACTION_DRAIN_MESSAGES",
                null,
                call.groupUseCases.context,
                BiocodedService::class.java
            )
        )
    }
}
