/*
 * Same as openAddAdminsScreen but passes false: getContactExcludeIds runs on the IO dispatcher,
 * then the event is set from the calling context.
 */
package app.chat.group.info

import app.chat.group.info.GroupChatInfoViewModel.GroupChatInfoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openAddUserScreen(viewModel: GroupChatInfoViewModel) {
    viewModel.events.setValue(
        GroupChatInfoEvent.OpenAddUserScreen(
            withContext(Dispatchers.IO) {
                getContactExcludeIds(viewModel)
            },
            false
        )
    )
}
