/*
 * Models a protobuf message carrying an optional status string and an ordered list of relay
 * address strings, plus the raw bytes of any fields this schema does not know. The companion
 * ADAPTER does all wire conversion: encodedSize and encode handle field 1, then each list element
 * as its own field 2, then the unknown bytes, while decode rebuilds an instance from a
 * ProtoReader. Every field is read-only, so Builder, newBuilder and copy are the ways to get a
 * changed message. CREATOR reuses ADAPTER, so Android parcels carry the same encoded bytes.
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

class RelayCommAdduserResp(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    @JvmField
    val status: String? = null,
    relay_addresses: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RelayCommAdduserResp, RelayCommAdduserResp.Builder>(ADAPTER, unknownFields) {
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        tag = 2
    )
    @JvmField
    val relay_addresses: List<String> = immutableCopyOf("relay_addresses", relay_addresses)

    /**
     * The builder gets the same list reference and the unknown bytes, so calling build() on an
     * unchanged builder yields a message equal to this one.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.status = status
        builder.relay_addresses = relay_addresses
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelayCommAdduserResp) return false
        // Unknown bytes take part in equality, so two messages with identical status and addresses
        // but different unrecognised fields are not equal.
        return unknownFields == other.unknownFields &&
                status == other.status &&
                relay_addresses == other.relay_addresses
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base message, where 0 means not yet computed, so a hash that
        // really is 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            result = result * 37 + relay_addresses.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // A null status and an empty list are both left out, giving for example
        // RelayCommAdduserResp{status=ok}, or RelayCommAdduserResp{} when nothing is set.
        if (status != null) result += """status=$status"""
        if (relay_addresses.isNotEmpty()) result += """relay_addresses=$relay_addresses"""
        return result.joinToString(prefix = "RelayCommAdduserResp{", separator = ", ", postfix = "}")
    }

    public fun copy(status: String? = this.status, relay_addresses: List<String> =
            this.relay_addresses, unknownFields: ByteString = this.unknownFields) =
            RelayCommAdduserResp(status, relay_addresses, unknownFields)

    public class Builder : Message.Builder<RelayCommAdduserResp, Builder>() {
        @JvmField
        public var status: String? = null

        @JvmField
        public var relay_addresses: List<String> = emptyList()

        public fun status(status: String?): Builder {
            this.status = status
            return this
        }

        public fun relay_addresses(relay_addresses: List<String>): Builder {
            // Rejects a list that holds a null element before storing it; assigning the public
            // field directly skips this check.
            checkElementsNotNull(relay_addresses)
            this.relay_addresses = relay_addresses
            return this
        }

        public override fun build(): RelayCommAdduserResp = RelayCommAdduserResp(
            status = status,
            relay_addresses = relay_addresses,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RelayCommAdduserResp> = object :
                ProtoAdapter<RelayCommAdduserResp>(
            FieldEncoding.LENGTH_DELIMITED, 
            RelayCommAdduserResp::class, 
            "type.googleapis.com/RelayCommAdduserResp", 
            Syntax.PROTO_2, 
            null
        ) {
            public override fun encodedSize(value: RelayCommAdduserResp): Int {
                var size = value.unknownFields.size
                // A null status adds nothing; status "ok" adds 4 bytes, namely one key byte for
                // tag 1, one length byte and two UTF-8 bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
                // Each address is sized as a separately tagged field 2, so an empty list adds 0
                // bytes.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2,
                    value.relay_addresses)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: RelayCommAdduserResp) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.relay_addresses)
                // Unknown bytes go last, after the known fields, in the same order that
                // encodedSize sums them.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): RelayCommAdduserResp {
                var status: String? = null
                val relay_addresses = mutableListOf<String>()
                // forEachTag reads until the message ends and returns the bytes of every field
                // handed to readUnknownField. A repeated tag 1 overwrites status, so the last
                // value wins, while each tag 2 appends in arrival order.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> status = ProtoAdapter.STRING.decode(reader)
                        2 -> relay_addresses.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RelayCommAdduserResp(
                    status = status,
                    relay_addresses = relay_addresses,
                    unknownFields = unknownFields
                )
            }

            // Keeps status and addresses unchanged and only empties the unknown bytes.
            public override fun redact(value: RelayCommAdduserResp): RelayCommAdduserResp =
                    value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Builds parcel support on ADAPTER, so a parcelled message is written and read back
         * through the same encode and decode paths.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<RelayCommAdduserResp> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
