/*
 * Defines an immutable proto2 message with three optional fields: a text domain, a byte-string
 * public key and an int32 version. Any unrecognised wire fields are also kept as raw bytes. The
 * companion ADAPTER converts between instances and wire bytes. Its decode reads tagged fields into
 * locals before building the message, and encode and encodedSize walk the same three tags in order
 * and then append the kept unknown bytes. copy and Builder.build always produce a new instance,
 * and newBuilder seeds a Builder from an existing message; CREATOR sends the message through a
 * Parcel using the same adapter.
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

class SynapseIdentity(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val domain: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    val public_key: ByteString? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SynapseIdentity, SynapseIdentity.Builder>(ADAPTER, unknownFields) {

    /**
     * Unknown fields are carried over as well, so calling build() on an untouched builder gives a
     * message equal to this one.
     */
    override fun newBuilder(): Builder = Builder().also {
        it.domain = domain
        it.public_key = public_key
        it.version = version
        it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SynapseIdentity) return false
        // Raw unknown bytes count toward equality, so two messages with the same known fields but
        // different unrecognised data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (domain != other.domain) return false
        if (public_key != other.public_key) return false
        if (version != other.version) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a message whose hash really is 0 recomputes it on every call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies the running value by 37 and adds the next field's hash, with a null
        // field counting as 0; Int overflow wraps silently.
        result = result * 37 + (domain?.hashCode() ?: 0)
        result = result * 37 + (public_key?.hashCode() ?: 0)
        result = result * 37 + (version?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String = buildList {
        // Null fields are left out, so a message holding only version 3 prints as
        // SynapseIdentity{version=3}.
        if (domain != null) add("domain=${sanitize(domain)}")
        if (public_key != null) add("public_key=$public_key")
        if (version != null) add("version=$version")
    }.joinToString(prefix = "SynapseIdentity{", separator = ", ", postfix = "}")

    fun copy(
        domain: String? = this.domain,
        public_key: ByteString? = this.public_key,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields
    ): SynapseIdentity = SynapseIdentity(domain, public_key, version, unknownFields)

    class Builder : Message.Builder<SynapseIdentity, Builder>() {
        @JvmField
        var domain: String? = null

        @JvmField
        var public_key: ByteString? = null

        @JvmField
        var version: Int? = null

        fun domain(domain: String?): Builder {
            this.domain = domain
            return this
        }

        fun public_key(public_key: ByteString?): Builder {
            this.public_key = public_key
            return this
        }

        fun version(version: Int?): Builder {
            this.version = version
            return this
        }

        override fun build(): SynapseIdentity = SynapseIdentity(
            domain = domain,
            public_key = public_key,
            version = version,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SynapseIdentity> = object : ProtoAdapter<SynapseIdentity>(
            FieldEncoding.LENGTH_DELIMITED,
            SynapseIdentity::class,
            "type.googleapis.com/SynapseIdentity",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: SynapseIdentity): Int {
                var size = value.unknownFields.size
                // Null fields add 0 bytes, matching encode, which skips them. For example, domain
                // "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4, and version 3 costs 1
                // tag byte + 1 varint byte = 2.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.domain)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.public_key)
                size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.version)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SynapseIdentity) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.domain)
                ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.public_key)
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version)
                // Unknown bytes go last, after the known tags, so unrecognised data survives a
                // decode and re-encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): SynapseIdentity {
                var domain: String? = null
                var public_key: ByteString? = null
                var version: Int? = null
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message. If a tag appears twice, the
                    // later value overwrites the earlier local, so the last one wins.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> domain = ProtoAdapter.STRING.decode(reader)
                        2 -> public_key = ProtoAdapter.BYTES.decode(reader)
                        3 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The token from beginMessage must be passed back here to close the nested read;
                // the call returns whatever readUnknownField collected.
                return SynapseIdentity(
                    domain = domain,
                    public_key = public_key,
                    version = version,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only the unknown bytes are dropped; all three known fields are returned unchanged.
            override fun redact(value: SynapseIdentity): SynapseIdentity = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<SynapseIdentity> = AndroidMessage.newCreator(ADAPTER)
    }
}
