/*
 * Models the chat list entries passed between Android components, in three sealed variants: a chat
 * with one contact, a group with a mutable state, and a room that adds a drain sequence and
 * optional config bytes. Each variant serializes itself through Parcel, where writeToParcel and
 * its CREATOR must use the same field order, because the reader keeps no tags and only follows
 * position. The shared properties at the bottom derive display values and a contact list from
 * whichever variant is present.
 */
package crypto.app.legacy.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.chat.ChatSummary
import app.contact.CryptoContact
import app.chat.db.ChatEntity

@Keep
sealed class ChatObject : Parcelable {

    abstract val chatId: String
    abstract val title: String
    abstract val unreadCount: Int
    abstract val createdEpoch: Int
    abstract val lastMessage: String?
    abstract val lastMessageType: Int?
    abstract val lastEpoch: Int
    /**
     * Mutable, and part of each variant's equals and hashCode, so changing it on an instance
     * stored in a HashSet or used as a map key leaves it in the wrong bucket.
     */
    abstract var expiration: Int
    abstract val isTitleRenamed: Boolean
    /**
     * Parcelled by enum constant name and read back with valueOf, which throws
     * IllegalArgumentException for a name the enum lacks, so renaming a constant breaks reading.
     */
    abstract val notificationState: ChatEntity.NotificationType
    abstract val locationSharing: Int

