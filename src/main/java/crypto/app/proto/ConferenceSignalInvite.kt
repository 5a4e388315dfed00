/*
 * Models a proto2 message with two optional strings, biocoded_id on tag 1 and conference_alias on
 * tag 2. It keeps unrecognised fields as raw bytes so they survive a decode and re-encode. The
 * companion ADAPTER does all wire work: decode gathers tags into locals before building the
 * message, and encode writes tag 1, tag 2 and then the extras. encodedSize must total exactly
 * those same pieces, and CREATOR parcels through ADAPTER.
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
import java.util.ArrayList

/**
 * A null field means the tag was absent and is skipped when encoding; an empty string is still
 * written.
 */
class ConferenceSignalInvite(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @JvmField
    val biocoded_id: String? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @JvmField
    val conference_alias: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalInvite, ConferenceSignalInvite.Builder>(ADAPTER, unknownFields) {

    /**
     * Carries the unrecognised bytes into the builder so that build() reproduces them unchanged.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.biocoded_id = this.biocoded_id
        builder.conference_alias = this.conference_alias
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Unknown fields take part in equality, so two invites with equal strings but different extra
     * bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalInvite) return false
        if (unknownFields != other.unknownFields) return false
        if (biocoded_id != other.biocoded_id) return false
        if (conference_alias != other.conference_alias) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the message's hashCode field once computed.
        var result = super.hashCode
        // A computed hash of 0 cannot be told apart from the unset cache, so it is simply
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (biocoded_id?.hashCode() ?: 0)
            result = result * 37 + (conference_alias?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields appear, so an invite with just biocoded_id = "a" prints
     * ConferenceSignalInvite{biocoded_id=a} and one with neither prints ConferenceSignalInvite{}.
     */
    override fun toString(): String {
        val result = ArrayList<String>()
        if (biocoded_id != null) result += "biocoded_id=$biocoded_id"
        if (conference_alias != null) result += "conference_alias=$conference_alias"
        return result.joinToString(prefix = "ConferenceSignalInvite{", separator = ", ", postfix = "}")
    }

    fun copy(
        biocoded_id: String? = this.biocoded_id,
        conference_alias: String? = this.conference_alias,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceSignalInvite = ConferenceSignalInvite(biocoded_id, conference_alias, unknownFields)

    class Builder : Message.Builder<ConferenceSignalInvite, Builder>() {
        @JvmField
        var biocoded_id: String? = null

        @JvmField
        var conference_alias: String? = null

        fun biocoded_id(biocoded_id: String?) = apply {
            this.biocoded_id = biocoded_id
        }

        fun conference_alias(conference_alias: String?) = apply {
            this.conference_alias = conference_alias
        }

        // buildUnknownFields() supplies whatever extra bytes were added through addUnknownFields,
        // such as those copied in by newBuilder.
        override fun build(): ConferenceSignalInvite {
            return ConferenceSignalInvite(
                biocoded_id = biocoded_id,
                conference_alias = conference_alias,
                unknownFields = buildUnknownFields()
            )
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalInvite> = object : ProtoAdapter<ConferenceSignalInvite>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceSignalInvite::class,
            "type.googleapis.com/ConferenceSignalInvite",
            Syntax.PROTO_2,
            null
        ) {
            // Absent fields add 0 bytes here, matching encode's skipping of nulls; the two methods
            // must stay in step.
            override fun encodedSize(value: ConferenceSignalInvite): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.biocoded_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.conference_alias)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: ConferenceSignalInvite) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.biocoded_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.conference_alias)
                // Extra bytes go after the known fields, so re-encoding moves them to the end
                // wherever they appeared in the input.
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): ConferenceSignalInvite {
                var biocoded_id: String? = null
                var conference_alias: String? = null
                // forEachTag returns the bytes of every tag sent to readUnknownField; if tag 1 or
                // 2 repeats, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
                        2 -> conference_alias = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConferenceSignalInvite(
                    biocoded_id = biocoded_id,
                    conference_alias = conference_alias,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; both strings pass through redaction unchanged.
            override fun redact(value: ConferenceSignalInvite): ConferenceSignalInvite
                = value.copy(
                            unknownFields = ByteString.EMPTY
                        )
        }

        /**
         * Parcelling writes the encoded form and rebuilds it through ADAPTER, so unknown fields
         * cross the parcel too.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalInvite> = AndroidMessage.newCreator(ADAPTER)
    }
}
