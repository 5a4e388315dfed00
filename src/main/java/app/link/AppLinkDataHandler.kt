/*
 * Opens the message thread for the chat named by the link data: it looks up the chat, gathers its
 * contacts, builds a chat object and navigates there.
 */
package app.link

import app.chat.db.ChatEntity.ChatType
import app.core.ServiceProvider
import crypto.app.legacy.activity.CryptoActivity

internal class AppLinkDataHandler(private val activity: CryptoActivity, private val linkData: String) {
    suspend operator fun invoke() {
        // An unknown chat ends the handler silently, with no message shown to the user.
        val chat = ServiceProvider.getChatRepository().getChat(linkData)
            ?: return
        // Group chats take their members from the chat room, other chats from the local database
        val chatContacts = if (chat.type == ChatType.ChatRoom) {
            ServiceProvider.getChatRoomUseCase().getBiocodedContacts(chat.chatId)
        }
        else {
            ServiceProvider.getChatUseCase().getContactsFromDb(chat.chatId)
        }
        // A null chat object also skips navigation, again without feedback.
        ServiceProvider.getChatUseCase().toChatObject(chat, chatContacts)?.let {
            ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, it, null)
        }
    }
}
