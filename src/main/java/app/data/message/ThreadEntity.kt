/*
 * Holds one chat message as a flat row and builds that row from a Message in one of two ways.
 * Equality and hashing are written out by hand so that dataMessage is compared by content.
 */
package app.data.message

import app.chat.message2.LocationMessage2
import crypto.app.legacy.data.message.Message

/**
 * The id defaults to 0 when a row is built from a message.
 */
data class ThreadEntity(
        @JvmField val id:Int = 0,
        @JvmField val messageId : String,
        @JvmField val textMessage : String,
        @JvmField val type: Int,
        @JvmField val epoch: Int,
        @JvmField val authorId: String,
        @JvmField val deletedEpoch: Int,
        @JvmField val state: Int,
        @JvmField val dataMessage: ByteArray? = null,
        @JvmField val replyMessageId: String?
){

    /**
     * Leaves dataMessage null and stores the message body as UTF-8 text.
     */
    constructor(message: Message) : this(
            messageId = message.mMessageId ,
            textMessage = message.mMessage.utf8() ,
            type = message.mType ,
            epoch = message.mEpoch ,
            authorId = message.mAuthorId ,
            deletedEpoch = message.mDeletedEpoch ,
            state = message.mState,
            replyMessageId = message.mReplyMessageId
    )
    /**
     * Stores an empty string when the pin has no comment.
     */
    constructor(message: LocationMessage2) : this(
            messageId = message.mMessageId ,
            textMessage = message.pin.pin_comment ?: "" ,
            type = message.mType ,
            epoch = message.mEpoch ,
            authorId = message.mAuthorId ,
            deletedEpoch = message.mDeletedEpoch ,
            state = message.mState,
            dataMessage = message.mMessage.toByteArray(),
            replyMessageId = message.mReplyMessageId
    )

    // The byte array is compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThreadEntity

        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (textMessage != other.textMessage) return false
        if (type != other.type) return false
        if (epoch != other.epoch) return false
        if (authorId != other.authorId) return false
        if (deletedEpoch != other.deletedEpoch) return false
        if (state != other.state) return false
        // Two null arrays count as equal, but a null array and an empty one do not.
        if (dataMessage != null) {
            if (other.dataMessage == null) return false
            if (!dataMessage.contentEquals(other.dataMessage)) return false
        } else if (other.dataMessage != null) return false
        if (replyMessageId != other.replyMessageId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + messageId.hashCode()
        result = 31 * result + textMessage.hashCode()
        result = 31 * result + type
        result = 31 * result + epoch
        result = 31 * result + authorId.hashCode()
        result = 31 * result + deletedEpoch
        result = 31 * result + state
        // A null array adds 0, while an empty array's content hash is 1. This keeps hashing
        // consistent with equals, which also tells null from empty.
        result = 31 * result + (dataMessage?.contentHashCode() ?: 0)
        result = 31 * result + (replyMessageId?.hashCode() ?: 0)
        return result
    }


    /** The row id under the name the DAO binds it. */
    @JvmField val entityId: Int = id
}
