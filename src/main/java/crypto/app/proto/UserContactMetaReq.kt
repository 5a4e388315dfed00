/*
 * Represents a request naming a list of user id strings as an immutable proto2 Wire message,
 * parcelable on Android through CREATOR. Data flows one way through ADAPTER when encoding: the ids
 * first, then any unknown bytes. Decoding reverses this and collects unrecognised fields into
 * unknownFields. New instances come from copy() or from newBuilder() followed by build().
 * Equality, hashing and toString all read the same two properties.
 */
package crypto.app.proto

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class UserContactMetaReq(
    user_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactMetaReq,
        UserContactMetaReq.Builder>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    /**
     * Holds what immutableCopyOf returns for the argument. build() passes the builder's list
     * straight back through here.
     */
    @JvmField
    val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

    override fun newBuilder(): Builder = Builder().also {
        // The builder receives this same list reference rather than a new one.
        it.user_ids = user_ids
        it.addUnknownFields(unknownFields)
    }

    fun copy(user_ids: List<String> =
                 this.user_ids, unknownFields: ByteString = this.unknownFields) =
        UserContactMetaReq(user_ids, unknownFields)

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is UserContactMetaReq -> false
        // Differing unrecognised bytes make two messages unequal even when their ids match.
        unknownFields != other.unknownFields -> false
        else -> user_ids == other.user_ids
    }

    override fun hashCode(): Int {
        var hashCode = hashCode
        // A value of 0 means "not computed yet", so a hash that truly equals 0 is recalculated on
        // every call.
        if (hashCode == 0) {
            hashCode = unknownFields.hashCode() * 37 +
                    user_ids.hashCode()
            this.hashCode = hashCode
        }
        return hashCode
    }

    override fun toString(): String {
        val result = mutableListOf<String>()

        // With no ids, nothing is listed and the output is UserContactMetaReq{}.
        if (user_ids.isNotEmpty()) {
            result += "user_ids=${sanitize(user_ids)}"
        }

        return result.joinToString(", ", "UserContactMetaReq{", "}")
    }

    class Builder : Message.Builder<UserContactMetaReq, Builder>() {
        @JvmField
        var user_ids: List<String> = emptyList()

        /**
         * Sets [UserContactMetaReq.user_ids].
         */
        fun user_ids(user_ids: List<String>): Builder {
            // Null elements are rejected here; direct writes to the field bypass the check.
            checkElementsNotNull(user_ids)
            this.user_ids = user_ids
            return this
        }

        override fun build() = UserContactMetaReq(user_ids, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserContactMetaReq> =
            object : ProtoAdapter<UserContactMetaReq>(
                FieldEncoding.LENGTH_DELIMITED,
                UserContactMetaReq::class,
                "type.googleapis.com/UserContactMetaReq",
                com.squareup.wire.Syntax.PROTO_2, null
            ) {
                override fun encodedSize(value: UserContactMetaReq): Int {
                    var size = value.unknownFields.size
                    // Each id is a separate unpacked tag-1 record: one tag byte, a length varint,
                    // then its UTF-8 bytes. For example, ["x", "yz"] gives 3 + 4 = 7 bytes. The
                    // total must match what encode writes.
                    size += STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
                    return size
                }

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: UserContactMetaReq) {
                    STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
                    // The unknown bytes are appended after every id.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): UserContactMetaReq {
                    val user_ids = mutableListOf<String>()
                    val endTool = reader.beginMessage()
                    while (true) {
                        val tag = reader.nextTag()
                        when (tag) {
                            -1 -> break
                            // Repeated tag-1 records accumulate in arrival order, even when other
                            // fields sit between them.
                            1 -> user_ids.add(STRING.decode(reader))
                            else -> {
                                // Anything other than tag 1 is kept, and reappears in the message
                                // through endMessageAndGetUnknownFields.
                                reader.readUnknownField(tag)
                            }
                        }
                    }
                    return UserContactMetaReq(user_ids, reader.endMessageAndGetUnknownFields(endTool))
                }

                // Only the unknown bytes are removed; the ids survive redaction unchanged.
                override fun redact(value: UserContactMetaReq): UserContactMetaReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UserContactMetaReq> =
            newCreator(ADAPTER)
    }
}
