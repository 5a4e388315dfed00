/*
 * Builds the local chat for an incoming message. The result is a pair: the first slot holds the
 * created chat and the second holds a failure message. Both slots are null when no chat can be
 * made. For a group message it loads the member list from the datastore, checks that the author is
 * a member, saves the group info and derives a title. Otherwise the author alone becomes the chat
 * partner, and both paths end in one service.createChat call.
 */
package app.service.messages

import android.util.Pair
import app.chat.message.ChatFailureMessage
import app.chat.message.ExpiringMessage
import app.contact.CryptoContact
import app.core.ServiceProvider
import app.auth.session.NativeBridge as UserDataHolder
import timber.log.Timber

internal class CreateReceivedChatCoroutine(
    private val service: ServiceMessageHelper,
    private val axolChatMessage: ExpiringMessage,
    private val chatId: String,
) {
    /**
     * Returns (chat, null) on success and (null, failure) when the author is not a group member.
     * Returns (null, null) when datastore info is missing, the member list is empty, or a
     * single-chat message comes from the current user.
     */
    suspend operator fun invoke(): Pair<Any?, ExpiringMessage?> {
        val ownBiocodedId = UserDataHolder.baseUserData.biocodedId
        val chatUsers = mutableListOf<CryptoContact>()
        val groupChatInfo = axolChatMessage.groupChatInfo
        val chatTitle: String?

        if (groupChatInfo != null) {
            val axolBiocodes = service.getChatKey(groupChatInfo)
            // The lookup uses the group key together with the key from getChatKey; a null result
            // stops creation.
            val dataStoreInfo = service.fetchDataStoreChatInfo(groupChatInfo.key, axolBiocodes)
                ?: run {
                    Timber.i("No datastore chat info")
                    return Pair(null, null)
                }
            val protoUsers = dataStoreInfo.chat_users
            if (protoUsers.isEmpty()) {
                Timber.i("Missing chat users in datastore info")
                return Pair(null, null)
            }
            var messageAuthorFound = false
            for (user in protoUsers) {
                val userId = user.biocoded_id
                // The author check covers every entry, including the current user, before the
                // filtering below.
                if (userId == axolChatMessage.mAuthorId) {
                    messageAuthorFound = true
                }
                // Skip users without an id and the current user
                val contact = if (userId != null && userId != ownBiocodedId) {
                    ServiceProvider.getContactRepository().getContactWithFallback(userId)
                } else null
                if (contact != null) chatUsers.add(contact)
            }
            // A sender outside the member list gets a failure message routed to the sender's own
            // crypto chat id, with group info cleared, instead of a chat.
            if (!messageAuthorFound) {
                Timber.i("Author of message not found in chat info! Message rejected")
                val failedMessage: ExpiringMessage = ChatFailureMessage(
                    axolChatMessage.content,
                    axolChatMessage.mAuthorId,
                    service.databaseProvider
                )
                failedMessage.contentGroup = ServiceProvider.getChatUseCase()
                    .getCryptoChatId(axolChatMessage.mAuthorId)
                failedMessage.groupChatInfo = null
                return Pair(null, failedMessage)
            } else {
                // Group info is persisted only after the author is verified, so a rejected message
                // leaves no stored group record.
                service.databaseProvider.groupChatInfoStore.saveFromProto(
                    chatId,
                    groupChatInfo,
                    0,
                    axolBiocodes!!.toByteArray()
                )
            }
            val storedTitle = dataStoreInfo.chat_title
            // A null or empty stored title falls back to a title built from the other members, so
            // the current user never contributes to it.
            chatTitle = if (storedTitle.isNullOrEmpty()) service.buildChatTitle(chatUsers) else storedTitle
        } else {
            val biocodedId = axolChatMessage.mAuthorId
            // A single chat with oneself is refused.
            if (biocodedId == ownBiocodedId) {
                Timber.e("Can't create with me")
                return Pair(null, null)
            }
            val contact = ServiceProvider.getContactRepository().getContactWithFallback(biocodedId)
            chatUsers.add(contact)
            chatTitle = contact.displayName
        }

        val chat = service.createChat(
            chatId,
            chatUsers,
            0,
            chatTitle,
            axolChatMessage.groupChatInfo != null,
        )
        return Pair(chat, null)
    }
}
