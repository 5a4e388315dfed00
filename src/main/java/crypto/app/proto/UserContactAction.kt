/*
 * Wire proto2 message holding an optional action-type enum and an optional metadata string,
 * together with any unrecognised wire bytes. Instances are immutable: changes go through
 * newBuilder or copy. The companion ADAPTER does encoding, decoding and redaction, and the
 * Parcelable CREATOR is built on top of it. Decoding fills the two fields by tag and gathers every
 * other tag into unknownFields. Encoding writes those bytes back after the known fields, so a
 * round trip keeps them.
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
 * Both fields are nullable. Null means the tag was absent on the wire, and a null field is skipped
 * when encoding.
 */
class UserContactAction(
        @field:WireField(
                tag = 1,
                adapter = "crypto.app.proto.UserContactActionType#ADAPTER"
        )
        val action_type: UserContactActionType? = null,
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        val action_meta: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactAction, UserContactAction.Builder>(ADAPTER, unknownFields) {
    /**
     * Unknown fields are carried into the builder so that build() reproduces them. Without this
     * step, an edit made through the builder would silently drop unrecognised data.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.action_type = action_type
        builder.action_meta = action_meta
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserContactAction) return false
        // Unknown bytes take part in equality, so two messages with identical action fields but
        // different unrecognised data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (action_type != other.action_type) return false
        if (action_meta != other.action_meta) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed. A
        // hash that genuinely comes out as zero is therefore recomputed on every call. Example:
        // unknown hash 1, type hash 2 and meta hash 3 give (1*37+2)*37+3 = 1446.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (action_type?.hashCode() ?: 0)
            result = result * 37 + (action_meta?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (action_type != null) result += """action_type=$action_type"""
        // Only non-null fields are listed, and the string is passed through sanitize. With nothing
        // set, the result is just the prefix and postfix with nothing between them.
        if (action_meta != null) result += """action_meta=${sanitize(action_meta)}"""
        return result.joinToString(prefix = "UserContactAction{", separator = ", ", postfix = "}")
    }

    fun copy(
            action_type: UserContactActionType? = this.action_type,
            action_meta: String? = this.action_meta,
            unknownFields: ByteString = this.unknownFields
    ): UserContactAction = UserContactAction(action_type, action_meta, unknownFields)

    class Builder : Message.Builder<UserContactAction, Builder>() {
        @JvmField
        var action_type: UserContactActionType? = null

        @JvmField
        var action_meta: String? = null

        fun action_type(action_type: UserContactActionType?): Builder {
            this.action_type = action_type
            return this
        }

        fun action_meta(action_meta: String?): Builder {
            this.action_meta = action_meta
            return this
        }

        override fun build(): UserContactAction = UserContactAction(
                action_type,
                action_meta,
                buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserContactAction> =
                object : ProtoAdapter<UserContactAction>(
                        FieldEncoding.LENGTH_DELIMITED,
                        UserContactAction::class,
                        "type.googleapis.com/UserContactAction",
                        Syntax.PROTO_2,
                        null
                ) {
                    // The total counts only present fields, because a null value contributes
                    // nothing. For example, an action_meta of "abc" adds one key byte, one length
                    // byte and three data bytes, five in all.
                    override fun encodedSize(value: UserContactAction): Int {
                        var size = value.unknownFields.size
                        size += UserContactActionType.ADAPTER.encodedSizeWithTag(1,
                                value.action_type)
                        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.action_meta)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, value: UserContactAction) {
                        UserContactActionType.ADAPTER.encodeWithTag(writer, 1, value.action_type)
                        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.action_meta)
                        writer.writeBytes(value.unknownFields)
                    }

                    override fun decode(reader: ProtoReader): UserContactAction {
                        var action_type: UserContactActionType? = null
                        var action_meta: String? = null
                        // forEachTag returns the unknown bytes collected during the loop. A tag
                        // that appears twice overwrites its earlier value, so the last occurrence
                        // wins.
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> try {
                                    action_type = UserContactActionType.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    // An enum number this code does not know leaves action_type
                                    // null. The number is instead stored as a varint unknown field
                                    // under tag 1, so re-encoding still emits it.
                                    reader.addUnknownField(tag, FieldEncoding.VARINT,
                                            e.value.toLong())
                                }
                                2 -> action_meta = ProtoAdapter.STRING.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return UserContactAction(
                                action_type,
                                action_meta,
                                unknownFields
                        )
                    }

                    // Redaction only clears the unknown bytes; neither declared field is altered.
                    override fun redact(value: UserContactAction): UserContactAction =
                            value.copy(
                                    unknownFields = ByteString.EMPTY
                            )
                }

        /**
         * Lets the message travel in Android parcels by serialising it through ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserContactAction> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
