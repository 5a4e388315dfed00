/*
 * Replaces the chat's member associations with the given contacts on the IO dispatcher, then sets
 * the chat title from the stored chat info, falling back to a title built from those contacts.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.chatuser.ChatUserReplaceContactsAction
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.proto.DataStoreChatInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class that updates chat title and user-chat associations
 */
class ChatTitleUpdater(
    private val helper: ServiceMessageHelper,
    private val chat: ChatEntity,
    private val contacts: Ref.ObjectRef<List<CryptoContact>>,
    private val info: DataStoreChatInfo
) {

    suspend fun update() {
        ServiceProvider.getChatUserRepository()

        val chatId = chat.chatId
        val contactsList = contacts.element

        withContext(Dispatchers.IO, ChatUserReplaceContactsAction(chatId, contactsList))

        // A null chat_title and an empty one both lead to the default title built from the
        // contacts.
        chat.title = info.chat_title?.takeIf { it.isNotEmpty() }
            ?: helper.buildDefaultChatTitle(contacts.element)
    }
}
