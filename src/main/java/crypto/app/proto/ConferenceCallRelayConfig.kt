/*
 * Holds one optional websocket string and two ordered string lists, and converts them to and from
 * protobuf bytes with Wire. The constructor, copy and Builder.build all create instances, and
 * newBuilder goes the other way, so a change means reading a message, adjusting a Builder and
 * building again. ADAPTER does the wire work. decode gathers the fields and any unknown bytes,
 * encodedSize and encode must agree byte for byte, and CREATOR sends Android parceling through the
 * same adapter. Unknown fields are kept, so data under unrecognised tags survives a decode and
 * re-encode.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ConferenceCallRelayConfig(
    relay_websocket: String? = null,
    relay_addresses: List<String> = emptyList(),
    turn_addresses: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceCallRelayConfig, ConferenceCallRelayConfig.Builder>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val relay_websocket: String? = relay_websocket

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    /**
     * The caller's list passes through immutableCopyOf, tagged with the field name, before it is
     * stored. Builder fields get no such step until build calls this constructor.
     */
    @JvmField
    val relay_addresses: List<String> =
        com.squareup.wire.internal.immutableCopyOf("relay_addresses", relay_addresses)

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    @JvmField
    val turn_addresses: List<String> =
        com.squareup.wire.internal.immutableCopyOf("turn_addresses", turn_addresses)

    /**
     * The builder receives the same list references and unknown bytes, so building it unchanged
     * yields a message equal to this one.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.relay_websocket = relay_websocket
        builder.relay_addresses = relay_addresses
        builder.turn_addresses = turn_addresses
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallRelayConfig) return false
        // Unknown bytes count toward equality. Two configs with the same three fields but
        // different unparsed wire data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (relay_websocket != other.relay_websocket) return false
        if (relay_addresses != other.relay_addresses) return false
        if (turn_addresses != other.turn_addresses) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, and 0 means not yet computed, so a message whose hash
        // works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The result is ((u*37 + w)*37 + r)*37 + t, where a null websocket contributes 0. The
            // lists hash their elements in order, so [a, b] and [b, a] give different values.
            result = result * 37 + (relay_websocket?.hashCode() ?: 0)
            result = result * 37 + relay_addresses.hashCode()
            result = result * 37 + turn_addresses.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Null or empty fields are left out, so a default instance prints as
     * ConferenceCallRelayConfig{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (relay_websocket != null) result += """relay_websocket=${sanitize(relay_websocket)}"""
        if (relay_addresses.isNotEmpty()) result += """relay_addresses=${sanitize(relay_addresses)}"""
        if (turn_addresses.isNotEmpty()) result += """turn_addresses=${sanitize(turn_addresses)}"""
        return result.joinToString(prefix = "ConferenceCallRelayConfig{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to this message's value, so copy(relay_websocket = null) keeps both
     * lists and the unknown bytes.
     */
    fun copy(
        relay_websocket: String? = this.relay_websocket,
        relay_addresses: List<String> = this.relay_addresses,
        turn_addresses: List<String> = this.turn_addresses,
        unknownFields: ByteString = this.unknownFields,
    ): ConferenceCallRelayConfig =
        ConferenceCallRelayConfig(relay_websocket, relay_addresses, turn_addresses, unknownFields)

    class Builder : Message.Builder<ConferenceCallRelayConfig, Builder>() {
        @JvmField
        var relay_websocket: String? = null

        @JvmField
        var relay_addresses: List<String> = emptyList()

        @JvmField
        var turn_addresses: List<String> = emptyList()

        fun relay_websocket(relay_websocket: String?): Builder {
            this.relay_websocket = relay_websocket
            return this
        }

        // Only these setter methods run checkElementsNotNull. Assigning the @JvmField directly
        // skips that check.
        fun relay_addresses(relay_addresses: List<String>): Builder {
            checkElementsNotNull(relay_addresses)
            this.relay_addresses = relay_addresses
            return this
        }

        fun turn_addresses(turn_addresses: List<String>): Builder {
            checkElementsNotNull(turn_addresses)
            this.turn_addresses = turn_addresses
            return this
        }

        public override fun build(): ConferenceCallRelayConfig = ConferenceCallRelayConfig(
            relay_websocket = relay_websocket,
            relay_addresses = relay_addresses,
            turn_addresses = turn_addresses,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceCallRelayConfig> = object :
            ProtoAdapter<ConferenceCallRelayConfig>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConferenceCallRelayConfig::class, 
            "type.googleapis.com/ConferenceCallRelayConfig", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must return exactly the number of bytes encode writes. A null websocket adds
            // nothing, and each list element counts as its own tag-2 or tag-3 field. For example,
            // relay_addresses [a, bc] costs (1+1+1) + (1+1+2) = 7 bytes: key, length and data for
            // each string.
            override fun encodedSize(`value`: ConferenceCallRelayConfig): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.relay_websocket)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.relay_addresses)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.turn_addresses)
                return size
            }

            // Known fields are written in tag order before the unknown bytes. Re-encoding a
            // decoded message therefore places any unknown fields after the known ones, wherever
            // they first appeared.
            override fun encode(writer: ProtoWriter, `value`: ConferenceCallRelayConfig) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.relay_websocket)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.relay_addresses)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.turn_addresses)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceCallRelayConfig {
                var relay_websocket: String? = null
                val relay_addresses = mutableListOf<String>()
                val turn_addresses = mutableListOf<String>()
                // forEachTag visits every field in the input and returns the bytes that
                // readUnknownField collected for tags other than 1 to 3.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    // If tag 1 appears more than once, the last value wins. Tags 2 and 3 append in
                    // the order read. Absent tags leave null or empty lists.
                    1 -> relay_websocket = ProtoAdapter.STRING.decode(reader)
                    2 -> relay_addresses.add(ProtoAdapter.STRING.decode(reader))
                    3 -> turn_addresses.add(ProtoAdapter.STRING.decode(reader))
                    else -> reader.readUnknownField(tag)
                }
                }
                return ConferenceCallRelayConfig(
                    relay_websocket = relay_websocket,
                    relay_addresses = relay_addresses,
                    turn_addresses = turn_addresses,
                    unknownFields = unknownFields
                )
            }

            // No field here is marked redacted, so only the unknown bytes are removed and all
            // three string fields stay as they are.
            override fun redact(`value`: ConferenceCallRelayConfig): ConferenceCallRelayConfig =
                value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * This is built from ADAPTER, so reading a parcel back goes through the same decode logic
         * shown above.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallRelayConfig> = AndroidMessage.newCreator(ADAPTER)
    }
}
