package app.chatroom

import crypto.app.proto.android.CryptoChatConfig

/**
 * Completes an RMK exchange: sends the room's new state, or clears the in-progress epoch.
 *
 * When [hasKey] is true and [keyBytes] (the signed state sendRmk attached) is not null, sends it via `ChatRoomUseCase.updateStateOnServer`.
 * Otherwise, or if saving fails, reads the current chat config, resets `stateInProgressEpoch` to 0,
 * and writes it back.
 */
class RmkDoneSender(
    private val useCase: ChatRoomUseCase,
    private val hasKey: Boolean,
    private val keyBytes: ByteArray?,
    private val roomId: String,
) {
    suspend fun sendRmkDone(): Boolean {
        if (hasKey && keyBytes != null) {
            try {
                useCase.updateStateOnServer(roomId, keyBytes)
                return true
            } catch (_: Exception) {
                // On failure, fall back to resetting the in-progress epoch below
            }
        }

        // Reached when no key was given or saving threw.
        val chat = useCase.chatRepository.getChat(roomId)
        val configBytes = chat?.chatConfig
            ?: return false

        // A config that fails to decode is left unchanged and reported as false.
        val config = try {
            CryptoChatConfig.ADAPTER.decode(configBytes)
        } catch (_: Exception) {
            return false
        }

        // Only stateInProgressEpoch changes; newBuilder carries every other field over.
        val updated = config.newBuilder()
            .stateInProgressEpoch(0L)
            .build()
            .encode()

        useCase.chatRepository.updateChatConfig(roomId, updated)
        // True here means the epoch was reset, not that a key was saved.
        return true
    }
}
