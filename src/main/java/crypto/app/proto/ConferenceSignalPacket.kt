/*
 * Defines a conference signal packet as a Wire proto2 message with four optional fields: a version
 * string, a signal type, raw packet bytes and the sending client. Unrecognised fields are kept as
 * raw bytes in unknownFields. The companion ADAPTER encodes, decodes, sizes and redacts packets.
 * The constructor, Builder, copy and CREATOR all go through the same fields and that adapter. A
 * packet read from the wire, from a Parcel or from Builder.build() therefore has the same shape
 * and re-encodes with its unknown bytes appended after the known fields.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class ConferenceSignalPacket(
    version: String? = null,
    type: ConferenceSignalType? = null,
    packet_data: ByteString? = null,
    from: ConferenceSignalClient? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalPacket, ConferenceSignalPacket.Builder>(ADAPTER, unknownFields) {
    /**
     * Conference Signal Version
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val version: String? = version

    /**
     * Describes the type of conference packet
     */
    @WireField(
        tag = 2,
        adapter = "crypto.app.proto.ConferenceSignalType#ADAPTER",
    )
    @JvmField
    val type: ConferenceSignalType? = type

    /**
     * Packet Data
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    @JvmField
    val packet_data: ByteString? = packet_data

    /**
     * Client the signal packet is coming from
     */
    @WireField(
        tag = 4,
        adapter = "crypto.app.proto.ConferenceSignalClient#ADAPTER",
    )
    @JvmField
    val from: ConferenceSignalClient? = from

    /**
     * Carries every field and the unknown bytes into a fresh Builder, so newBuilder().build()
     * gives a packet equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.version = version
        builder.type = type
        builder.packet_data = packet_data
        builder.from = from
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Any argument left out keeps this packet's value, including unknownFields. A copy that
     * changes one field still re-encodes any unrecognised data.
     */
    fun copy(
        version: String? = this.version,
        type: ConferenceSignalType? = this.type,
        packet_data: ByteString? = this.packet_data,
        from: ConferenceSignalClient? = this.from,
        unknownFields: ByteString = this.unknownFields,
    ): ConferenceSignalPacket = ConferenceSignalPacket(version, type, packet_data, from, unknownFields)

    /**
     * Two packets with the same known fields but different unknown bytes are not equal, because
     * unknownFields is compared first.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalPacket) return false
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (type != other.type) return false
        if (packet_data != other.packet_data) return false
        if (from != other.from) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode slot, with 0 meaning not yet computed. A
        // packet whose hash happens to be 0 is recomputed on every call. Null fields add 0, so
        // all-null with empty unknown bytes gives unknownFields.hashCode().
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (type?.hashCode() ?: 0)
            result = result * 37 + (packet_data?.hashCode() ?: 0)
            result = result * 37 + (from?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields are listed, so an empty packet prints ConferenceSignalPacket{}. Only
     * version goes through sanitize; the byte and nested values use their own toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        version?.let { result += """version=${sanitize(it)}""" }
        type?.let { result += """type=$it""" }
        packet_data?.let { result += """packet_data=$it""" }
        from?.let { result += """from=$it""" }
        return result.joinToString(prefix = "ConferenceSignalPacket{", separator = ", ", postfix = "}")
    }

    class Builder : Message.Builder<ConferenceSignalPacket, Builder>() {
        @JvmField
        var version: String? = null

        @JvmField
        var type: ConferenceSignalType? = null

        @JvmField
        var packet_data: ByteString? = null

        @JvmField
        var from: ConferenceSignalClient? = null

        /**
         * Conference Signal Version
         */
        fun version(version: String?): Builder {
            this.version = version
            return this
        }

        /**
         * Describes the type of conference packet
         */
        fun type(type: ConferenceSignalType?): Builder {
            this.type = type
            return this
        }

        /**
         * Packet Data
         */
        fun packet_data(packet_data: ByteString?): Builder {
            this.packet_data = packet_data
            return this
        }

        /**
         * Client the signal packet is coming from
         */
        fun from(from: ConferenceSignalClient?): Builder {
            this.from = from
            return this
        }

        /**
         * Collects the unknown bytes added through addUnknownFields and passes them to the new
         * packet.
         */
        override fun build(): ConferenceSignalPacket =
            ConferenceSignalPacket(
                version = version,
                type = type,
                packet_data = packet_data,
                from = from,
                unknownFields = buildUnknownFields(),
            )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalPacket> =
            object : ProtoAdapter<ConferenceSignalPacket>(
                FieldEncoding.LENGTH_DELIMITED,
                ConferenceSignalPacket::class,
                "type.googleapis.com/ConferenceSignalPacket",
                Syntax.PROTO_2,
                null,
            ) {
                // Each null field adds 0. A version of "1" adds 3 bytes: one key byte for tag 1,
                // one length byte and one data byte.
                override fun encodedSize(value: ConferenceSignalPacket): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
                    size += ConferenceSignalType.ADAPTER.encodedSizeWithTag(2, value.type)
                    size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.packet_data)
                    size += ConferenceSignalClient.ADAPTER.encodedSizeWithTag(4, value.from)
                    return size
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: ConferenceSignalPacket,
                ) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
                    ConferenceSignalType.ADAPTER.encodeWithTag(writer, 2, value.type)
                    ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.packet_data)
                    ConferenceSignalClient.ADAPTER.encodeWithTag(writer, 4, value.from)
                    // Unknown bytes are written last, after the known fields in tag order, so a
                    // decoded packet re-encodes any tags it did not recognise.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): ConferenceSignalPacket {
                    var version: String? = null
                    var type: ConferenceSignalType? = null
                    var packet_data: ByteString? = null
                    var from: ConferenceSignalClient? = null
                    // forEachTag returns the bytes of every field sent to readUnknownField or
                    // addUnknownField. A tag seen twice overwrites the earlier value, since each
                    // branch assigns rather than merges.
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> version = ProtoAdapter.STRING.decode(reader)
                                2 ->
                                    try {
                                        type = ConferenceSignalType.ADAPTER.decode(reader)
                                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                        // When the number on the wire has no matching
                                        // ConferenceSignalType constant, type stays null. The raw
                                        // number is kept as a varint under tag 2, so re-encoding
                                        // still writes it.
                                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                    }
                                3 -> packet_data = ProtoAdapter.BYTES.decode(reader)
                                4 -> from = ConferenceSignalClient.ADAPTER.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    return ConferenceSignalPacket(
                        version = version,
                        type = type,
                        packet_data = packet_data,
                        from = from,
                        unknownFields = unknownFields,
                    )
                }

                // Only the nested client goes through its own adapter's redact. Version, type and
                // packet_data are kept, and the unknown bytes are dropped.
                override fun redact(value: ConferenceSignalPacket): ConferenceSignalPacket =
                    value.copy(
                        from = value.from?.let { ConferenceSignalClient.ADAPTER.redact(it) },
                        unknownFields = ByteString.EMPTY,
                    )
            }

        /**
         * Built from ADAPTER, so a Parcel carries the packet in its proto encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalPacket> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
