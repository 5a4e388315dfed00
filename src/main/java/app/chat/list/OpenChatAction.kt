/*
 * Opens a chat's message thread: loads the chat's contacts off the main thread, builds a chat
 * object from them and navigates to it. Regular chats load contacts from their user list, while
 * chat rooms go through the chat room use case.
 */
package app.chat.list

import androidx.navigation.NavController
import app.chat.db.ChatEntity
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class OpenChatAction(private val viewModel: ChatsViewModel, private val room: ChatEntity, private val navController: NavController) : suspend (CoroutineScope) -> Unit {

    /**
     * The form the chat list launches; the completion argument is the launcher's and unused.
     */
    constructor(viewModel: ChatsViewModel, room: ChatEntity, navController: NavController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, room, navController)

    /**
     * The scope argument is ignored, so both call forms run the same steps.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val contacts = if (room.type != ChatEntity.ChatType.ChatRoom) {
            withContext(IO) {
                ChatContactsLoader(room)()
            }
        } else {
            withContext(IO) {
                ChatRoomContactsLoader(room)()
            }
        }

        // If toChatObject returns null, no navigation happens and the action ends without an
        // error.
        ServiceProvider.getChatUseCase().toChatObject(room, contacts)?.also {
            ServiceProvider.getChatUseCase().navigateToThreadMessages(navController, chatObject = it, share = null)
        }
    }
}
