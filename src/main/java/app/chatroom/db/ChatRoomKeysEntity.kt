/*
 * Room entity keyed by the pair of key_id and user_id, so one key id can be stored once per user.
 * With no tableName given, Room names the table after the class. equals and hashCode compare
 * keyData by content and cover every column.
 */
package app.chatroom.db

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
        primaryKeys = ["key_id", "user_id"]
)
data class ChatRoomKeyEntity(
        @ColumnInfo(name = "key_id") @JvmField val keyId: String,
        @ColumnInfo(name = "user_id") @JvmField val userId: String,
        @ColumnInfo(name = "key_data") @JvmField val keyData: ByteArray,
        @ColumnInfo(name = "max_msg_id", defaultValue = "0") @JvmField val maxMsgId: Long = 0,
        @ColumnInfo(name = "epoch") @JvmField val epoch: Int,
        @ColumnInfo(name = "type") @JvmField val type: KeyType,
        @ColumnInfo(name = "is_mine") @JvmField val isMine: Boolean,
        @ColumnInfo(name = "key_validated") @JvmField val keyValidated: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatRoomKeyEntity

        if (keyId != other.keyId) return false
        if (userId != other.userId) return false
        if (!keyData.contentEquals(other.keyData)) return false
        if (maxMsgId != other.maxMsgId) return false
        if (epoch != other.epoch) return false
        if (type != other.type) return false
        if (isMine != other.isMine) return false
        if (keyValidated != other.keyValidated) return false

        return true
    }

    /**
     * Uses the same column order as equals, so any two entities that are equal there get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = keyId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + keyData.contentHashCode()
        result = 31 * result + maxMsgId.hashCode()
        result = 31 * result + epoch
        result = 31 * result + type.hashCode()
        result = 31 * result + isMine.hashCode()
        result = 31 * result + keyValidated.hashCode()
        return result
    }
}
