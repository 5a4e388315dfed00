package app.chat.group.info

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openAddUserScreen(viewModel: GroupChatInfoViewModel) {
    // Same screen as the admin picker, flagged with isAddAdmins false.
    viewModel.events.pending(
        GroupChatInfoEvent.OpenAddUserScreen(
            excludeIds = withContext(Dispatchers.IO) {
                viewModel.contactExcludeIdsCoroutine()
            },
            isAddAdmins = false
        )
    )
}
