/*
 * Holds one proto2 message with an optional string biocoded_id, an optional int index and a
 * repeated list of ConferenceCallStreamDataItem messages, and converts it to and from Wire's
 * binary form and Android parcels. ADAPTER.decode reads each tag into a local, passes every tag-3
 * payload to the item adapter, then builds the immutable message. Encoding writes fields 1, 2 and
 * 3 in that order and appends any preserved unknown bytes. Builder is the mutable counterpart,
 * seeded by newBuilder, and CREATOR parcels through the same ADAPTER.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString
import java.io.IOException

class ConferenceCallStreamData(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val biocoded_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @JvmField
    val index: Int? = null,
    entries: List<ConferenceCallStreamDataItem> = listOf(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceCallStreamData, ConferenceCallStreamData.Builder>(ADAPTER, unknownFields) {

    /**
     * Unlike the two scalar fields, entries arrives as a plain constructor parameter and is stored
     * only after passing through immutableCopyOf, so its tag-3 WireField annotation sits on this
     * property rather than in the constructor.
     */
    @field:WireField(
        tag = 3,
        adapter = "crypto.app.proto.ConferenceCallStreamDataItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    @JvmField
    val entries: List<ConferenceCallStreamDataItem> = immutableCopyOf("entries", entries)

    /**
     * The builder receives the stored entries list directly, without the null-element check that
     * Builder.entries performs. The unknown bytes are added so that a rebuilt message still
     * carries them.
     */
    override fun newBuilder(): Builder {
        val builderNew = Builder()
        builderNew.biocoded_id = this.biocoded_id
        builderNew.index = this.index
        builderNew.entries = this.entries
        builderNew.addUnknownFields(unknownFields)
        return builderNew
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallStreamData) return false
        // Unknown fields are compared first, so two messages with the same id, index and entries
        // but different unrecognized bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        return biocoded_id == other.biocoded_id
                && index == other.index
                && entries == other.entries
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed,
        // so a message whose hash really is 0 is recomputed on every call. For example, with both
        // scalars null and no entries, the result is the unknownFields hash times 50653 (37 cubed)
        // plus 1, the hash of an empty list.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (biocoded_id?.hashCode() ?: 0)
            result = result * 37 + (index?.hashCode() ?: 0)
            result = result * 37 + entries.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Null fields and an empty entries list are left out, so a message with nothing set prints
        // as ConferenceCallStreamData{}.
        val result = mutableListOf<String>()
        if (biocoded_id != null)
            result += "biocoded_id=$biocoded_id"
        if (index != null)
            result += "index=$index"
        if (entries.isNotEmpty())
            result += "entries=$entries"
        return result.joinToString(
            prefix = "ConferenceCallStreamData{", separator = ", ", postfix = "}"
        )
    }

    fun copy(
        biocoded_id: String? = this.biocoded_id,
        index: Int? = this.index,
        entries: List<ConferenceCallStreamDataItem> = this.entries,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceCallStreamData = ConferenceCallStreamData(biocoded_id, index, entries, unknownFields)

    class Builder: Message.Builder<ConferenceCallStreamData, Builder>() {
        @JvmField
        var biocoded_id: String? = null
        @JvmField
        var index: Int? = null
        @JvmField
        var entries: List<ConferenceCallStreamDataItem> = listOf()

        fun biocoded_id(biocoded_id: String?)=
            apply { this.biocoded_id = biocoded_id }
        fun index(index: Int?)=
            apply { this.index = index }
        // Only this setter checks the list for null elements; assigning the public entries field
        // directly skips that check.
        fun entries(entries: List<ConferenceCallStreamDataItem>)=
            apply {
                checkElementsNotNull(entries)
                this.entries = entries
            }

        override fun build() = ConferenceCallStreamData(
            biocoded_id,
            index,
            entries,
            buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceCallStreamData> = object: ProtoAdapter<ConferenceCallStreamData>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceCallStreamData::class,
            "type.googleapis.com/ConferenceCallStreamData",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: ConferenceCallStreamData): Int {
                val size = value.unknownFields.size
                // A null scalar adds nothing, so only set fields count. For example, biocoded_id
                // "abc" costs 5 bytes: tag, length and three characters. A negative index costs 11
                // bytes, because INT32 sign-extends negatives to ten varint bytes.
                return size +
                        ProtoAdapter.STRING.encodedSizeWithTag(1, value.biocoded_id) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.index) +
                        ConferenceCallStreamDataItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.entries)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ConferenceCallStreamData {
                var biocoded_id: String? = null
                var index: Int? = null
                val entries = mutableListOf<ConferenceCallStreamDataItem>()
                // The token from beginMessage must be handed back to
                // endMessageAndGetUnknownFields, which returns the bytes of every tag skipped
                // through readUnknownField.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message. A repeated tag 1 or 2
                    // overwrites the earlier value, while each tag 3 appends one more item in
                    // stream order.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
                        2 -> index = ProtoAdapter.INT32.decode(reader)
                        3 -> entries.add(ConferenceCallStreamDataItem.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConferenceCallStreamData(
                    biocoded_id,
                    index,
                    entries,
                    reader.endMessageAndGetUnknownFields(token)
                )
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ConferenceCallStreamData) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.biocoded_id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.index)
                ConferenceCallStreamDataItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.entries)
                // Unknown bytes are written after all known fields, so unrecognized tags that were
                // read before or between them move to the end on re-encoding.
                writer.writeBytes(value.unknownFields)
            }

            // Redaction keeps biocoded_id and index, redacts each item through its own adapter and
            // drops the unknown bytes.
            override fun redact(value: ConferenceCallStreamData) = value.copy(
                entries = value.entries.redactElements(ConferenceCallStreamDataItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallStreamData> = AndroidMessage.newCreator(ADAPTER)
    }
}
