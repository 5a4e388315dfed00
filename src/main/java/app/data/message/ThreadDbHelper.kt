/*
 * Turns stored thread rows into typed chat messages and turns messages back into rows for one
 * room. A row's type picks the message class; types that carry storage data also pull a record
 * from the shared storage use case. Reads and writes switch to the IO dispatcher inside the
 * helper, so callers may call from any coroutine context. A reply is resolved by looking up the
 * replied-to row and building it as a plain message, with no further reply lookup.
 */
package app.data.message

import app.chat.message2.GroupEventMessage
import app.chat.message2.FileTransferMessage
import app.chat.message2.ImageMessage
import app.chat.message2.ImageMessage2
import app.chat.message2.LinkMessage
import app.chat.message2.LocationMessage2
import app.chat.message2.VoiceMessage
import app.chat.message2.WarningMessage
import app.chat.message2.WarningMessage2
import app.core.ServiceProvider
import app.data.model.ReplyData
import app.files.model.DocumentRecord
import app.files.model.IntPayloadRecord
import app.files.model.MediaRecord
import app.files.model.MessageRecord
import app.files.model.TextRecord
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import java.util.regex.Pattern

class ThreadDbHelper(@JvmField val threadDao : MessageDao, val roomId: String){
    /**
     * Compiled once per helper and passed to every LinkMessage built here, so text rows reuse one
     * pattern instead of compiling it per message.
     */
    private val emojiPattern = Pattern.compile(
            "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24c2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[\u0023\u002a\u0030-\u0039]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+")

    suspend fun addMessage(message: Message) {
        return withContext(Dispatchers.IO) {
            // Both branches read the same, but the smart cast in the first one makes Kotlin pick
            // the LocationMessage2 constructor. That constructor stores the pin comment as text
            // and the message bytes in dataMessage; every other message goes through the generic
            // constructor.
            threadDao.updateMessage(if(message is LocationMessage2) ThreadEntity(message) else ThreadEntity(message))
        }
    }

    suspend fun createMessageFromThreadEntity(threadEntity: ThreadEntity): Message {
        return withContext(Dispatchers.IO) {
            val message = createMessageObject(threadEntity)

            val replyMessageId = message.mReplyMessageId
            // A null or empty reply id skips the DAO lookup, and a missing row leaves replyData
            // untouched. The replied-to row goes through createMessageObject, not this method, so
            // its own reply is never resolved.
            val replyToThreadEntity =  if(replyMessageId.isNullOrEmpty()) null else threadDao.findMessageByMessageId(replyMessageId)
            if(replyToThreadEntity != null) { message.replyData = ReplyData(createMessageObject(replyToThreadEntity)) }
            message
        }
    }

    /**
     * Checks run in a fixed order and the first match wins, so a type that passes several
     * predicates becomes a LinkMessage. Types without storage data that match none of the checks
     * also fall back to LinkMessage and log a warning.
     */
    suspend fun createMessageObject(threadEntity: ThreadEntity): Message {
        val type = threadEntity.type
        if (Message.isTextMessage(type)) { return LinkMessage(threadEntity, roomId, emojiPattern) }
        if (Message.isFailedMessage(type)) { return WarningMessage(threadEntity, roomId) }
        if (Message.isGroupActionMessage(type)) { return GroupEventMessage(threadEntity, roomId) }
        if (Message.isSystemInfoMessage(type)) { return WarningMessage2(threadEntity, roomId) }
        if (!Message.isMessageWithStorageData(type)) { Timber.w("Creating Text Message from unhandled situation");
            return LinkMessage(threadEntity, roomId, emojiPattern) }

        val localMessageId = threadEntity.messageId
        val storageRecord: MessageRecord? = ServiceProvider.getStorageUseCase().getStorageDataByMessageId(type, roomId, localMessageId)
        // A found record with a null extra gets an empty string before any constructor sees it. A
        // missing record stays null.
        if (storageRecord != null && storageRecord.extra == null) { storageRecord.extra = "" }

        // The casts are safe casts, so a record of an unexpected class reaches the constructor as
        // null. For example, type 3 with an IntPayloadRecord builds a VoiceMessage with that
        // record, and with any other record it passes null. Types other than 1, 3, 13 and 14 get
        // the record uncast.
        return when (type) {
            1 -> ImageMessage(threadEntity, roomId, storageRecord as? TextRecord)
            3 -> VoiceMessage(threadEntity, roomId, storageRecord as? IntPayloadRecord)
            13 -> ImageMessage2(threadEntity, roomId, storageRecord as? DocumentRecord)
            14 -> LocationMessage2(threadEntity, roomId, storageRecord as? MediaRecord)
            else -> FileTransferMessage(threadEntity, roomId, storageRecord)
        }
    }

    suspend fun getLastChatMessage(): Message? {
        // The DAO read runs in the caller's context; only the conversion below switches to IO.
        val lastMessage = threadDao.getMessageById(11)
        return if(lastMessage==null) null else createMessageFromThreadEntity(lastMessage)
    }

    suspend fun getMessageById(messageId: String): Message? {
        // Looks up by the message-id string, not the integer row id.
        val replyToThreadEntity =  threadDao.findMessageByMessageId(messageId)
        return if(replyToThreadEntity==null) null else createMessageFromThreadEntity(replyToThreadEntity)
    }

    /** The thread's message table, under the name the chat room screen pages it by. */
    val dao: MessageDao get() = threadDao

    /** One stored row as the thread list shows it, with its reply resolved. */
    suspend fun toMessage(threadEntity: ThreadEntity): Message = createMessageFromThreadEntity(threadEntity)
}
