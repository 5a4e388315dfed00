/*
 * Applies a room's active state to the stored chat. When the room changed after the config's state
 * epoch, the config is rebuilt with the new epoch. The chat then flips between read-only and
 * normal according to room availability. The chat is read through request.element, while state
 * updates target roomId.
 */
package app.chatroom

import app.chat.db.ChatEntity
import app.chatroom.db.ChatRoomActiveState
import crypto.app.proto.ChatRoomActiveStateStatus
import crypto.app.proto.android.CryptoChatConfig
import kotlin.jvm.internal.Ref
import timber.log.Timber

class ChatRoomActiveStateUpdate (
        private val repository: ChatRoomUseCase,
        private val request: Ref.ObjectRef<String>,
        private val activeState: ChatRoomActiveState,
        private val roomId: String
) {
    val chatRepository = repository.chatRepository

    suspend fun run() {
        // A missing chat or config, an undecodable config, or no rmkKeyId ends the run early,
        // which also skips the state toggle below.
        val chat = chatRepository.getChat(request.element) ?: return
        val chatConfig = chat.chatConfig ?: return
        val config = chatConfig.run { try { CryptoChatConfig.ADAPTER.decode(chatConfig) } catch (e: Exception) { null } } ?: return
        val rmkKeyId = config.rmkKeyId ?: return
        // A missing stateEpoch counts as 0, so a lastRoomChange of 5 rewrites the config with
        // epoch 5.
        if (activeState.lastRoomChange > (config.stateEpoch ?: 0)) {
            Timber.e("New lastRoomChange from chatRoomActiveState. Updating chatconfig")
            val newConfig = repository.buildChatConfig(null, null, rmkKeyId, activeState.lastRoomChange).encode()
            chatRepository.updateChatConfig(request.element, newConfig)
        }
        when (activeState.roomStatus) {
            ChatRoomActiveStateStatus.crass_available -> {
                if (chat.state == ChatEntity.ChatState.ReadOnly) {
                    chatRepository.updateState(roomId, ChatEntity.ChatState.Normal)
                }
            }
            ChatRoomActiveStateStatus.crass_unavailable -> {
                if (chat.state == ChatEntity.ChatState.Normal) {
                    chatRepository.updateState(roomId, ChatEntity.ChatState.ReadOnly)
                }
            }
        }
    }
}
