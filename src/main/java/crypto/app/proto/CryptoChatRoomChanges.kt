/*
 * Proto2 message, built on Wire, holding a list of CryptoChatRoomInfo entries and an optional
 * next_resolve_epoch number. Instances are immutable: Kotlin code derives new ones with copy, and
 * Java code uses newBuilder and Builder. ADAPTER converts instances to and from protobuf bytes,
 * with encodedSize and encode walking tag 1, then tag 2, then any unknown bytes. Each list entry
 * is sized, written, read and redacted by CryptoChatRoomInfo.ADAPTER.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * A null next_resolve_epoch means tag 2 was absent on the wire, which is not the same as zero.
 */
class CryptoChatRoomChanges(
    updated_chatrooms: List<CryptoChatRoomInfo> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    @JvmField
    val next_resolve_epoch: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoChatRoomChanges, CryptoChatRoomChanges.Builder>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 1,
        adapter = "crypto.app.proto.CryptoChatRoomInfo#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    /**
     * Declared in the body so that the stored list is the result of immutableCopyOf on the
     * constructor argument, not the argument itself.
     */
    @JvmField
    val updated_chatrooms: List<CryptoChatRoomInfo> = immutableCopyOf("updated_chatrooms",
        updated_chatrooms)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin, which uses copy instead. Java callers get a Builder preloaded with both
     * fields and the unknown bytes, so build() on an unchanged builder yields an equal message.
     */
    override fun newBuilder(): Builder = Builder().apply {
        updated_chatrooms = this@CryptoChatRoomChanges.updated_chatrooms
        next_resolve_epoch = this@CryptoChatRoomChanges.next_resolve_epoch
        addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoChatRoomChanges) return false
        // Unknown bytes count toward equality, so two messages with the same known fields but
        // different unrecognised tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (updated_chatrooms != other.updated_chatrooms) return false
        if (next_resolve_epoch != other.next_resolve_epoch) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose real hash is 0 is recomputed on every call. A null epoch hashes as 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + updated_chatrooms.hashCode()
            result = result * 37 + next_resolve_epoch.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only set fields are printed, for example CryptoChatRoomChanges{next_resolve_epoch=5}. An
        // empty message prints CryptoChatRoomChanges{}.
        if (updated_chatrooms.isNotEmpty()) result += """updated_chatrooms=$updated_chatrooms"""
        if (next_resolve_epoch != null) result += """next_resolve_epoch=$next_resolve_epoch"""
        return result.joinToString(prefix = "CryptoChatRoomChanges{", separator = ", ", postfix = "}")
    }

    fun copy(
        updated_chatrooms: List<CryptoChatRoomInfo> = this.updated_chatrooms,
        next_resolve_epoch: Long? = this.next_resolve_epoch,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoChatRoomChanges = CryptoChatRoomChanges(updated_chatrooms, next_resolve_epoch,
        unknownFields)

    class Builder : Message.Builder<CryptoChatRoomChanges, Builder>() {
        @JvmField
        var updated_chatrooms: List<CryptoChatRoomInfo> = emptyList()

        @JvmField
        var next_resolve_epoch: Long? = null

        fun updated_chatrooms(updated_chatrooms: List<CryptoChatRoomInfo>): Builder {
            // Rejects a list that holds null elements. Assigning the @JvmField directly skips this
            // check.
            checkElementsNotNull(updated_chatrooms)
            this.updated_chatrooms = updated_chatrooms
            return this
        }

        fun next_resolve_epoch(next_resolve_epoch: Long?): Builder {
            this.next_resolve_epoch = next_resolve_epoch
            return this
        }

        override fun build(): CryptoChatRoomChanges = CryptoChatRoomChanges(
            updated_chatrooms = updated_chatrooms,
            next_resolve_epoch = next_resolve_epoch,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoChatRoomChanges> = object :
            ProtoAdapter<CryptoChatRoomChanges>(
                FieldEncoding.LENGTH_DELIMITED, 
                CryptoChatRoomChanges::class, 
                "type.googleapis.com/CryptoChatRoomChanges", 
                Syntax.PROTO_2, 
                null
            ) {
            // Must match what encode writes, byte for byte. Null or empty fields add 0. For
            // example, one entry with room_id "abc" and room_state_change true has a 7-byte body
            // and costs 1 key byte + 1 length byte + 7 = 9. An epoch of 5 adds 2 more, 11 in all.
            // A negative epoch takes a 10-byte varint.
            override fun encodedSize(value: CryptoChatRoomChanges): Int {
                var size = value.unknownFields.size
                size += CryptoChatRoomInfo.ADAPTER.asRepeated().encodedSizeWithTag(1,
                        value.updated_chatrooms)
                size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_resolve_epoch)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CryptoChatRoomChanges) {
                CryptoChatRoomInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1,
                        value.updated_chatrooms)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_resolve_epoch)
                // Unknown bytes go last, after the known fields, which is the layout encodedSize
                // counts.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CryptoChatRoomChanges {
                val `updated_chatrooms` = mutableListOf<CryptoChatRoomInfo>()
                var `next_resolve_epoch`: Long? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 occurrence appends one entry in wire order. A repeated tag 2
                        // overwrites, so the last value read wins.
                        1 -> `updated_chatrooms`.add(CryptoChatRoomInfo.ADAPTER.decode(reader))
                        2 -> `next_resolve_epoch` = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CryptoChatRoomChanges(
                    updated_chatrooms = `updated_chatrooms`,
                    next_resolve_epoch = `next_resolve_epoch`,
                    unknownFields = unknownFields
                )
            }

            // Both known fields are kept. Unknown bytes are stripped from this message and,
            // through CryptoChatRoomInfo.ADAPTER, from every entry.
            override fun redact(value: CryptoChatRoomChanges): CryptoChatRoomChanges = 
                value.copy(updated_chatrooms = value.`updated_chatrooms`.redactElements(
                        CryptoChatRoomInfo.ADAPTER), 
                unknownFields = ByteString.EMPTY)
        }

        /**
         * Parcelling goes through ADAPTER, so a parcel carries the same protobuf bytes that encode
         * produces.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoChatRoomChanges> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
