package app.chat.group.info

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the "add participants" row launches: opens the contact picker for new members;
 * the completion argument is the launcher's and unused.
 */
class ChatInfoLeaveTask(
    private val viewModel: GroupChatInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openAddUserScreen(viewModel)
}
