/*
 * Repeatedly loads locations through the view model on the IO dispatcher, pausing ten seconds
 * between loads, until the calling scope is cancelled.
 */
package app.location

import android.content.Context
import app.chat.thread2.DatabaseProvider
import crypto.app.legacy.chat.ChatObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.getLocations(
    viewModel: LocationViewModel,
    context: Context,
    locationRequest: DatabaseProvider,
    chatInfo: Ref.ObjectRef<ChatObject.GroupChat>
) {
    // reload the locations every ten seconds while the scope is active
    while (isActive) {
        withContext(Dispatchers.IO) {
            // Reads chatInfo.element on every pass, so a chat placed into the shared reference is
            // used by the next load.
            viewModel.loadLocations(context, locationRequest, chatInfo.element, viewModel.chatIds)
        }
        ensureActive()
        delay(10_000)
    }
}
