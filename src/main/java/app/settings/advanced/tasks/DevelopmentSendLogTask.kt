/*
 * Sends the app log through the legacy Logger using the development settings fragment's context;
 * the class can be launched directly as a coroutine block, and the completion callback it passes
 * ignores its argument and does nothing.
 */
package app.settings.advanced.tasks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import crypto.app.legacy.log.Logger as Logger2
import crypto.app.settings.advanced.DevelopmentSettingsFragment

class DevelopmentSendLogTask(
    private val fragment: DevelopmentSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(fragment: DevelopmentSettingsFragment, completion: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val ctx = fragment.requireContext()
        Logger2.sendLog(ctx) { _ -> Unit }
    }
}
