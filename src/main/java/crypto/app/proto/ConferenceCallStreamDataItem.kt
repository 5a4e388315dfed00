/*
 * Holds one proto2 message of three optional scalars: epoch_msec and total_bytes_transfered as
 * 64-bit integers, and on_udp as a boolean. It converts the message to and from Wire's binary form
 * and Android parcels. ConferenceCallStreamData decodes, encodes and redacts its tag-3 entries
 * through this file's ADAPTER. ADAPTER.decode fills locals from the tags it recognizes and keeps
 * the rest as unknown bytes; encode writes tags 1 to 3 in order and then those bytes. Builder and
 * newBuilder give a mutable path to a new instance.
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
import java.io.IOException

class ConferenceCallStreamDataItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @JvmField
    val epoch_msec: Long? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @JvmField
    val total_bytes_transfered: Long? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @JvmField
    val on_udp: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceCallStreamDataItem, ConferenceCallStreamDataItem.Builder>(ADAPTER, unknownFields) {

    /**
     * Unknown bytes are carried over, so calling build on the returned builder keeps fields this
     * class does not recognize.
     */
    override fun newBuilder(): Builder {
        val builderNew = Builder()
        builderNew.epoch_msec = this.epoch_msec
        builderNew.total_bytes_transfered = this.total_bytes_transfered
        builderNew.on_udp = this.on_udp
        builderNew.addUnknownFields(unknownFields)
        return builderNew
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallStreamDataItem) return false
        // Unknown bytes take part in equality, so items that differ only in unrecognized fields
        // are unequal. A null field equals only null.
        if (unknownFields != other.unknownFields) return false
        return epoch_msec == other.epoch_msec
                && total_bytes_transfered == other.total_bytes_transfered
                && on_udp == other.on_udp
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not computed, so an
        // item whose hash works out to 0 is recomputed on each call. With all three fields null,
        // the result is the unknownFields hash times 50653, which is 37 cubed.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (epoch_msec?.hashCode() ?: 0)
            result = result * 37 + (total_bytes_transfered?.hashCode() ?: 0)
            result = result * 37 + (on_udp?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Null fields are skipped, so an item with none set prints as
        // ConferenceCallStreamDataItem{}.
        val result = mutableListOf<String>()
        if (epoch_msec != null)
            result += "epoch_msec=$epoch_msec"
        if (total_bytes_transfered != null)
            result += "total_bytes_transfered=$total_bytes_transfered"
        if (on_udp != null)
            result += "on_udp=$on_udp"
        return result.joinToString(
            prefix = "ConferenceCallStreamDataItem{", separator = ", ", postfix = "}"
        )
    }

    /**
     * Arguments left out keep this item's current values, including its unknown bytes.
     */
    fun copy(
        epoch_msec: Long? = this.epoch_msec,
        total_bytes_transfered: Long? = this.total_bytes_transfered,
        on_udp: Boolean? = this.on_udp,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceCallStreamDataItem =
        ConferenceCallStreamDataItem(epoch_msec, total_bytes_transfered, on_udp, unknownFields)

    /**
     * The setters do no checking. A field left null stays unset and is not written when the item
     * is encoded.
     */
    class Builder: Message.Builder<ConferenceCallStreamDataItem, Builder>() {
        @JvmField
        var epoch_msec: Long? = null
        @JvmField
        var total_bytes_transfered: Long? = null
        @JvmField
        var on_udp: Boolean? = null

        fun epoch_msec(epoch_msec: Long?)=
            apply { this.epoch_msec = epoch_msec }
        fun total_bytes_transfered(total_bytes_transfered: Long?)=
            apply { this.total_bytes_transfered = total_bytes_transfered }
        fun on_udp(on_udp: Boolean?)=
            apply { this.on_udp = on_udp }

        override fun build() = ConferenceCallStreamDataItem(
            epoch_msec,
            total_bytes_transfered,
            on_udp,
            buildUnknownFields()
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceCallStreamDataItem> = object: ProtoAdapter<ConferenceCallStreamDataItem>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceCallStreamDataItem::class,
            "type.googleapis.com/ConferenceCallStreamDataItem",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: ConferenceCallStreamDataItem): Int {
                val size = value.unknownFields.size
                // Null fields cost nothing. For example, epoch_msec 300 takes 3 bytes: one for the
                // tag and two for the varint. on_udp takes 2 bytes whether true or false. A
                // negative INT64 always needs ten varint bytes plus the tag.
                return size +
                        ProtoAdapter.INT64.encodedSizeWithTag(1, value.epoch_msec) +
                        ProtoAdapter.INT64.encodedSizeWithTag(2, value.total_bytes_transfered) +
                        ProtoAdapter.BOOL.encodedSizeWithTag(3, value.on_udp)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ConferenceCallStreamDataItem {
                var epoch_msec: Long? = null
                var total_bytes_transfered: Long? = null
                var on_udp: Boolean? = null
                // The token must be passed back to endMessageAndGetUnknownFields, which collects
                // every tag skipped by readUnknownField as this item's unknown bytes.
                val token = reader.beginMessage()
                while (true) {
                    // A tag that appears twice keeps the last value read. The value -1 marks the
                    // end of this item, which for entries inside ConferenceCallStreamData is the
                    // end of one tag-3 payload.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> epoch_msec = ProtoAdapter.INT64.decode(reader)
                        2 -> total_bytes_transfered = ProtoAdapter.INT64.decode(reader)
                        3 -> on_udp = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConferenceCallStreamDataItem(
                    epoch_msec,
                    total_bytes_transfered,
                    on_udp,
                    reader.endMessageAndGetUnknownFields(token)
                )
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ConferenceCallStreamDataItem) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.epoch_msec)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_bytes_transfered)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.on_udp)
                // Unknown bytes go after the known fields, so their original position relative to
                // tags 1 to 3 is not kept.
                writer.writeBytes(value.unknownFields)
            }

            // Redaction drops only the unknown bytes and keeps all three fields, so redacting a
            // ConferenceCallStreamData leaves these values in its entries.
            override fun redact(value: ConferenceCallStreamDataItem) = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallStreamDataItem> = AndroidMessage.newCreator(ADAPTER)
    }
}
