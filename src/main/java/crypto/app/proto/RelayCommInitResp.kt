/*
 * Models a protobuf message holding an optional status string and an ordered list of relay STUN
 * address strings, along with raw bytes of any fields not in this schema. The companion ADAPTER
 * sizes, writes and reads the message: field 1 once, each list entry as its own field 2, then the
 * unknown bytes. Instances never change after construction, and the list is held as an immutable
 * copy. Builder, newBuilder and copy create modified messages, and CREATOR lets Android parcels
 * reuse ADAPTER's encoding.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class RelayCommInitResp(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    @JvmField
    val status: String? = null,
    relay_stun_addresses: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RelayCommInitResp, RelayCommInitResp.Builder>(ADAPTER, unknownFields) {
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        tag = 2
    )
    @JvmField
    val relay_stun_addresses: List<String> = immutableCopyOf("relay_stun_addresses", relay_stun_addresses)

    /**
     * The builder shares this message's list reference, which is safe to share because that list
     * cannot be modified.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.status = status
        builder.relay_stun_addresses = relay_stun_addresses
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCommInitResp) return false
        // Unknown bytes count toward equality, so messages that differ only in unrecognised fields
        // compare unequal.
        return unknownFields == other.unknownFields &&
                status == other.status &&
                relay_stun_addresses == other.relay_stun_addresses
    }

    public override fun hashCode(): Int {
        // The hash is computed once and stored in the base message; a value of 0 is treated as not
        // cached and triggers recomputation.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            result = result * 37 + relay_stun_addresses.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        if (status != null) result += """status=$status"""
        // The list appears only when it has entries, e.g. RelayCommInitResp{status=ok,
        // relay_stun_addresses=[a, b]}.
        if (relay_stun_addresses.isNotEmpty())
                result += """relay_stun_addresses=$relay_stun_addresses"""
        return result.joinToString(prefix = "RelayCommInitResp{", separator = ", ", postfix = "}")
    }

    /**
     * Defaults take the current values, so passing only relay_stun_addresses replaces the list and
     * keeps status and the unknown bytes.
     */
    public fun copy(status: String? = this.status, relay_stun_addresses: List<String> =
            this.relay_stun_addresses, unknownFields: ByteString = this.unknownFields) =
            RelayCommInitResp(status, relay_stun_addresses, unknownFields)

    public class Builder : Message.Builder<RelayCommInitResp, Builder>() {
        @JvmField
        public var status: String? = null

        @JvmField
        public var relay_stun_addresses: List<String> = emptyList()

        public fun status(status: String?): Builder {
            this.status = status
            return this
        }

        public fun relay_stun_addresses(relay_stun_addresses: List<String>): Builder {
            // Refuses a list with a null element; setting the public field directly does not run
            // this check.
            checkElementsNotNull(relay_stun_addresses)
            this.relay_stun_addresses = relay_stun_addresses
            return this
        }

        public override fun build(): RelayCommInitResp = RelayCommInitResp(
            status = status,
            relay_stun_addresses = relay_stun_addresses,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RelayCommInitResp> = object :
                ProtoAdapter<RelayCommInitResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            RelayCommInitResp::class, 
            "type.googleapis.com/RelayCommInitResp", 
            Syntax.PROTO_2, 
            null
        ) {
            public override fun encodedSize(value: RelayCommInitResp): Int {
                var size = value.unknownFields.size
                // A null status contributes 0 bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
                // Each address is a separately tagged field: two 15-character ASCII addresses add
                // 2 × (1 key + 1 length + 15) = 34 bytes, and an empty list adds none.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2,
                    value.relay_stun_addresses)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RelayCommInitResp) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.relay_stun_addresses)
                // Unknown bytes are written after the known fields, in the order encodedSize
                // counts them.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RelayCommInitResp {
                var status: String? = null
                val relay_stun_addresses = mutableListOf<String>()
                // Reads tags until the message ends. A later tag 1 replaces an earlier status,
                // each tag 2 appends one address in arrival order, and other tags become the
                // unknown bytes that forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> status = ProtoAdapter.STRING.decode(reader)
                        2 -> relay_stun_addresses.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RelayCommInitResp(
                    status = status,
                    relay_stun_addresses = relay_stun_addresses,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy with the unknown bytes emptied; status and the address list carry
            // over unchanged.
            public override fun redact(value: RelayCommInitResp): RelayCommInitResp = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Creates parcel support from ADAPTER, so a parcel holds the message's encoded bytes.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<RelayCommInitResp> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
