/*
 * Room entity for one row of the call_log_v2 table. Room assigns id on insert when it is left at
 * 0. The equality and hash overrides compare the ByteArray column by content, not by reference.
 */
package app.calllog2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_log_v2")
data class CallLogEntity(
        @PrimaryKey(autoGenerate = true) @JvmField val id: Int = 0,
        @ColumnInfo(name = "call_id") @JvmField val callId: String,
        @ColumnInfo(name = "callerId") @JvmField val callerId: String,
        @ColumnInfo(name = "callerName") @JvmField val callerName: String?,
        @ColumnInfo(name = "start") @JvmField val start: Int?,
        @ColumnInfo(name = "duration") @JvmField val duration: Int?,
        @ColumnInfo(name = "hangup") @JvmField val hangup: Int?,
        @ColumnInfo(name = "type") @JvmField val type: Int?,
        @ColumnInfo(name = "streamData") @JvmField val streamData: ByteArray?
) {
    /**
     * Two entities are equal only when every column matches, including id. So the same call read
     * back with a generated id differs from an unsaved copy whose id is 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallLogEntity

        if (id != other.id) return false
        if (callId != other.callId) return false
        if (callerId != other.callerId) return false
        if (callerName != other.callerName) return false
        if (start != other.start) return false
        if (duration != other.duration) return false
        if (hangup != other.hangup) return false
        if (type != other.type) return false
        // Arrays are compared by content: both null counts as equal, but one null against one
        // non-null does not.
        if (streamData != null) {
            if (other.streamData == null) return false
            if (!streamData.contentEquals(other.streamData)) return false
        } else if (other.streamData != null) return false

        return true
    }

    /**
     * A nullable int adds 0 when null, so a null start and a start of 0 hash alike, though equals
     * still tells them apart.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + callId.hashCode()
        result = 31 * result + callerId.hashCode()
        result = 31 * result + (callerName?.hashCode() ?: 0)
        result = 31 * result + (start ?: 0)
        result = 31 * result + (duration ?: 0)
        result = 31 * result + (hangup ?: 0)
        result = 31 * result + (type ?: 0)
        result = 31 * result + (streamData?.contentHashCode() ?: 0)
        return result
    }
}
