/*
 * Wire proto2 message holding an optional result-type enum and an optional metadata string,
 * keeping any unrecognised bytes. It mirrors UserContactAction field for field, except that tag 1
 * is a UserContactActionResultType. Accordingly, the adapter's size, encode and decode all route
 * that tag through the result-type enum adapter. Instances are immutable; newBuilder and copy
 * produce modified instances carrying the same unknown bytes. The companion ADAPTER and the
 * Parcelable CREATOR built on it handle serialisation.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Both properties are nullable, and a null property is omitted from the encoded bytes and from
 * toString.
 */
class UserContactActionResult(
        @field:WireField(
                tag = 1,
                adapter = "crypto.app.proto.UserContactActionResultType#ADAPTER"
        )
        val action_result_type: UserContactActionResultType? = null,
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val action_meta: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactActionResult,
        UserContactActionResult.Builder>(ADAPTER, unknownFields) {
    /**
     * Copying unknownFields here is what lets an edit through the builder keep unrecognised data
     * when build() runs.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.action_result_type = action_result_type
        builder.action_meta = action_meta
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserContactActionResult) return false
        // Unknown bytes are compared first, so messages that differ only in unrecognised data are
        // unequal.
        if (unknownFields != other.unknownFields) return false
        if (action_result_type != other.action_result_type) return false
        if (action_meta != other.action_meta) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The hash is cached in the inherited field once it is nonzero. For example, unknown hash
        // 2, result-type hash 0 and meta hash 5 give (2*37+0)*37+5 = 2743.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (action_result_type?.hashCode() ?: 0)
            result = result * 37 + (action_meta?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields are listed. The enum prints through its own toString, and the
        // string is escaped by sanitize.
        if (action_result_type != null) result +=
                """action_result_type=$action_result_type"""
        if (action_meta != null) result += """action_meta=${sanitize(action_meta)}"""
        return result.joinToString(prefix = "UserContactActionResult{", separator = ", ", postfix =
        "}")
    }

    /**
     * Any argument left out keeps the current value. For example, copy(action_meta = null) clears
     * only the string and keeps the result type and unknown bytes.
     */
    fun copy(
            action_result_type: UserContactActionResultType? = this.action_result_type,
            action_meta: String? = this.action_meta,
            unknownFields: ByteString = this.unknownFields
    ): UserContactActionResult = UserContactActionResult(action_result_type, action_meta,
            unknownFields)

    class Builder : Message.Builder<UserContactActionResult, Builder>() {
        @JvmField
        var action_result_type: UserContactActionResultType? = null

        @JvmField
        var action_meta: String? = null

        fun action_result_type(action_result_type: UserContactActionResultType?): Builder {
            this.action_result_type = action_result_type
            return this
        }

        fun action_meta(action_meta: String?): Builder {
            this.action_meta = action_meta
            return this
        }

        // buildUnknownFields returns whatever unknown data was added to the builder, including
        // anything newBuilder copied over.
        override fun build(): UserContactActionResult = UserContactActionResult(
                action_result_type,
                action_meta,
                buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserContactActionResult> =
                object : ProtoAdapter<UserContactActionResult>(
                        FieldEncoding.LENGTH_DELIMITED,
                        UserContactActionResult::class,
                        "type.googleapis.com/UserContactActionResult",
                        Syntax.PROTO_2,
                        null
                ) {
                    // A present enum costs one key byte plus the varint of its number. A
                    // hypothetical number 3, for instance, adds 2 bytes, and a null field adds
                    // nothing.
                    override fun encodedSize(value: UserContactActionResult): Int {
                        var size = value.unknownFields.size
                        size += UserContactActionResultType.ADAPTER.encodedSizeWithTag(1,
                                value.action_result_type)
                        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.action_meta)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, value: UserContactActionResult) {
                        // Fields are written in tag order, and the unknown bytes follow them. This
                        // means unrecognised data always ends up after the declared fields.
                        UserContactActionResultType.ADAPTER.encodeWithTag(writer, 1,
                                value.action_result_type)
                        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.action_meta)
                        writer.writeBytes(value.unknownFields)
                    }

                    override fun decode(reader: ProtoReader): UserContactActionResult {
                        var action_result_type: UserContactActionResultType? = null
                        var action_meta: String? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> try {
                                    action_result_type =
                                            UserContactActionResultType.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    // An unrecognised enum number leaves action_result_type null
                                    // and is preserved as a varint unknown field under tag 1. A
                                    // later encode therefore emits the same number again instead
                                    // of dropping it.
                                    reader.addUnknownField(tag, FieldEncoding.VARINT,
                                            e.value.toLong())
                                }
                                // A repeated tag 2 overwrites the earlier string, so the last one
                                // read is kept.
                                2 -> action_meta = ProtoAdapter.STRING.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return UserContactActionResult(
                                action_result_type,
                                action_meta,
                                unknownFields
                        )
                    }

                    // Only the unknown bytes are cleared; the result type and metadata string pass
                    // through unchanged.
                    override fun redact(value: UserContactActionResult): UserContactActionResult =
                            value.copy(
                                    unknownFields = ByteString.EMPTY
                            )
                }

        /**
         * Creator for Android parcels, built by serialising through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserContactActionResult> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Fixed version for Java serialisation of the message class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
