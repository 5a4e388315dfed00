package app.chatroom

import app.chatroom.db.ChatRoomDao
import crypto.app.cryptocore.ChatSendKey
import crypto.app.proto.android.CryptoChatConfig

/**
 * Loads the RMK public key from the chat room database.
 * Returns null if any intermediate value is missing.
 */
class RmkPubLoader(
    private val config: CryptoChatConfig,
    private val repository: ChatRoomDao,
) {
    suspend fun getRmkPub(): ByteArray? {
        // Each lookup short-circuits to null, so callers cannot tell which of the three values was
        // missing.
        val rmkKeyId = config.rmkKeyId ?: return null
        val keyData = repository.findChatRoom(rmkKeyId) ?: return null
        val privKey = keyData.keyData ?: return null
        return ChatSendKey.getpub(privKey)
    }
}
