/*
 * Defines a protobuf message holding one optional nested ConferenceEncryptedState at tag 1, plus
 * any unrecognized fields kept as raw bytes. The constructor, newBuilder, copy and Builder.build
 * pass both values through unchanged. The companion ADAPTER writes only the tag and the unknown
 * bytes itself, and hands the nested value's sizing, encoding, decoding and redaction to
 * ConferenceEncryptedState.ADAPTER. CREATOR reuses that adapter for parcels.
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

class ConferenceAllocateReq(
    @field:WireField(adapter = "crypto.app.proto.ConferenceEncryptedState#ADAPTER", tag = 1)
    @JvmField
    val encrypted_state: ConferenceEncryptedState? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceAllocateReq, ConferenceAllocateReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.encrypted_state = encrypted_state
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceAllocateReq) return false
        // Unknown bytes are compared first, and then the nested value is compared through its own
        // equals.
        if (unknownFields != other.unknownFields) return false
        if (encrypted_state != other.encrypted_state) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // With unknown-field hash h and nested hash s, the result is h*37+s; a null nested
            // value adds 0.
            result = result * 37 + (encrypted_state?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The nested value is printed through its own toString with no sanitize call; a null value
        // is left out, giving ConferenceAllocateReq{}.
        if (encrypted_state != null) result += """encrypted_state=$encrypted_state"""
        return result.joinToString(prefix = "ConferenceAllocateReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        encrypted_state: ConferenceEncryptedState? = this.encrypted_state,
        unknownFields: ByteString = this.unknownFields,
    ): ConferenceAllocateReq = ConferenceAllocateReq(encrypted_state, unknownFields)

    class Builder : Message.Builder<ConferenceAllocateReq, Builder>() {
        @JvmField
        var encrypted_state: ConferenceEncryptedState? = null

        fun encrypted_state(encrypted_state: ConferenceEncryptedState?) = apply { this.encrypted_state =
                encrypted_state }

        override fun build(): ConferenceAllocateReq = ConferenceAllocateReq(
            encrypted_state = encrypted_state,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceAllocateReq> = object : ProtoAdapter<ConferenceAllocateReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConferenceAllocateReq::class, 
            "type.googleapis.com/ConferenceAllocateReq", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: ConferenceAllocateReq): Int {
                var size = value.unknownFields.size
                // This counts the tag and length prefix around the nested bytes, and a null value
                // adds 0; it must match what encode writes.
                size += ConferenceEncryptedState.ADAPTER.encodedSizeWithTag(1, value.encrypted_state)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ConferenceAllocateReq) {
                ConferenceEncryptedState.ADAPTER.encodeWithTag(writer, 1, value.encrypted_state)
                // Unknown bytes come after tag 1, whatever order they were read in.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceAllocateReq {
                var encrypted_state: ConferenceEncryptedState? = null
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // Each occurrence of tag 1 decodes one whole submessage, and a later
                        // occurrence replaces the earlier one.
                        1 -> encrypted_state = ConferenceEncryptedState.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The unknown fields buffered by readUnknownField are collected here through the
                // token from beginMessage.
                return ConferenceAllocateReq(
                    encrypted_state = encrypted_state,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction recurses into the nested message through its adapter and clears the
            // unknown fields at this level; a null nested value stays null.
            override fun redact(value: ConferenceAllocateReq): ConferenceAllocateReq = value.copy(
                encrypted_state = value.encrypted_state?.let(ConferenceEncryptedState.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
        
        /**
         * Parcels go through ADAPTER, so parceling round-trips use the same encode and decode
         * paths.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceAllocateReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
