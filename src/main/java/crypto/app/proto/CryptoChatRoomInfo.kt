/*
 * Proto2 message describing one chat room entry: an optional room_id string and an optional
 * room_state_change flag, each null when absent from the wire. It is the element type of
 * CryptoChatRoomChanges.updated_chatrooms, whose adapter hands every list entry to ADAPTER here.
 * New instances come from copy in Kotlin, or from newBuilder and Builder in Java. ADAPTER sizes,
 * writes and reads tag 1, then tag 2, and keeps any other tag as unknown bytes.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A null field means the tag was absent. A present false room_state_change is still encoded and
 * compares unequal to null.
 */
class CryptoChatRoomInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val room_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    @JvmField
    val room_state_change: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoChatRoomInfo, CryptoChatRoomInfo.Builder>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin, which uses copy. The builder starts with both fields and the unknown
     * bytes, so an untouched build() gives an equal message.
     */
    override fun newBuilder(): Builder = Builder().apply {
        room_id = this@CryptoChatRoomInfo.room_id
        room_state_change = this@CryptoChatRoomInfo.room_state_change
        addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoChatRoomInfo) return false
        // Unknown bytes take part in equality, so otherwise identical entries decoded from
        // different bytes may differ.
        if (unknownFields != other.unknownFields) return false
        if (room_id != other.room_id) return false
        if (room_state_change != other.room_state_change) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // A result of 0 means the cached hash is not computed yet. Null fields contribute 0
        // through Kotlin's nullable hashCode.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + room_id.hashCode()
            result = result * 37 + room_state_change.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // room_id is printed as is, for example CryptoChatRoomInfo{room_id=abc,
        // room_state_change=true}. Null fields are left out.
        if (room_id != null) result += """room_id=$room_id"""
        if (room_state_change != null) result += """room_state_change=$room_state_change"""
        return result.joinToString(prefix = "CryptoChatRoomInfo{", separator = ", ", postfix = "}")
    }

    fun copy(
        room_id: String? = this.room_id,
        room_state_change: Boolean? = this.room_state_change,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoChatRoomInfo = CryptoChatRoomInfo(room_id, room_state_change, unknownFields)

    class Builder : Message.Builder<CryptoChatRoomInfo, Builder>() {
        @JvmField
        var room_id: String? = null

        @JvmField
        var room_state_change: Boolean? = null

        fun room_id(room_id: String?): Builder {
            this.room_id = room_id
            return this
        }

        fun room_state_change(room_state_change: Boolean?): Builder {
            this.room_state_change = room_state_change
            return this
        }

        // Carries unknown bytes added to the builder into the message.
        override fun build(): CryptoChatRoomInfo = CryptoChatRoomInfo(
            room_id = room_id,
            room_state_change = room_state_change,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoChatRoomInfo> = object : ProtoAdapter<CryptoChatRoomInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            CryptoChatRoomInfo::class, 
            "type.googleapis.com/CryptoChatRoomInfo", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must equal the byte count encode writes. room_id "abc" costs 1 key + 1 length + 3 =
            // 5 bytes, and a set flag costs 2, giving 7. Null fields cost nothing.
            override fun encodedSize(value: CryptoChatRoomInfo): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.room_state_change)
                return size
            }

            // Known tags are written in order, and unknown bytes are appended last.
            override fun encode(writer: ProtoWriter, value: CryptoChatRoomInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.room_state_change)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CryptoChatRoomInfo {
                var `room_id`: String? = null
                var `room_state_change`: Boolean? = null
                // Reads until the entry ends. A tag seen twice keeps its last value, and tags
                // other than 1 and 2 are saved and returned as unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> `room_id` = ProtoAdapter.STRING.decode(reader)
                        2 -> `room_state_change` = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CryptoChatRoomInfo(
                    room_id = `room_id`,
                    room_state_change = `room_state_change`,
                    unknownFields = unknownFields
                )
            }

            // No field is redacted, so only the unknown bytes are dropped.
            override fun redact(value: CryptoChatRoomInfo): CryptoChatRoomInfo = 
                value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Parcels hold the protobuf bytes produced through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoChatRoomInfo> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
