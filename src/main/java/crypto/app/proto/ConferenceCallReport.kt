/*
 * Groups a conference id, a report id and a list of ConferenceCallStreamData messages into one
 * record, and converts it to and from protobuf bytes with Wire. Each stream is a nested message.
 * ADAPTER hands every element to ConferenceCallStreamData.ADAPTER when sizing, writing, reading
 * and redacting, so stream handling here depends on that adapter. The constructor, copy and
 * Builder.build all end at the same constructor. Bytes under unrecognised tags ride along in
 * unknownFields until redact drops them.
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
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ConferenceCallReport(
    conference_id: String? = null,
    report_biocoded_id: String? = null,
    streams: List<ConferenceCallStreamData> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceCallReport, ConferenceCallReport.Builder>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val conference_id: String? = conference_id

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val report_biocoded_id: String? = report_biocoded_id

    @WireField(
        tag = 3,
        adapter = "crypto.app.proto.ConferenceCallStreamData#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    /**
     * The list passes through immutableCopyOf before it is stored. Its order is the order in which
     * streams were supplied or decoded, and equals and hashCode both depend on that order.
     */
    @JvmField
    val streams: List<ConferenceCallStreamData> =
        com.squareup.wire.internal.immutableCopyOf("streams", streams)

    /**
     * The current stream list goes to the builder as is. Calling streams(...) on the builder
     * replaces it rather than appending to it.
     */
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.conference_id = conference_id
        builder.report_biocoded_id = report_biocoded_id
        builder.streams = streams
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallReport) return false
        // Unknown bytes take part in equality, so reports that match on every field but differ in
        // unparsed wire data compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (conference_id != other.conference_id) return false
        if (report_biocoded_id != other.report_biocoded_id) return false
        if (streams != other.streams) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in super.hashCode, with 0 marking "not yet computed". The stream list
        // contributes through each ConferenceCallStreamData's own hashCode, in list order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (conference_id?.hashCode() ?: 0)
            result = result * 37 + (report_biocoded_id?.hashCode() ?: 0)
            result = result * 37 + streams.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (conference_id != null) result += """conference_id=${sanitize(conference_id)}"""
        if (report_biocoded_id != null) result += """report_biocoded_id=${sanitize(report_biocoded_id)}"""
        // Unlike the two strings, streams are not passed through sanitize. The list prints each
        // element's own toString.
        if (streams.isNotEmpty()) result += """streams=$streams"""
        return result.joinToString(prefix = "ConferenceCallReport{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep their current values, including unknownFields. redact relies on this
     * by overriding only streams and unknownFields.
     */
    fun copy(
        conference_id: String? = this.conference_id,
        report_biocoded_id: String? = this.report_biocoded_id,
        streams: List<ConferenceCallStreamData> = this.streams,
        unknownFields: ByteString = this.unknownFields,
    ): ConferenceCallReport =
        ConferenceCallReport(conference_id, report_biocoded_id, streams, unknownFields)

    class Builder : Message.Builder<ConferenceCallReport, Builder>() {
        @JvmField
        var conference_id: String? = null

        @JvmField
        var report_biocoded_id: String? = null

        @JvmField
        var streams: List<ConferenceCallStreamData> = emptyList()

        fun conference_id(conference_id: String?): Builder {
            this.conference_id = conference_id
            return this
        }

        fun report_biocoded_id(report_biocoded_id: String?): Builder {
            this.report_biocoded_id = report_biocoded_id
            return this
        }

        // Null elements are checked only when the list is set through this method. Direct
        // assignment to the streams field skips the check.
        fun streams(streams: List<ConferenceCallStreamData>): Builder {
            checkElementsNotNull(streams)
            this.streams = streams
            return this
        }

        public override fun build(): ConferenceCallReport = ConferenceCallReport(
            conference_id = conference_id,
            report_biocoded_id = report_biocoded_id,
            streams = streams,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceCallReport> = object : ProtoAdapter<ConferenceCallReport>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConferenceCallReport::class, 
            "type.googleapis.com/ConferenceCallReport", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must match encode's byte count. Each stream costs a tag-3 key, a length prefix
            // and the nested message's own encoded size. A null id adds 0.
            override fun encodedSize(`value`: ConferenceCallReport): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.conference_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.report_biocoded_id)
                size += ConferenceCallStreamData.ADAPTER.asRepeated().encodedSizeWithTag(3, value.streams)
                return size
            }

            // The ids come first, then each stream as a separate length-delimited tag-3 field in
            // list order, then the unknown bytes.
            override fun encode(writer: ProtoWriter, `value`: ConferenceCallReport) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conference_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.report_biocoded_id)
                ConferenceCallStreamData.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.streams)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceCallReport {
                var conference_id: String? = null
                var report_biocoded_id: String? = null
                val streams = mutableListOf<ConferenceCallStreamData>()
                // Each tag-3 occurrence decodes one nested stream and appends it. A repeated tag 1
                // or 2 keeps the last value read, and any other tag goes to unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    1 -> conference_id = ProtoAdapter.STRING.decode(reader)
                    2 -> report_biocoded_id = ProtoAdapter.STRING.decode(reader)
                    3 -> streams.add(ConferenceCallStreamData.ADAPTER.decode(reader))
                    else -> reader.readUnknownField(tag)
                }
                }
                return ConferenceCallReport(
                    conference_id = conference_id,
                    report_biocoded_id = report_biocoded_id,
                    streams = streams,
                    unknownFields = unknownFields
                )
            }

            // This rebuilds the stream list with each element redacted by
            // ConferenceCallStreamData.ADAPTER and drops the unknown bytes. Both id strings are
            // left unchanged.
            override fun redact(`value`: ConferenceCallReport): ConferenceCallReport = value.copy(
                streams = value.streams.redactElements(ConferenceCallStreamData.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * This is built from ADAPTER, so a parceled report is read back through the decode logic
         * above, including its nested streams.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallReport> = AndroidMessage.newCreator(ADAPTER)
    }
}
