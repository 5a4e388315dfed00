/*
 * Returns the recipient ids for a chat. For the type with ordinal 3 it returns just the chat id.
 * Otherwise it returns every stored chat user's contact id, with the current user's crypto id
 * appended when preferences say to include self.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.core.ServiceProvider
import app.auth.session.NativeBridge as UserSession

internal class SendChatBiocodedIdsCoroutine(private val chat: ChatEntity) {
    suspend operator fun invoke(): Array<String> {
            return if (chat.type.ordinal == 3) {
                // chats of this type carry only their own id
                arrayOf(chat.chatId)
            } else {
                val chatId = chat.chatId
                var allMembers =
                    ServiceProvider.getChatUserRepository().getAllUsers(chatId).map { it.mContactId }


                if (ServiceProvider.getPrefsHelper().shouldIncludeSelf()) {   // add myself
                    allMembers = allMembers + UserSession.baseUserData.getCryptoId()
                }

                allMembers.toTypedArray()
            }
    }
}
