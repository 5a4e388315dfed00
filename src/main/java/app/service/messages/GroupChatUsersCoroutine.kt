/*
 * Returns the given chat members plus one participant for the local user, built from the chat id
 * and `me`.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.contact.CryptoContact
import app.data.model.Participant

class GroupChatUsersCoroutine(
    private val chatMembers: List<Participant>,
    private val chat: ChatEntity,
    private val me: String
) {
    operator fun invoke(): List<Participant> {
        return chatMembers + Participant(chat.chatId, CryptoContact(me, me))
    }
}
