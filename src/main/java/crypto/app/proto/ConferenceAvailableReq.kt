/*
 * Defines an immutable protobuf message with one optional string, biocoded_id at tag 1, and keeps
 * unrecognized fields as raw bytes. newBuilder, copy and Builder.build carry the field and the
 * unknown bytes between message and builder. The companion ADAPTER does the binary work, writing
 * the tagged string followed by the unknown bytes and reading tags until the message ends. CREATOR
 * reuses that adapter for parcels.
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

class ConferenceAvailableReq(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @JvmField
    val biocoded_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceAvailableReq, ConferenceAvailableReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.biocoded_id = biocoded_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceAvailableReq) return false
        // Extra tags kept from decoding make two otherwise equal messages unequal.
        if (unknownFields != other.unknownFields) return false
        if (biocoded_id != other.biocoded_id) return false
        return true
    }

    override fun hashCode(): Int {
        // This reads the cached value inherited from Message, where 0 means not yet computed, so a
        // hash of exactly 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Unknown-field hash h and string hash b give h*37+b, and a null biocoded_id gives
            // h*37.
            result = result * 37 + (biocoded_id?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The string goes through sanitize before printing, and a null field is left out, so the
        // output is then ConferenceAvailableReq{}.
        if (biocoded_id != null) result += """biocoded_id=${sanitize(biocoded_id)}"""
        return result.joinToString(prefix = "ConferenceAvailableReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        biocoded_id: String? = this.biocoded_id,
        unknownFields: ByteString = this.unknownFields,
    ): ConferenceAvailableReq = ConferenceAvailableReq(biocoded_id, unknownFields)

    class Builder : Message.Builder<ConferenceAvailableReq, Builder>() {
        @JvmField
        var biocoded_id: String? = null

        fun biocoded_id(biocoded_id: String?) = apply { this.biocoded_id = biocoded_id }

        override fun build(): ConferenceAvailableReq = ConferenceAvailableReq(
            biocoded_id = biocoded_id,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceAvailableReq> = object : ProtoAdapter<ConferenceAvailableReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConferenceAvailableReq::class, 
            "type.googleapis.com/ConferenceAvailableReq", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: ConferenceAvailableReq): Int {
                var size = value.unknownFields.size
                // A null biocoded_id adds nothing, so the size is then only the unknown bytes; it
                // must match what encode writes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.biocoded_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ConferenceAvailableReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.biocoded_id)
                // Unknown bytes are appended after tag 1, so re-encoding keeps them but may move
                // them.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceAvailableReq {
                var biocoded_id: String? = null
                val token = reader.beginMessage()
                while (true) {
                    // -1 marks the end of the message, and a repeated tag 1 overwrites the earlier
                    // string.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The unknown fields skipped in the else branch are collected here through the
                // token from beginMessage.
                return ConferenceAvailableReq(
                    biocoded_id = biocoded_id,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only the unknown fields are cleared; biocoded_id is copied as it is.
            override fun redact(value: ConferenceAvailableReq): ConferenceAvailableReq = value.copy(unknownFields =
                    ByteString.EMPTY)
        }
        
        /**
         * Parceling goes through ADAPTER, so a parcel holds the same bytes as the protobuf
         * encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceAvailableReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
