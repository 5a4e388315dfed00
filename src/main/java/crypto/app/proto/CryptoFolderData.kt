/*
 * Defines a Wire protobuf message with four optional proto2 fields: folder_id as a string at tag
 * 1, content as bytes at tag 2, expires as a 64-bit integer at tag 3, and a nested
 * PushDirectAction at tag 4. Tags it does not recognise are kept as unknownFields. The companion
 * ADAPTER handles serialization and hands tag 4 to PushDirectAction.ADAPTER for sizing, writing,
 * reading and redaction. CREATOR parcels messages through that same adapter. Instances are
 * immutable and change only through copy or newBuilder, which carry over all four fields and the
 * unknown bytes.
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
import java.util.ArrayList

class CryptoFolderData(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val folder_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    @JvmField
    val content: ByteString? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @JvmField
    val expires: Long? = null,
    @field:WireField(
        tag = 4,
        adapter = "crypto.app.proto.PushDirectAction#ADAPTER"
    )
    @JvmField
    val action: PushDirectAction? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoFolderData, CryptoFolderData.Builder>(ADAPTER, unknownFields) {

    override fun newBuilder(): Builder =
        Builder().apply {
            folder_id = this@CryptoFolderData.folder_id
            content = this@CryptoFolderData.content
            expires = this@CryptoFolderData.expires
            action = this@CryptoFolderData.action
            addUnknownFields(unknownFields)
        }

    /**
     * The action comparison relies on PushDirectAction's own equals, so nested differences make
     * the messages unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoFolderData) return false
        if (unknownFields != other.unknownFields) return false
        if (folder_id != other.folder_id) return false
        if (content != other.content) return false
        if (expires != other.expires) return false
        return action == other.action
    }

    override fun hashCode(): Int {
        // The hash is computed once and cached in the message.
        var result = super.hashCode
        // Fields are folded in tag order, with null contributing 0. Reordering these lines changes
        // the hash but not equality, so the two methods stay consistent either way.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (folder_id?.hashCode() ?: 0)
            result = result * 37 + (content?.hashCode() ?: 0)
            result = result * 37 + (expires?.hashCode() ?: 0)
            result = result * 37 + (action?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Fields print in tag order and are skipped when null, so folder_id "a" with expires 7 prints
     * CryptoFolderData{folder_id=a, expires=7}.
     */
    override fun toString(): String =
        ArrayList<String>().apply {
            folder_id?.let {
                add("folder_id=$it")
            }
            content?.let {
                add("content=$it")
            }
            expires?.let {
                add("expires=$it")
            }
            action?.let {
                add("action=$it")
            }
        }.joinToString(", ", "CryptoFolderData{", "}")

    fun copy(
        folder_id: String? = this.folder_id,
        content: ByteString? = this.content,
        expires: Long? = this.expires,
        action: PushDirectAction? = this.action,
        unknownFields: ByteString = this.unknownFields
    ): CryptoFolderData = CryptoFolderData(folder_id, content, expires, action, unknownFields)

    /**
     * Every builder field starts null, and build passes them through unchanged. A field that was
     * never set stays absent rather than taking a default, and build attaches any unknown fields
     * added to the builder.
     */
    class Builder : Message.Builder<CryptoFolderData, Builder>() {
        @JvmField
        var folder_id: String? = null
        @JvmField
        var content: ByteString? = null
        @JvmField
        var expires: Long? = null
        @JvmField
        var action: PushDirectAction? = null
        fun folder_id(folder_id: String?) = apply { this.folder_id = folder_id }
        fun content(content: ByteString?) = apply { this.content = content }
        fun expires(expires: Long?) = apply { this.expires = expires }
        fun action(action: PushDirectAction?) = apply { this.action = action }
        override fun build() = CryptoFolderData(
            folder_id,
            content,
            expires,
            action,
            buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoFolderData> =
            object : ProtoAdapter<CryptoFolderData>(FieldEncoding.LENGTH_DELIMITED, CryptoFolderData::class, "type.googleapis.com/CryptoFolderData", Syntax.PROTO_2, null) {
                // This sum must match encode byte for byte, because a parent message uses it for
                // the length prefix. folder_id "abc" costs 5 bytes (tag key 10, length 3, three
                // UTF-8 bytes). A 16-byte content costs 18. expires = 7 costs 2 (tag key 24 plus a
                // one-byte varint). Null fields add nothing.
                override fun encodedSize(value: CryptoFolderData): Int =
                    value.unknownFields.size +
                    ProtoAdapter.STRING.encodedSizeWithTag(1, value.folder_id) +
                    ProtoAdapter.BYTES.encodedSizeWithTag(2, value.content) +
                    ProtoAdapter.INT64.encodedSizeWithTag(3, value.expires) +
                    crypto.app.proto.PushDirectAction.ADAPTER.encodedSizeWithTag(4, value.action)

                override fun encode(writer: ProtoWriter, value: CryptoFolderData) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.folder_id)
                    ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.content)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expires)
                    // The nested action is written by its own adapter under tag 4, and a null
                    // action writes nothing.
                    crypto.app.proto.PushDirectAction.ADAPTER.encodeWithTag(writer, 4, value.action)
                    // Unknown bytes are appended after the known fields, so tags this schema lacks
                    // are re-emitted on encode.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoFolderData {
                    var ___folder_id: String? = null
                    var ___content: ByteString? = null
                    var ___expires: Long? = null
                    var ___action: PushDirectAction? = null
                    // Each known tag overwrites its local, so a duplicate keeps the last value
                    // read. Unrecognised tags are captured by readUnknownField and returned by
                    // forEachTag.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> ___folder_id = ProtoAdapter.STRING.decode(reader)
                            2 -> ___content = ProtoAdapter.BYTES.decode(reader)
                            3 -> ___expires = ProtoAdapter.INT64.decode(reader)
                            // The nested value is read from the same reader by
                            // PushDirectAction.ADAPTER, which consumes exactly that field's bytes.
                            4 -> ___action = crypto.app.proto.PushDirectAction.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CryptoFolderData(
                        folder_id = ___folder_id,
                        content = ___content,
                        expires = ___expires,
                        action = ___action,
                        unknownFields = unknownFields
                    )
                }

                // Redaction recurses into action through its adapter's redact and clears unknown
                // fields; folder_id, content and expires are kept unchanged.
                override fun redact(value: CryptoFolderData): CryptoFolderData = value.copy(
                    action = value.action?.let(crypto.app.proto.PushDirectAction.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoFolderData> = AndroidMessage.newCreator(ADAPTER)
        /**
         * This is the declared default for expires, but neither the constructor nor decode applies
         * it, so an absent expires stays null rather than becoming 0.
         */
        const val DEFAULT_EXPIRES: Long = 0L
        private const val serialVersionUID: Long = 0L
    }
}
