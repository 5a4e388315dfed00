/*
 * Builds the exclusion id list on the IO dispatcher, then emits OpenAddUserScreen with the flag
 * true; setValue runs back on the caller's context.
 */
package app.chat.group.info

import app.chat.group.info.GroupChatInfoViewModel.GroupChatInfoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openAddAdminsScreen(viewModel: GroupChatInfoViewModel) {
    viewModel.events.setValue(
        GroupChatInfoEvent.OpenAddUserScreen(
            withContext(Dispatchers.IO) {
                getContactExcludeIds(viewModel)
            },
            true
        )
    )
}
