/*
 * Wire proto2 request message pairing an optional user id string with an optional nested
 * UserContactAction, plus unrecognised bytes. The nested action is encoded and decoded through
 * UserContactAction.ADAPTER as a length-delimited field, so this adapter's sizes and output depend
 * on that one. Redaction also delegates to the nested adapter. Instances are immutable and are
 * edited via newBuilder or copy. The Parcelable CREATOR serialises through ADAPTER.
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
 * Both properties may be null, meaning the tag was absent. A null action is not the same as an
 * empty UserContactAction, which would still be encoded as a zero-length field.
 */
class UserContactActionReq(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val user_id: String? = null,
        @field:WireField(
                tag = 2,
                adapter = "crypto.app.proto.UserContactAction#ADAPTER"
        )
        val action: UserContactAction? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactActionReq, UserContactActionReq.Builder>(ADAPTER, unknownFields) {
    /**
     * The builder receives the same nested action instance. That instance cannot change underneath
     * it, because UserContactAction exposes only read-only properties.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.user_id = user_id
        builder.action = action
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserContactActionReq) return false
        // Equality recurses into the nested action's equals, which also compares that message's
        // own unknown bytes.
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The hash is cached as in UserContactAction. The nested action contributes its own cached
        // hash, and an absent user id or action contributes 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (user_id?.hashCode() ?: 0)
            result = result * 37 + (action?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // user_id is escaped with sanitize, while the nested action prints through its own
        // toString. A nested message therefore appears as a braced UserContactAction{...} inside
        // this one.
        if (user_id != null) result += """user_id=${sanitize(user_id)}"""
        if (action != null) result += """action=$action"""
        return result.joinToString(prefix = "UserContactActionReq{", separator = ", ", postfix =
        "}")
    }

    fun copy(
            user_id: String? = this.user_id,
            action: UserContactAction? = this.action,
            unknownFields: ByteString = this.unknownFields
    ): UserContactActionReq = UserContactActionReq(user_id, action, unknownFields)

    /**
     * Setters return this for chaining. build() can be called with nothing set, producing a
     * message with both fields null.
     */
    class Builder : Message.Builder<UserContactActionReq, Builder>() {
        @JvmField
        var user_id: String? = null

        @JvmField
        var action: UserContactAction? = null

        fun user_id(user_id: String?): Builder {
            this.user_id = user_id
            return this
        }

        fun action(action: UserContactAction?): Builder {
            this.action = action
            return this
        }

        override fun build(): UserContactActionReq = UserContactActionReq(
                user_id,
                action,
                buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserContactActionReq> =
                object : ProtoAdapter<UserContactActionReq>(
                        FieldEncoding.LENGTH_DELIMITED,
                        UserContactActionReq::class,
                        "type.googleapis.com/UserContactActionReq",
                        Syntax.PROTO_2,
                        null
                ) {
                    override fun encodedSize(value: UserContactActionReq): Int {
                        var size = value.unknownFields.size
                        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                        // The nested action is length-delimited, so it costs one key byte, a
                        // varint length and the nested encodedSize. For a nested size of 5, that
                        // is 1 + 1 + 5 = 7 bytes.
                        size += UserContactAction.ADAPTER.encodedSizeWithTag(2, value.action)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, value: UserContactActionReq) {
                        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                        // The nested message is written in full, including its own unknown bytes,
                        // before this message's unknown bytes are appended.
                        UserContactAction.ADAPTER.encodeWithTag(writer, 2, value.action)
                        writer.writeBytes(value.unknownFields)
                    }

                    override fun decode(reader: ProtoReader): UserContactActionReq {
                        var user_id: String? = null
                        var action: UserContactAction? = null
                        // Neither tag here carries an enum, so no unknown-constant recovery is
                        // needed. Tags other than 1 and 2 are kept in unknownFields.
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> user_id = ProtoAdapter.STRING.decode(reader)
                                // A repeated tag 2 replaces the earlier action rather than merging
                                // with it, because the value is simply reassigned.
                                2 -> action = UserContactAction.ADAPTER.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return UserContactActionReq(
                                user_id,
                                action,
                                unknownFields
                        )
                    }

                    // Redaction recurses into the nested action and clears unknown bytes at both
                    // levels. user_id is kept as it is.
                    override fun redact(value: UserContactActionReq): UserContactActionReq =
                            value.copy(
                                    action = value.action?.let(UserContactAction.ADAPTER::redact),
                                    unknownFields = ByteString.EMPTY
                            )
                }

        /**
         * Parcelable support that reads and writes the message through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserContactActionReq> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
