/*
 * Carries two optional 32-bit integers, skip and limit, as a proto2 Wire message that can also be
 * parceled on Android. A null field means absent: ADAPTER does not write it, decode returns it as
 * null, toString leaves it out, and hashCode counts it as 0. Messages are immutable; change them
 * through copy(), or through newBuilder(), the Builder setters and build(). Unrecognised fields
 * read by ADAPTER are kept in unknownFields and written back after skip and limit.
 */
package crypto.app.proto

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

class UserContactListReq(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @JvmField
    val skip: Int? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @JvmField
    val limit: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactListReq, UserContactListReq.Builder>(ADAPTER,
    unknownFields) {
    override fun newBuilder(): Builder = Builder().also {
        it.skip = skip
        it.limit = limit
        it.addUnknownFields(unknownFields)
    }

    fun copy(skip: Int? = this.skip, limit: Int? = this.limit, unknownFields: ByteString = this.unknownFields) =
        UserContactListReq(skip, limit, unknownFields)

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is UserContactListReq -> false
        unknownFields != other.unknownFields -> false
        // Null and 0 are different values here, even though both add 0 to hashCode.
        skip != other.skip -> false
        else -> limit == other.limit
    }

    override fun hashCode(): Int {
        var hashCode = hashCode
        if (hashCode == 0) {
            // Example: with skip 0 and limit 100, the hash is (u * 37 + 0) * 37 + 100, where u is
            // the hash of the unknown bytes. Int overflow wraps, and a final result of 0 is never
            // treated as cached.
            hashCode = unknownFields.hashCode() * 37 + (skip?.hashCode() ?: 0)
            hashCode = hashCode * 37 + (limit?.hashCode() ?: 0)
            this.hashCode = hashCode
        }
        return hashCode
    }

    override fun toString(): String {
        val result = mutableListOf<String>()

        // Only null is omitted; a set zero still prints, for example UserContactListReq{skip=0}.
        if (skip != null) {
            result += "skip=$skip"
        }

        if (limit != null) {
            result += "limit=$limit"
        }

        return result.joinToString(", ", "UserContactListReq{", "}")
    }

    class Builder : Message.Builder<UserContactListReq, Builder>() {
        @JvmField
        var skip: Int? = null

        @JvmField
        var limit: Int? = null

        /**
         * Sets [UserContactListReq.skip].
         */
        fun skip(skip: Int?): Builder {
            this.skip = skip
            return this
        }

        /**
         * Sets [UserContactListReq.limit].
         */
        fun limit(limit: Int?): Builder {
            this.limit = limit
            return this
        }

        override fun build() = UserContactListReq(skip, limit, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserContactListReq> =
            object : ProtoAdapter<UserContactListReq>(
                FieldEncoding.LENGTH_DELIMITED,
                UserContactListReq::class,
                "type.googleapis.com/UserContactListReq",
                com.squareup.wire.Syntax.PROTO_2, null
            ) {
                override fun encodedSize(value: UserContactListReq): Int {
                    var size = value.unknownFields.size
                    // A null field adds nothing. A set field costs a tag byte plus a varint, so
                    // limit 100 takes 2 bytes and skip 0 also takes 2. A negative INT32 is
                    // sign-extended to a 10-byte varint.
                    size += INT32.encodedSizeWithTag(1, value.skip)
                    size += INT32.encodedSizeWithTag(2, value.limit)
                    return size
                }

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: UserContactListReq) {
                    // Proto2 keeps presence, so skip 0 is written, while a null skip writes
                    // nothing.
                    INT32.encodeWithTag(writer, 1, value.skip)
                    INT32.encodeWithTag(writer, 2, value.limit)
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): UserContactListReq {
                    var skip: Int? = null
                    var limit: Int? = null
                    val endTool = reader.beginMessage()
                    while (true) {
                        val tag = reader.nextTag()
                        when (tag) {
                            -1 -> break
                            // A repeated tag overwrites the earlier value, so the last occurrence
                            // wins.
                            1 -> skip = INT32.decode(reader)
                            2 -> limit = INT32.decode(reader)
                            else -> {
                                reader.readUnknownField(tag)
                            }
                        }
                    }
                    return UserContactListReq(skip, limit, reader.endMessageAndGetUnknownFields(endTool))
                }

                // Keeps skip and limit and clears only the unknown bytes.
                override fun redact(value: UserContactListReq): UserContactListReq = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UserContactListReq> =
            newCreator(ADAPTER)

        /**
         * Neither decode nor build applies these values, so absent fields stay null and a caller
         * wanting 0 and 100 must substitute them itself.
         */
        const val DEFAULT_SKIP: Int = 0

        const val DEFAULT_LIMIT: Int = 100
    }
}
