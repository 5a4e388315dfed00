/*
 * Defines an immutable protobuf message with two optional strings, platform at tag 1 and app_id at
 * tag 2, and keeps any unrecognized fields as raw bytes. To change a value, use newBuilder or
 * copy, and then build, which collects the builder's unknown fields. The companion ADAPTER handles
 * the binary format: encodedSize and encode walk the tags in order and then append the unknown
 * bytes, and decode reads tags until the message ends. CREATOR uses the same adapter for Android
 * parcels.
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

class ClientUpdateReq(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @JvmField
    val platform: String? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @JvmField
    val app_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ClientUpdateReq, ClientUpdateReq.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries both fields and the retained unknown bytes over, so building an unchanged builder
     * gives an equal message.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.platform = platform
        builder.app_id = app_id
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClientUpdateReq) return false
        // Unknown fields count toward equality, so two messages with the same platform and app_id
        // differ if only one was decoded with extra tags.
        if (unknownFields != other.unknownFields) return false
        if (platform != other.platform) return false
        if (app_id != other.app_id) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result and 0 means not yet computed, so a result
        // that is itself 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next hash, with null counting as 0;
            // unknown-field hash h, platform hash p and a null app_id give (h*37+p)*37.
            result = result * 37 + (platform?.hashCode() ?: 0)
            result = result * 37 + (app_id?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (platform != null) result += """platform=${sanitize(platform)}"""
        if (app_id != null) result += """app_id=${sanitize(app_id)}"""
        return result.joinToString(prefix = "ClientUpdateReq{", separator = ", ", postfix = "}")
    }

    fun copy(
        platform: String? = this.platform,
        app_id: String? = this.app_id,
        unknownFields: ByteString = this.unknownFields,
    ): ClientUpdateReq = ClientUpdateReq(platform, app_id, unknownFields)

    class Builder : Message.Builder<ClientUpdateReq, Builder>() {
        @JvmField
        var platform: String? = null

        @JvmField
        var app_id: String? = null

        fun platform(platform: String?) = apply { this.platform = platform }

        fun app_id(app_id: String?) = apply { this.app_id = app_id }

        override fun build(): ClientUpdateReq = ClientUpdateReq(
            platform = platform,
            app_id = app_id,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ClientUpdateReq> = object : ProtoAdapter<ClientUpdateReq>(
            FieldEncoding.LENGTH_DELIMITED, 
            ClientUpdateReq::class, 
            "type.googleapis.com/ClientUpdateReq", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must equal the bytes encode writes; a null field adds nothing because an absent
            // value has a tagged size of zero.
            override fun encodedSize(value: ClientUpdateReq): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.platform)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ClientUpdateReq) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.platform)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_id)
                // Unknown bytes always follow the known fields, so unknown tags that arrived first
                // are re-encoded later, with the same content.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ClientUpdateReq {
                var platform: String? = null
                var app_id: String? = null
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message, and a repeated tag overwrites
                    // the earlier value, so the last occurrence wins.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> platform = ProtoAdapter.STRING.decode(reader)
                        2 -> app_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The reader buffers the tags skipped in the else branch and returns them here,
                // tied to the token from beginMessage.
                return ClientUpdateReq(
                    platform = platform,
                    app_id = app_id,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only the unknown fields are dropped; platform and app_id stay as they are.
            override fun redact(value: ClientUpdateReq): ClientUpdateReq = value.copy(unknownFields = ByteString.EMPTY)
        }
        
        /**
         * Parcels are written and read through ADAPTER, so they hold the same bytes as the
         * protobuf encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClientUpdateReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
