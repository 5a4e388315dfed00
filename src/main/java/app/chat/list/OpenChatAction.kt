package app.chat.list

import androidx.navigation.NavController
import app.chat.db.ChatEntity
import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

class OpenChatAction(private val viewModel: ChatsViewModel, private val room: ChatEntity, private val navController: NavController) {

    suspend operator fun invoke() {
        // Group chats read contacts from the room use case, other types from chat users; both
        // loads run on IO.
        val contacts = if (room.type != ChatEntity.Type.GROUP) {
            withContext(IO) {
                ChatContactsLoader(room)()
            }
        } else {
            withContext(IO) {
                ChatRoomContactsLoader(room)()
            }
        }

        // Nothing opens when no chat object comes back.
        ServiceProvider.getChatManager().getChatObject(room, contacts)?.also {
            ServiceProvider.getChatManager().openChat(navController, chatObject = it, selectedMessage = null)
        }
    }
}
