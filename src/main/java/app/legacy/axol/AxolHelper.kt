package app.legacy.axol

import android.content.ContentValues
import app.common.Services
import app.core.ServiceProvider
import app.chat.message.AttachmentMessage
import app.chat.message.StoredMessage
import crypto.app.proto.CryptoGetPreKeysReq
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AxolHelper(val service: Services) {

    /**
     * Returns true only when more than an hour separates now from timestampMs. Example: 5,400,000
     * ms apart gives EPOCH plus 1,800 s, so true. Exactly 3,600,000 ms lands on EPOCH itself and
     * gives false.
     */
    fun isMessageRecent(message: StoredMessage): Boolean {
        val useCase = coroutineUtilsUseCase
        val instant = useCase.currentInstant()
        val timestampMs = message.timestampMs
        // A null timestamp throws instead of counting as either recent or old.
        val now = if (timestampMs != null) instant.minusMillis(timestampMs) else throw TypeCastException()
        val reference = now.minusSeconds(3600L)
        return reference.isAfter(Instant.EPOCH)
    }

    class NotifySendComplete(
        private val outer: AxolHelper,
        private val sendMessage: StoredMessage,
        private val isSent: Boolean,
        private val isError: Boolean
    ) {
        class NotifySendRetry(private val parent: NotifySendComplete) {
            suspend operator fun invoke() {
                parent.outer.axolSendNotifyCallback(parent.sendMessage, parent.isSent)
            }
        }

        /**
         * Sent or errored messages skip the retry branch and are removed at once.
         */
        suspend operator fun invoke() {
            val sendMessage = sendMessage
            var isRetried = false
            val messageSendStore = outer.service.getMessageSendStore()
            if (!isError && !isSent) {
                val sendMessage2 = sendMessage
                // retryCount grows on the in-memory message even when no retry follows.
                val retryCount = sendMessage2.retryCount + 1
                sendMessage2.retryCount = retryCount
                val state = sendMessage.state
                // Each state allows its own number of attempts before the message is dropped
                val shouldRetry = when (state) {
                    // State 1 retries only the first failure, and state 2 retries up to four.
                    1 -> sendMessage.retryCount <= 1 && outer.isMessageRecent(sendMessage)
                    2 -> sendMessage.retryCount <= 4 && outer.isMessageRecent(sendMessage)
                    else -> false
                }
                if (shouldRetry) {
                    // Holds the store's lock so this update cannot interleave with other code that
                    // synchronizes on the same object.
                    synchronized(messageSendStore) {
                        val contentValues = ContentValues()
                        contentValues.put("failed_count", sendMessage.retryCount)
                        // The row is matched on content_id using the message's roomId.
                        messageSendStore.messageDatabaseManager
                            .writableDatabase.update("MessageSendTable", contentValues, "content_id=?", arrayOf(sendMessage.roomId))
                    }
                    isRetried = true
                }
            }
            // Any message not kept for retry leaves the store before the callback runs.
            if (!isRetried) {
                messageSendStore.delete(sendMessage)
            }
            val callbackType = sendMessage.callbackType
            // A callbackType of 0 suppresses the callback, and it never fires while a retry is
            // pending.
            if (!isRetried && callbackType != 0) {
                withContext(Dispatchers.Main) {
                    NotifySendRetry(this@NotifySendComplete).invoke()
                }
            }
        }
    }

    /**
     * When isBinary is false this does nothing.
     */
    class SendGroupNotify(private val isBinary: Boolean, message: StoredMessage) {
        private val message: StoredMessage = message

        suspend operator fun invoke() {
            if (isBinary) {
                val chatDomainRepository = ServiceProvider.chatDomainRepository()
                val groupId = message.mGroupId
                // tags are null for any message that is not an AttachmentMessage.
                val tags = (message as? AttachmentMessage)?.tags
                chatDomainRepository.notifyGroupSent(groupId, tags)
            }
        }
    }

    class SendGroupNotifyBytes(private val isBinary: Boolean, message: StoredMessage) {
        private val message: StoredMessage = message

        suspend operator fun invoke() {
            if (isBinary) {
                val chatDomainRepository = ServiceProvider.chatDomainRepository()
                val groupId = message.mGroupId
                // payload is null for any message that is not an AttachmentMessage.
                val payload = (message as? AttachmentMessage)?.payload
                chatDomainRepository.notifyGroupBytesSent(groupId, payload)
            }
        }
    }

    /**
     * All channel ids go in one request, and the response is returned untyped.
     */
    class GetPreKeysCall(private val channelIds: List<String>) {
        suspend operator fun invoke(): Any? {
            val cryptoApiEndpoint = ServiceProvider.apiClient().cryptoApi()
            val req = CryptoGetPreKeysReq(channelIds)
            return cryptoApiEndpoint.getPreKeys(req)
        }
    }
}
