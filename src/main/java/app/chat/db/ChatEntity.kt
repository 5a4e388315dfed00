/*
 * Room row for a chat, plus the logic that derives its ChatState from its members and, for group
 * chats, from a GroupChatInfoStore. updateChat calls getChatState, which uses isAvailableTo and
 * getContacts, and writes the result into the mutable state field. isLeftOrReadOnly then reads
 * that field. Equality and hashing compare chatConfig by content.
 */
package app.chat.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.chat.db.ChatEntity.ChatState.ChatRoomUnitialized
import app.chat.db.ChatEntity.ChatState.LeftConversation
import app.chat.db.ChatEntity.ChatState.Normal
import app.chat.db.ChatEntity.ChatState.ReadOnly
import app.chat.db.ChatEntity.ChatType.Group
import app.chat.thread2.GroupChatInfoStore
import app.chatuser.ChatUserRepository
import app.contact.CryptoContact
import app.core.ServiceProvider

@Entity(
        tableName = "chat",
        indices = [Index(value = arrayOf("chat_id"), orders = [])]
)
/**
 * title, unreadCount, state, titleRenamed, locationSharing and pinned are var and can change in
 * place. A ChatEntity held as a hash key therefore changes bucket when any of them except pinned
 * changes.
 */
data class ChatEntity(
        @PrimaryKey @ColumnInfo(name = "chat_id")
        @JvmField @NonNull val chatId: String,
        @JvmField @ColumnInfo(name = "title") var title: String,
        @JvmField @ColumnInfo(name = "unread_count") var unreadCount: Int,
        @JvmField @ColumnInfo(name = "create_epoch") val createEpoch: Int,
        @JvmField @ColumnInfo(name = "last_message_id") val lastMessageId: String? = null,
        @JvmField @ColumnInfo(name = "last_message_type") val lastMessageType: Int? = null,
        @JvmField @ColumnInfo(name = "last_epoch") val lastEpoch: Int,
        @JvmField @ColumnInfo(name = "state") var state: ChatState,
        @JvmField @ColumnInfo(name = "type") val type: ChatType,
        @JvmField @ColumnInfo(name = "expiration", defaultValue = "0") val expiration: Int = 0,
        @JvmField @ColumnInfo(name = "title_renamed", defaultValue = "0") var titleRenamed: Boolean = false,
        @JvmField @ColumnInfo(name = "notification_type") val notificationType: NotificationType,
        @JvmField @ColumnInfo(name = "location_sharing", defaultValue = "0") var locationSharing: Int = 0,
        @JvmField @ColumnInfo(name = "drain_seq", defaultValue = "0") val drainSeq: Long = 0L,
        @JvmField @ColumnInfo(name = "chat_config") val chatConfig: ByteArray? = null,
        @JvmField @ColumnInfo(name = "pinned", defaultValue = "0") var pinned: Boolean = false
) {


    enum class ChatType {
        Single, FailedMessages, Group, ChatRoom
    }

    enum class ChatState {
        Normal, LeftConversation, ReadOnly, ChatRoomUnitialized, ChatRoomInvalid
    }

    enum class NotificationType {
        Normal, Mute
    }

    // Checks run in a fixed order. An unavailable group wins over everything, then a stored
    // LeftConversation, then any member not in the address book or not accepted gives ReadOnly.
    // Otherwise the result is Normal, also when the chat has no users. It only ever yields
    // ReadOnly, LeftConversation or Normal.
    suspend fun getChatState(chatUserRepo: ChatUserRepository, groupInfoStore: GroupChatInfoStore?): ChatState {
        if (!isAvailableTo(groupInfoStore)) {
            return ReadOnly
        }

        if (state == LeftConversation) {
            return LeftConversation
        }

        // Both earlier checks are repeated after this suspending lookup, so a change to state or
        // to the group store made while it was suspended still decides the result.
        val contacts = getContacts(chatUserRepo)

        if (!isAvailableTo(groupInfoStore)) {
            return ReadOnly
        }

        if (state == LeftConversation) {
            return LeftConversation
        }

        // Because forEach's lambda is inlined, the return here leaves getChatState itself, and the
        // first failing contact ends the scan.
        contacts.forEach { c ->
            if (!c.inAddressBook || !c.isAccepted) {
                return ReadOnly
            }
        }

        return Normal
    }

    // Maps each user of this chat to a contact through the contact repository's fallback lookup,
    // one lookup per user, keeping the order of getAllUsers.
    suspend fun getContacts(chatUserRepo: ChatUserRepository) : List<CryptoContact> {
        val users = chatUserRepo.getAllUsers(chatId)
        if (users.isEmpty()) {
            return emptyList()
        }
        return users.map { u ->
            ServiceProvider.getContactRepository().getContactWithFallback(u.mContactId)
        }
    }

    // A null store or a non-group chat is always available. For a group, only a store state of 0
    // counts as available.
    fun isAvailableTo(groupInfoStore: GroupChatInfoStore?): Boolean {
        if (groupInfoStore == null) {
            return true
        }

        if (type != Group) {
            return true
        }

        return groupInfoStore.getState(chatId) == 0
    }

    fun isGroup() = type == Group

    // Overwrites state with the derived value, so after this call a stored ChatRoomUnitialized or
    // ChatRoomInvalid is replaced by ReadOnly, LeftConversation or Normal.
    suspend fun updateChat(chatUserRepo: ChatUserRepository, groupInfoStore: GroupChatInfoStore?) {
        state = getChatState(chatUserRepo, groupInfoStore)
    }

    // ChatRoomInvalid is not among the states counted here, so this returns false for that state.
    fun isLeftOrReadOnly(): Boolean {
        return state == LeftConversation || state == ChatRoomUnitialized || state == ReadOnly
    }

    // pinned is left out of equality and hash
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatEntity

        if (chatId != other.chatId) return false
        if (title != other.title) return false
        if (unreadCount != other.unreadCount) return false
        if (createEpoch != other.createEpoch) return false
        if (lastMessageId != other.lastMessageId) return false
        if (lastMessageType != other.lastMessageType) return false
        if (lastEpoch != other.lastEpoch) return false
        if (state != other.state) return false
        if (type != other.type) return false
        if (expiration != other.expiration) return false
        if (titleRenamed != other.titleRenamed) return false
        if (notificationType != other.notificationType) return false
        if (locationSharing != other.locationSharing) return false
        if (drainSeq != other.drainSeq) return false
        // chatConfig is compared by content: both null is equal, exactly one null is not.
        if (chatConfig != null) {
            if (other.chatConfig == null) return false
            if (!chatConfig.contentEquals(other.chatConfig)) return false
        } else if (other.chatConfig != null) return false

        return true
    }

    // A null lastMessageId or lastMessageType adds 0, the same as a lastMessageType of 0, while
    // equals still separates them.
    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + createEpoch
        result = 31 * result + (lastMessageId?.hashCode() ?: 0)
        result = 31 * result + (lastMessageType ?: 0)
        result = 31 * result + lastEpoch
        result = 31 * result + state.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + expiration
        result = 31 * result + titleRenamed.hashCode()
        result = 31 * result + notificationType.hashCode()
        result = 31 * result + locationSharing
        result = 31 * result + drainSeq.hashCode()
        result = 31 * result + (chatConfig?.contentHashCode() ?: 0)
        return result
    }
}
