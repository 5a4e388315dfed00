package app.chat.group.info

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openAddAdminsScreen(viewModel: GroupChatInfoViewModel) {
    // Exclude ids are fetched on IO before the event is queued.
    viewModel.events.pending(
        GroupChatInfoEvent.OpenAddUserScreen(
            excludeIds = withContext(Dispatchers.IO) {
                viewModel.contactExcludeIdsCoroutine()
            },
            isAddAdmins = true
        )
    )
}
