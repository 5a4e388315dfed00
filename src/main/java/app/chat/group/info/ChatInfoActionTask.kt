package app.chat.group.info

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the "add admins" row launches: opens the contact picker for new admins; the
 * completion argument is the launcher's and unused.
 */
class ChatInfoActionTask(
    private val viewModel: GroupChatInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openAddAdminsScreen(viewModel)
}
