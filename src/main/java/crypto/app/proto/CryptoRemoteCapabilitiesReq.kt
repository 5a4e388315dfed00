/*
 * Holds a proto2 message with one optional string field, user_id on tag 1, as an immutable Wire
 * Android message that also keeps any unrecognised fields. The companion ADAPTER sizes, writes and
 * reads the wire form, and CREATOR reuses it for Parcel transport. Builder, copy and newBuilder
 * pass user_id and the unknown bytes between mutable and immutable form.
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

class CryptoRemoteCapabilitiesReq(
  @field:WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val user_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoRemoteCapabilitiesReq, CryptoRemoteCapabilitiesReq.Builder>(ADAPTER, unknownFields) {
    /**
     * The unknown bytes go into the builder, so re-encoding the result still includes them.
     */
    override fun newBuilder() = Builder().also { builder ->
        builder.user_id = user_id
        builder.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Unknown fields take part in the comparison, so equal user_id values alone do not make
        // two messages equal.
        return other is CryptoRemoteCapabilitiesReq
                && unknownFields == other.unknownFields
                && user_id == other.user_id
    }

    override fun hashCode(): Int {
        // Cached in the inherited field; 0 means not computed yet.
        var result = super.hashCode
        // The hash is cached in the inherited field. A computed value of 0 cannot be told apart
        // from "not cached", so it is recomputed on each call. A null user_id adds 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * A null user_id gives just CryptoRemoteCapabilitiesReq{}; a user_id of "a" gives
     * CryptoRemoteCapabilitiesReq{user_id=a}.
     */
    override fun toString(): String = ArrayList<String>().apply {
        user_id?.let { user_id ->
            add("user_id=$user_id")
        }
    }.joinToString(prefix = "CryptoRemoteCapabilitiesReq{", separator = ", ", postfix = "}")

    fun copy(
            user_id: String? = this.user_id,
            unknownFields: ByteString = this.unknownFields
    ): CryptoRemoteCapabilitiesReq = CryptoRemoteCapabilitiesReq(user_id, unknownFields)

    class Builder : Message.Builder<CryptoRemoteCapabilitiesReq, Builder>() {
        @JvmField
        var user_id: String? = null

        fun user_id(user_id: String?): Builder {
            this.user_id = user_id
            return this
        }

        // Any unknown fields collected through addUnknownFields are fixed into the new message
        // here.
        override fun build() = CryptoRemoteCapabilitiesReq(
                user_id = user_id,
                unknownFields = buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L
        @JvmField
        val ADAPTER : ProtoAdapter<CryptoRemoteCapabilitiesReq> =
            object : ProtoAdapter<CryptoRemoteCapabilitiesReq>(
                    FieldEncoding.LENGTH_DELIMITED,
                    CryptoRemoteCapabilitiesReq::class,
                "type.googleapis.com/CryptoRemoteCapabilitiesReq", Syntax.PROTO_2, null
            ) {
                override fun encodedSize(value: CryptoRemoteCapabilitiesReq): Int {
                    // For a null user_id Wire counts 0 bytes, so the size is just the unknown
                    // bytes; this must match what encode writes.
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: CryptoRemoteCapabilitiesReq) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                    // Unknown bytes are written after tag 1, unchanged from how they were read.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CryptoRemoteCapabilitiesReq {
                    var user_id: String? = null
                    val token = reader.beginMessage()
                    while (true) {
                        // The loop ends when nextTag returns -1. A repeated tag 1 replaces the
                        // earlier string, and any other tag is kept as unknown bytes.
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            1 -> user_id = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }

                    return CryptoRemoteCapabilitiesReq(
                            user_id = user_id,
                            unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Only the unknown bytes are removed; user_id stays in the redacted copy.
                override fun redact(value: CryptoRemoteCapabilitiesReq): CryptoRemoteCapabilitiesReq = value.copy(
                        unknownFields = ByteString.EMPTY
                )
            }
        /**
         * Android uses this to restore the message from a Parcel by decoding through ADAPTER.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<CryptoRemoteCapabilitiesReq> =
            AndroidMessage.newCreator(ADAPTER)
    }
}