    /**
     * Variant with exactly one contact, written inline at the end of its parcel.
     */
    data class SingleChat(
        override val chatId: String,
        override val title: String,
        override val unreadCount: Int,
        override val createdEpoch: Int,
        override val lastMessage: String?,
        override val lastMessageType: Int?,
        override val lastEpoch: Int,
        override var expiration: Int,
        override val isTitleRenamed: Boolean,
        override val notificationState: ChatEntity.NotificationType,
        override val locationSharing: Int,
        @JvmField val contact: CryptoContact,
    ) : ChatObject() {

        companion object {
            @JvmField
            val CREATOR = SingleChatCreator()
        }

        class SingleChatCreator : Parcelable.Creator<SingleChat> {
            /**
             * Reads each value in the exact order writeToParcel wrote it; the !! reads hold
             * because chatId, title and the enum name are never written as null.
             */
            override fun createFromParcel(source: Parcel): SingleChat {
                return SingleChat(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0,
                    ChatEntity.NotificationType.valueOf(source.readString()!!),
                    source.readInt(),
                    CryptoContact.CREATOR.createFromParcel(source),
                )
            }

            /**
             * Array slots start null; the framework fills them.
             */
            override fun newArray(size: Int): Array<SingleChat?> = arrayOfNulls(size)
        }

        /**
         * Zero because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeString(title)
            dest.writeInt(unreadCount)
            dest.writeInt(createdEpoch)
            dest.writeString(lastMessage)
            // A presence flag lets a null Int round-trip: null is written as [0], while type 7 is
            // written as [1, 7] and read back by the creator's flag check.
            if (lastMessageType == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(lastMessageType)
            }
            dest.writeInt(lastEpoch)
            dest.writeInt(expiration)
            dest.writeInt(if (isTitleRenamed) 1 else 0)
            dest.writeString(notificationState.name)
            dest.writeInt(locationSharing)
            // The contact has no length or presence prefix, so the creator reads it straight after
            // locationSharing with CryptoContact.CREATOR.
            contact.writeToParcel(dest, 0)
        }
    }

    /**
     * Group variant whose chatState is a var, unlike the room variant's.
     */
    data class GroupChat(
        override val chatId: String,
        override val title: String,
        override val unreadCount: Int,
        override val createdEpoch: Int,
        override val lastMessage: String?,
        override val lastMessageType: Int?,
        override val lastEpoch: Int,
        override var expiration: Int,
        override val isTitleRenamed: Boolean,
        override val notificationState: ChatEntity.NotificationType,
        override val locationSharing: Int,
        @JvmField var chatState: ChatEntity.ChatState,
        @JvmField val contacts: List<CryptoContact>,
    ) : ChatObject() {

        /**
         * Builds a group from a stored entity: a null entity title becomes an empty string,
         * lastMessage is taken from lastMessageId, and toList takes a snapshot so later changes to
         * the caller's list do not reach this object.
         */
        constructor(chat: ChatEntity, contacts: List<CryptoContact>) : this(
            chat.chatId,
            chat.title ?: "",
            chat.unreadCount,
            chat.createEpoch,
            chat.lastMessageId,
            chat.lastMessageType,
            chat.lastEpoch,
            chat.expiration,
            chat.titleRenamed,
            chat.notificationType,
            chat.locationSharing,
            chat.state,
            contacts.toList(),
        )

        companion object {
            @JvmField
            val CREATOR = GroupChatCreator()
        }

        class GroupChatCreator : Parcelable.Creator<GroupChat> {
            /**
             * Same order as the single variant up to locationSharing, then the state name, then a
             * contact count followed by that many contacts.
             */
            override fun createFromParcel(source: Parcel): GroupChat {
                return GroupChat(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0,
                    ChatEntity.NotificationType.valueOf(source.readString()!!),
                    source.readInt(),
                    ChatEntity.ChatState.valueOf(source.readString()!!),
                    List(source.readInt()) { CryptoContact.CREATOR.createFromParcel(source) },
                )
            }

            /**
             * Array slots start null; the framework fills them.
             */
            override fun newArray(size: Int): Array<GroupChat?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Field order here must stay in step with GroupChatCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeString(title)
            dest.writeInt(unreadCount)
            dest.writeInt(createdEpoch)
            dest.writeString(lastMessage)
            if (lastMessageType == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(lastMessageType)
            }
            dest.writeInt(lastEpoch)
            dest.writeInt(expiration)
            dest.writeInt(if (isTitleRenamed) 1 else 0)
            dest.writeString(notificationState.name)
            dest.writeInt(locationSharing)
            dest.writeString(chatState.name)
            // The count is written first so the reader's List(size) knows how many contacts
            // follow; for two contacts the parcel holds 2 then both contacts back to back.
            dest.writeInt(contacts.size)
            contacts.forEach { it.writeToParcel(dest, 0) }
        }
    }

    /**
     * Room variant that extends the group layout with a Long sequence and an optional byte array.
     */
    data class ChatRoom2(
        override val chatId: String,
        override val title: String,
        override val unreadCount: Int,
        override val createdEpoch: Int,
        override val lastMessage: String?,
        override val lastMessageType: Int?,
        override val lastEpoch: Int,
        override var expiration: Int,
        override val isTitleRenamed: Boolean,
        override val notificationState: ChatEntity.NotificationType,
        override val locationSharing: Int,
        @JvmField val chatState: ChatEntity.ChatState,
        @JvmField val contacts: List<CryptoContact>,
        val drainSeq: Long,
        val config: ByteArray?,
    ) : ChatObject() {

        companion object {
            @JvmField
            val CREATOR = ChatRoomCreator()
        }

        class ChatRoomCreator : Parcelable.Creator<ChatRoom2> {
            /**
             * Reads the group layout, then drainSeq and config; createByteArray returns null when
             * a null array was written.
             */
            override fun createFromParcel(source: Parcel): ChatRoom2 {
                return ChatRoom2(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0,
                    ChatEntity.NotificationType.valueOf(source.readString()!!),
                    source.readInt(),
                    ChatEntity.ChatState.valueOf(source.readString()!!),
                    List(source.readInt()) { CryptoContact.CREATOR.createFromParcel(source) },
                    source.readLong(),
                    source.createByteArray(),
                )
            }

            /**
             * Array slots start null; the framework fills them.
             */
            override fun newArray(size: Int): Array<ChatRoom2?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Written by hand because a data class compares ByteArray fields by reference, so two
         * rooms with equal config bytes in separate arrays would differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ChatRoom2

            if (chatId != other.chatId) return false
            if (title != other.title) return false
            if (unreadCount != other.unreadCount) return false
            if (createdEpoch != other.createdEpoch) return false
            if (lastMessage != other.lastMessage) return false
            if (lastMessageType != other.lastMessageType) return false
            if (lastEpoch != other.lastEpoch) return false
            if (expiration != other.expiration) return false
            if (isTitleRenamed != other.isTitleRenamed) return false
            if (notificationState != other.notificationState) return false
            if (chatState != other.chatState) return false
            if (contacts != other.contacts) return false
            if (drainSeq != other.drainSeq) return false
            // Null configs are equal only to null; two non-null configs are equal when their bytes
            // match.
            if (config != null) {
                if (other.config == null) return false
                if (!config.contentEquals(other.config)) return false
            } else if (other.config != null) return false

            return true
        }

        /**
         * Matches equals: contentHashCode hashes the config bytes rather than the array identity,
         * so rooms that are equal also hash alike.
         */
        override fun hashCode(): Int {
            var result = chatId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + unreadCount
            result = 31 * result + createdEpoch
            result = 31 * result + (lastMessage?.hashCode() ?: 0)
            result = 31 * result + (lastMessageType?.hashCode() ?: 0)
            result = 31 * result + lastEpoch
            result = 31 * result + expiration
            result = 31 * result + isTitleRenamed.hashCode()
            result = 31 * result + notificationState.hashCode()
            result = 31 * result + chatState.hashCode()
            result = 31 * result + contacts.hashCode()
            result = 31 * result + drainSeq.hashCode()
            result = 31 * result + (config?.contentHashCode() ?: 0)
            return result
        }

        /**
         * Field order here must stay in step with ChatRoomCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(chatId)
            dest.writeString(title)
            dest.writeInt(unreadCount)
            dest.writeInt(createdEpoch)
            dest.writeString(lastMessage)
            if (lastMessageType == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(lastMessageType)
            }
            dest.writeInt(lastEpoch)
            dest.writeInt(expiration)
            dest.writeInt(if (isTitleRenamed) 1 else 0)
            dest.writeString(notificationState.name)
            dest.writeInt(locationSharing)
            dest.writeString(chatState.name)
            dest.writeInt(contacts.size)
            contacts.forEach { it.writeToParcel(dest, 0) }
            dest.writeLong(drainSeq)
            // writeByteArray records a null array so that createByteArray restores null rather
            // than an empty array.
            dest.writeByteArray(config)
        }
    }

    val chatTitle: String
        get() = title

    /**
     * The when covers every sealed subclass, so adding a variant fails to compile until it is
     * handled here; a single chat yields a new one-element list.
     */
    val chatContacts: List<CryptoContact>
        get() {
            return when (this) {
                is SingleChat -> listOf(contact)
                is GroupChat -> contacts
                is ChatRoom2 -> contacts
            }
        }

    /**
     * Empty string when there is no last message.
     */
    val lastMessageText: String
        get() = lastMessage ?: ""

    /**
     * Gives -1 in place of null.
     */
    val lastMessageTypeOrDefault: Int
        get() = lastMessageType ?: -1

    /**
     * True only for the Mute constant; any other notification type counts as not muted.
     */
    val isChatMuted: Boolean
        get() = notificationState == ChatEntity.NotificationType.Mute

    /**
     * Only true for the room variant.
     */
    val isChatRoom: Boolean
        get() = this is ChatRoom2

    /**
     * False for ChatRoom2, which is a separate class and not a subclass of GroupChat, even though
     * it carries the same group fields.
     */
    val isGroupChat: Boolean
        get() = this is GroupChat
}
