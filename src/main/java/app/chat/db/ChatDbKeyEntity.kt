/*
 * Room entity for the chat_keys table, holding one key blob per chat_id, with equality and hash
 * based on the array's content.
 */
package app.chat.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_keys")
data class ChatDbKeyEntity(
        @PrimaryKey @ColumnInfo(name = "chat_id") @JvmField val chatId: String,
        @ColumnInfo(name = "key") @JvmField val key: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatDbKeyEntity

        if (chatId != other.chatId) return false
        if (!key.contentEquals(other.key)) return false

        return true
    }

    /**
     * For example, a chatId hash of 1 and a key content hash of 2 give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + key.contentHashCode()
        return result
    }
}
