/*
 * Models a proto2 Wire message with two optional fields: raw bytes under tag 1 and a nested
 * ConferenceCallClientInfoDescriptor under tag 2. It is Parcelable on Android. The adapter decodes
 * tags into local variables, collects any other tag as unknown bytes, and then builds an immutable
 * instance. encodedSize() and encode() go through the fields in the same order and append the
 * unknown bytes last, so the size they report and the bytes they write stay in step. The Builder,
 * copy() and newBuilder() carry all three values, unknown fields included, between instances.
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

class ConferenceCallClientInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    @JvmField
    val encryption_key: ByteString? = null,
    @field:WireField(
        tag = 2,
        adapter = "crypto.app.proto.ConferenceCallClientInfoDescriptor#ADAPTER",
    )
    @JvmField
    val client_descriptor: ConferenceCallClientInfoDescriptor? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceCallClientInfo, ConferenceCallClientInfo.Builder>(ADAPTER, unknownFields) {

    fun copy(
        encryption_key: ByteString? = this.encryption_key,
        client_descriptor: ConferenceCallClientInfoDescriptor? = this.client_descriptor,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceCallClientInfo = ConferenceCallClientInfo(encryption_key, client_descriptor, unknownFields)

    override fun newBuilder(): Builder = Builder().also { builder ->
        builder.encryption_key = encryption_key
        builder.client_descriptor = client_descriptor
        // The unknown fields are handed to the builder so that build() can restore them through
        // buildUnknownFields().
        builder.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallClientInfo) return false
        return (unknownFields == other.unknownFields
                && encryption_key == other.encryption_key
                && client_descriptor == other.client_descriptor)
    }

    override fun hashCode(): Int {
        // The hash is computed once and cached, with 0 meaning not yet set, and null fields add 0.
        // For example, if both fields are null, the result is unknownFields.hashCode() multiplied
        // by 37 twice.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (encryption_key?.hashCode() ?: 0)
            result = result * 37 + (client_descriptor?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out, so a message with both fields unset prints
        // "ConferenceCallClientInfo{}".
        if (encryption_key != null) result += "encryption_key=$encryption_key"
        if (client_descriptor != null) result += "client_descriptor=$client_descriptor"
        return result.joinToString(prefix = "ConferenceCallClientInfo{", separator = ", ", postfix = "}")
    }

    class Builder : Message.Builder<ConferenceCallClientInfo, Builder>() {
        @JvmField
        var encryption_key: ByteString? = null
        @JvmField
        var client_descriptor: ConferenceCallClientInfoDescriptor? = null

        /**
         * Passing null clears the field, so the built message omits tag 1.
         */
        fun encryption_key(encryption_key: ByteString?): Builder {
            this.encryption_key = encryption_key
            return this
        }

        fun client_descriptor(client_descriptor: ConferenceCallClientInfoDescriptor?): Builder {
            this.client_descriptor = client_descriptor
            return this
        }

        override fun build() = ConferenceCallClientInfo(
            encryption_key = encryption_key,
            client_descriptor = client_descriptor,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceCallClientInfo> = object : ProtoAdapter<ConferenceCallClientInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceCallClientInfo::class,
            "type.googleapis.com/ConferenceCallClientInfo",
            Syntax.PROTO_2,
            null
        ) {
            // encodedSizeWithTag gives 0 for a null value, so absent fields cost nothing. A
            // 32-byte key, for example, costs 34 bytes: one for the tag, one for the length and 32
            // for the data.
            override fun encodedSize(value: ConferenceCallClientInfo) = value.run {
                unknownFields.size +
                        ProtoAdapter.BYTES.encodedSizeWithTag(1, encryption_key) +
                        ConferenceCallClientInfoDescriptor.ADAPTER.encodedSizeWithTag(2, client_descriptor)
            }

            override fun encode(writer: ProtoWriter, value: ConferenceCallClientInfo) {
                value.run {
                    // The write order is tag 1, then tag 2, then the unknown bytes, matching
                    // encodedSize() term by term.
                    ProtoAdapter.BYTES.encodeWithTag(writer, 1, encryption_key)
                    ConferenceCallClientInfoDescriptor.ADAPTER.encodeWithTag(writer, 2, client_descriptor)
                    writer.writeBytes(unknownFields)
                }
            }

            override fun decode(reader: ProtoReader): ConferenceCallClientInfo {
                var _encryption_key: ByteString? = null
                var _client_descriptor: ConferenceCallClientInfoDescriptor? = null
                val token = reader.beginMessage()
                // For either field, a later occurrence of the same tag replaces the earlier value
                // rather than merging with it. nextTag() returns -1 at the end of the message.
                while (true) when (val tag = reader.nextTag()) {
                    -1 -> break
                    1 -> _encryption_key = ProtoAdapter.BYTES.decode(reader)
                    2 -> _client_descriptor = ConferenceCallClientInfoDescriptor.ADAPTER.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                return ConferenceCallClientInfo(
                    encryption_key = _encryption_key,
                    client_descriptor = _client_descriptor,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // copy() keeps encryption_key unchanged, the descriptor is redacted through its own
            // adapter when present, and the unknown bytes are dropped.
            override fun redact(value: ConferenceCallClientInfo): ConferenceCallClientInfo = value.copy(
                client_descriptor = value.client_descriptor?.let { ConferenceCallClientInfoDescriptor.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallClientInfo> = AndroidMessage.newCreator(ADAPTER)
    }
}
