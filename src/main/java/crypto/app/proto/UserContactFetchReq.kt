/*
 * Wraps a list of user id strings in an immutable proto2 Wire message that can also be passed
 * through an Android Parcel. To change a request, use copy(), or use newBuilder() and then
 * build(); either way you get a new message. ADAPTER converts between the message and protobuf
 * bytes. Fields it does not recognise are kept as raw unknownFields and written back out, and
 * CREATOR parcels the message by reusing ADAPTER.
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

class UserContactFetchReq(
    user_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactFetchReq,
        UserContactFetchReq.Builder>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    /**
     * Holds what immutableCopyOf returns for the argument. Null elements are rejected earlier, by
     * the Builder setter, before build() reaches here.
     */
    @JvmField
    val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

    override fun newBuilder(): Builder = Builder().also {
        it.user_ids = user_ids
        it.addUnknownFields(unknownFields)
    }

    fun copy(user_ids: List<String> =
                 this.user_ids, unknownFields: ByteString = this.unknownFields) =
        UserContactFetchReq(user_ids, unknownFields)

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is UserContactFetchReq -> false
        // Unknown bytes are compared first, so two requests with the same ids but different
        // unrecognised fields are not equal.
        unknownFields != other.unknownFields -> false
        else -> user_ids == other.user_ids
    }

    override fun hashCode(): Int {
        var hashCode = hashCode
        // Zero marks "not yet computed", so a hash that really comes out as 0 is recomputed on
        // every call; otherwise it is cached in the inherited field.
        if (hashCode == 0) {
            hashCode = unknownFields.hashCode() * 37 +
                    user_ids.hashCode()
            this.hashCode = hashCode
        }
        return hashCode
    }


    override fun toString(): String {
        val result = mutableListOf<String>()

        // An empty list is left out, so a request with no ids prints as UserContactFetchReq{}.
        if (user_ids.isNotEmpty()) {
            result += "user_ids=${sanitize(user_ids)}"
        }

        return result.joinToString(", ", "UserContactFetchReq{", "}")
    }

    class Builder : Message.Builder<UserContactFetchReq, Builder>() {
        @JvmField
        var user_ids: List<String> = emptyList()

        /**
         * Sets [UserContactFetchReq.user_ids].
         */
        fun user_ids(user_ids: List<String>): Builder {
            // Only this setter checks for null elements; assigning the user_ids field directly
            // skips the check.
            checkElementsNotNull(user_ids)
            this.user_ids = user_ids
            return this
        }

        override fun build() = UserContactFetchReq(user_ids, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserContactFetchReq> =
            object : ProtoAdapter<UserContactFetchReq>(
                FieldEncoding.LENGTH_DELIMITED,
                UserContactFetchReq::class,
                "type.googleapis.com/UserContactFetchReq",
                com.squareup.wire.Syntax.PROTO_2, null
            ) {
                override fun encodedSize(value: UserContactFetchReq): Int {
                    var size = value.unknownFields.size
                    // Must match what encode writes exactly. Repeated proto2 strings are not
                    // packed, so each id costs its own tag byte, a length varint and its UTF-8
                    // bytes. For example, ["ab"] gives 1 + 1 + 2 = 4 bytes, and an empty list adds
                    // 0.
                    size += STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
                    return size
                }

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: UserContactFetchReq) {
                    STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
                    // Unknown bytes always follow the known field, so a round trip keeps them but
                    // may move them after field 1.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): UserContactFetchReq {
                    val user_ids = mutableListOf<String>()
                    val endTool = reader.beginMessage()
                    while (true) {
                        val tag = reader.nextTag()
                        when (tag) {
                            -1 -> break
                            // Each occurrence of tag 1 appends one id, so ids spread across the
                            // input keep their order.
                            1 -> user_ids.add(STRING.decode(reader))
                            else -> {
                                // The reader records skipped fields and returns them from
                                // endMessageAndGetUnknownFields. That call needs the token from
                                // beginMessage.
                                reader.readUnknownField(tag)
                            }
                        }
                    }
                    return UserContactFetchReq(user_ids, reader.endMessageAndGetUnknownFields(endTool))
                }

                // Keeps every id and drops only the unknown bytes.
                override fun redact(value: UserContactFetchReq): UserContactFetchReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UserContactFetchReq> =
            newCreator(ADAPTER)
    }
}
