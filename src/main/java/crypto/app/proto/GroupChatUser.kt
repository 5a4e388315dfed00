/*
 * Defines a proto2 message with one optional string at tag 1, built on Wire's AndroidMessage so it
 * can be encoded, decoded and passed as a Parcelable. Instances are immutable, and changes go
 * through newBuilder() or copy(), both of which carry along any unknown fields read from the wire.
 * The companion ADAPTER does all the byte-level work, and CREATOR and the base class parcel
 * through that same adapter. A field added here must therefore be handled in encodedSize, encode,
 * decode and the Builder together.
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

class GroupChatUser(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val biocoded_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<GroupChatUser, GroupChatUser.Builder>(ADAPTER, unknownFields) {
    /**
     * Seeds a Builder with the current value and the preserved unknown bytes, so calling build()
     * on an untouched builder yields an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.biocoded_id = biocoded_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields count toward equality, so two messages with the same biocoded_id but
     * different preserved bytes compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupChatUser) return false
        if (unknownFields != other.unknownFields) return false
        return biocoded_id == other.biocoded_id
    }

    override fun hashCode(): Int {
        // super.hashCode is a cache in which 0 means not yet computed, so a hash that is itself 0
        // is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (biocoded_id?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so an empty message prints as GroupChatUser{}.
        if (biocoded_id != null) result += """biocoded_id=$biocoded_id"""
        return result.joinToString(prefix = "GroupChatUser{", separator = ", ", postfix = "}")
    }

    fun copy(
        biocoded_id: String? = this.biocoded_id,
        unknownFields: ByteString = this.unknownFields
    ): GroupChatUser = GroupChatUser(biocoded_id, unknownFields)

    class Builder : Message.Builder<GroupChatUser, Builder>() {
        @JvmField
        var biocoded_id: String? = null

        fun biocoded_id(biocoded_id: String?): Builder {
            this.biocoded_id = biocoded_id
            return this
        }

        override fun build(): GroupChatUser {
            return GroupChatUser(
                biocoded_id = biocoded_id,
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GroupChatUser> = object :
            ProtoAdapter<GroupChatUser>(
                FieldEncoding.LENGTH_DELIMITED,
                GroupChatUser::class,
                "type.googleapis.com/GroupChatUser",
                Syntax.PROTO_2,
                null
            ) {
            override fun encodedSize(value: GroupChatUser): Int {
                var size = value.unknownFields.size
                // For "abc" this adds 1 key byte, 1 length byte and 3 data bytes, 5 in all, while
                // a null value adds 0. The total must match what encode writes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.biocoded_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GroupChatUser) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.biocoded_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): GroupChatUser {
                var biocoded_id: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the later value overwrites the earlier
                        // one.
                        1 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GroupChatUser(
                    biocoded_id = biocoded_id,
                    unknownFields = unknownFields
                )
            }

            // Keeps biocoded_id and drops only the unknown bytes.
            override fun redact(value: GroupChatUser): GroupChatUser = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GroupChatUser> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
