package crypto.app.legacy.chatroom

import android.content.Context
import crypto.app.legacy.BiocodedNative
import app.core.ServiceProvider
import app.chat.db.ChatDbKeyEntity
import crypto.app.legacy.data.chat.db.ChatRepository
import crypto.app.legacy.message.model.DecryptResult
import app.lock.ChatRoomEncryption
import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomUpdateReq
import crypto.app.proto.ChatRoomUpdateResp
import kotlinx.coroutines.sync.Mutex
import okio.ByteString
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository,
) {
    private val mutex = Mutex()
    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()

    data class CreateChatRoomState(
        val inProgress: Boolean,
        val success: Boolean,
    )



    suspend fun updateStateOnServer(
        roomId: String,
        stateData: ByteArray,
    ) {
        val api = ServiceProvider.getAppModule().getChatRoomApi()

        val request = ChatRoomUpdateReq(roomId, ByteString.of(*stateData))

        val response = api.updateChatRoom(request)

        Timber.d("Response is $response")

        // Only a successful response with status "ok" carries the new room change stamp
        if (response is NetworkResponse.Success) {
            val body = response.body as ChatRoomUpdateResp?
            if (body != null && body.status == "ok") {
                val change = body.last_room_change ?: 0L
                // If the room is not stored locally, the accepted update is dropped without an
                // error.
                val chatRoom = getChatRoom(roomId) ?: return

                updateChatFromState(
                    chatRoom,
                    roomId,
                    stateData,
                    change,
                    emptyList(),
                    false,
                    false
                )
                return
            }
        }

        throw Exception("Update response error")
    }

    suspend fun createDbChatKey(chatId: String): ByteArray {
        val key = BiocodedNative.generateChatKey()

        val chatKey = ChatDbKeyEntity(chatId, key)

        // The key is returned only after the insert completes; a failed insert propagates instead.
        chatRepository.insertDbChatKey(chatKey)

        return key
    }



    suspend fun decryptChatRoomMessage(
        chatId: String,
        chatMessage: ChatRoomEncryptedMessage
    ): DecryptResult? {
        val sequence = chatMessage.seq ?: run {
            Timber.e("Missing seq")
            return null
        }

        Timber.d("Parsing sequence %d", sequence)

        val oldDrainSequence = chatRepository.getDrainSequence(chatId)

        // Sequences up to the stored drain sequence have already been handled
        if (sequence <= oldDrainSequence) {
            Timber.w("Message already parsed")
            return null
        }

        // The drain sequence advances before the room, author and key checks, so a message
        // rejected below is still counted as consumed and is never parsed again.
        chatRepository.updateDrainSequence(chatId, sequence)

        val chatRoom = getChatRoom(chatId)
        val userId = chatMessage.user_id
        val senderKeyId = chatMessage.sender_key_id

        if (chatRoom == null || userId == null || senderKeyId == null) {
            return null
        }

        val senderKey = chatRoom.findChatRoom(senderKeyId)

        if (senderKey == null) {
            // An unknown sender key returns no payload but carries the key id, so the caller can
            // tell which key is missing.
            return DecryptResult(payload = null, authorId = userId, chatId = chatId, senderKey = senderKeyId)
        }

        val signature = chatMessage.message_signature ?: return null
        val messageData = chatMessage.encrypted_message ?: return null

        // Messages under this device's own sender key are not decrypted; they report decrypted
        // with a null payload.
        return if (senderKey.isMine) {
            Timber.d("Message from my senderKey")
            DecryptResult(payload = null, authorId = userId, chatId = chatId, decrypted = true)
        } else {
            val result = ChatRoomEncryption.decrypt(
                chatRoom,
                senderKey,
                messageData.toByteArray(),
                signature.toByteArray()
            )
            DecryptResult(
                payload = result.bytes,
                authorId = senderKey.userId,
                chatId = chatId,
                decrypted = result.decrypted
            )
        }
    }
}
