/*
 * Adds contacts to a chat. It turns them into participants, stores a type-9 info message naming
 * them, and updates the chat. It then broadcasts a reload on the main dispatcher.
 */
package app.service.messages

import app.chat.db.ChatEntity
import app.chat.message2.ChatInfoMessage
import app.contact.CryptoContact
import app.data.model.Participant
import app.auth.session.NativeBridge as UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpgradeChatCoroutine(
    internal val helper: ServiceMessageHelper,
    internal val chat: ChatEntity,
    internal val members: List<CryptoContact>
) {
    suspend operator fun invoke() {
            val chatId = chat.chatId
            val me = UserSession.baseUserData.getCryptoId()
            val newMembers =
                members
                    .map {
                        if (it.cryptoId == me) {
                            helper.handleOwnIdInMembers(chatId, me)
                            // This is a non-local return from the inline map lambda, so it exits
                            // invoke itself. If the current user is among the members, only
                            // handleOwnIdInMembers runs: no message, update or broadcast follows.
                            return
                        }
                        Participant(chatId, it)
                    }

            // The list holds only the added members, for example contacts A and B give "A,B". The
            // participants passed to createChatInfo also include self.
            val participantList = newMembers.joinToString(",", transform = ::ContactIdSelector)
            val participants = newMembers + Participant(
                chatId,
                CryptoContact(
                    me,
                    me
                )
            )    // add myself

            val infoObject = ChatInfoMessage(
                9,
                participantList,
                helper.createChatInfo(chat, participants, null)
            )

            val chatObject = helper.loadChat(chatId)

            val statusMessage =
                helper.createMessage(infoObject, chatId, 0, 0, null)
            helper.addMessage(chatObject, statusMessage)

            helper.updateChat(chat)

            withContext(Dispatchers.Main) {
                UpgradeChatReloadCoroutine(this@UpgradeChatCoroutine).invoke()
            }
    }
}
