package app.lock

import app.chatroom.db.ChatRoomDao
import app.chatroom.db.ChatRoomKeyEntity
import crypto.app.cryptocore.ChatSendKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

object ChatRoomEncryption {

    /**
     * One lock for every operation, so the msgId check in decrypt and the save that follows cannot
     * interleave with another call in this process.
     */
    private val mutex = Mutex()

    /**
     * Parameters:
     *
     * payload Data that you want to be encrypted
     * Return value:
     *
     * ciphertext Encrypted data gotten from payload
     * signature Signature that is signed with the encryption key
     * Saves the encryption key whenever an encryption key is used to encrypt data.
     */
    suspend fun encrypt(room: ChatRoomDao, keyData: String, payload: ByteArray, keySendKey: ByteArray): EncryptResult = mutex.withLock {
        // If encryption fails, both fields are null and the key is not saved.
        val res = ChatSendKey.encrypt(payload, keySendKey) ?: return@withLock EncryptResult()

        // >> Save Chat key
        withContext(Dispatchers.IO) { room.saveChatRoom(keyData, payload, 0L) }

        // A missing map entry gives null; a value of another type throws ClassCastException.
        return@withLock EncryptResult(
            bytes = res["bytes"] as ByteArray?,
            sig = res["sig"] as ByteArray?
        )
    }

    class EncryptResult(
        val bytes: ByteArray? = null,
        val sig: ByteArray? = null
    )

    /**
     * Parameters:
     *
     * payload Data that you want to be encrypted
     * Return value:
     *
     * ciphertext Encrypted data gotten from payload
     * keyData The payload that was passed in
     * signature Signature that is signed with the encryption key
     *
     */
    suspend fun encryptWithoutSave(payload: ByteArray, keySendKey: ByteArray) = mutex.withLock {
        /**
         * On failure, keyData is still returned, with bytes left null.
         */
        val res = ChatSendKey.encrypt(payload, keySendKey)
            ?: return@withLock EncryptWithKeyResult(
                keyData = payload
            )

        // >> return Chat key
        return@withLock EncryptWithKeyResult(
            bytes = res["bytes"] as ByteArray?,
            sig = res["sig"] as ByteArray?,
            keyData = payload
        )
    }

    class EncryptWithKeyResult(
        val bytes: ByteArray? = null,
        val sig: ByteArray? = null,
        val keyData: ByteArray
    )

    /**
     * Paramters :
     *
     * payload Data that is to be decrypted. It could not be payload at first.
     * Return Value :
     *
     * ciphertext Decrypted data. Null if there were corrupted from the payload.
     *
     * Save the encryption key whenever a decryption key is used to decrypt data
     * after successful decryption operation.
     */
    suspend fun decrypt(room: ChatRoomDao, roomKey: ChatRoomKeyEntity, payload: ByteArray, keySendKey: ByteArray): DecryptResult = mutex.withLock {
        val msgId = ChatSendKey.msgid(payload)
        /**
         * A msgId at or below the stored maxMsgId was already handled. That case returns
         * decrypted=true with null bytes, so callers can tell a replay from a failed decryption
         * (decrypted=false).
         */
        if (msgId <= roomKey.maxMsgId) {
            Timber.i("Already decrypted (msgId=%d, maxMsgId=%d)", msgId, roomKey.maxMsgId)

            return@withLock DecryptResult(
                bytes = null, decrypted = true
            )
        }

        /**
         * On failure nothing is saved, so maxMsgId is not advanced by a payload that could not be
         * decrypted.
         */
        val result = ChatSendKey.decrypt(roomKey.keyData, payload, keySendKey)
            ?: return@withLock DecryptResult(null, false)

        // >> Save Chat key if it's valid
        withContext(Dispatchers.IO) { room.saveChatRoom(roomKey.keyId, roomKey.keyData, msgId) }

        return@withLock DecryptResult(result, false)
    }

    class DecryptResult(
        val bytes: ByteArray?,
        val decrypted: Boolean
    )

    suspend fun decryptDataCall(room: ChatRoomDao, roomKey: ChatRoomKeyEntity, payload: ByteArray, keySendKey: ByteArray): DecryptResult = mutex.withLock {
        /**
         * Unlike decrypt, there is no maxMsgId check here, so a repeated payload is decrypted and
         * saved again.
         */
        val msgId = ChatSendKey.msgid(payload)

        val result = ChatSendKey.decryptDatacall(roomKey.keyData, payload, keySendKey)
            ?: return@withLock DecryptResult(null, false)

        // >> Save Chat key if it's valid
        withContext(Dispatchers.IO) { room.saveChatRoom(roomKey.keyId, roomKey.keyData, msgId) }

        return@withLock DecryptResult(result, false)
    }
}
