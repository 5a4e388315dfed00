/*
 * Holds one handshake record of twelve optional values (two Longs, three Strings, five byte
 * strings, one Boolean and one Int) and converts it to and from protobuf bytes. The constructor is
 * the only place values are set. The Builder gathers values mutably and build() turns them into an
 * immutable instance, while newBuilder() and copy() go the other way. ADAPTER owns the wire
 * format: encodedSize, encode and decode must all walk the same tag-to-adapter table, and CREATOR
 * reuses it so an Android Parcel carries the same encoded bytes. Tags outside that table are kept
 * in unknownFields and written back on encode.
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

/**
 * Each property maps to a fixed protobuf tag and scalar adapter named in its WireField. Tags 1 to
 * 12 are what the bytes carry, so renumbering a tag or changing its adapter makes earlier-encoded
 * data decode into the wrong field or fail. Every field is nullable with a null default, meaning
 * absent on the wire; unknownFields keeps the raw bytes of any other tags seen while decoding.
 */
class CryptoHandshakeData(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    val remote_index: Long? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val user_id: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val device_id: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val remote_id: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    val pub_idk: ByteString? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    val pub_hk: ByteString? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    val pub_rk: ByteString? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    val local_index: Long? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    val valid: Boolean? = null,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    val signature_pubkey: ByteString? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    )
    val signature: ByteString? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val proto_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoHandshakeData, CryptoHandshakeData.Builder>(ADAPTER, unknownFields) {
    // Copies every field and the unknown-field bytes into a fresh Builder, so newBuilder().build()
    // yields an equal message. Adding a field means adding it here and in build(), copy(), equals,
    // hashCode, toString and all three adapter methods.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.remote_index = remote_index
        builder.user_id = user_id
        builder.device_id = device_id
        builder.remote_id = remote_id
        builder.pub_idk = pub_idk
        builder.pub_hk = pub_hk
        builder.pub_rk = pub_rk
        builder.local_index = local_index
        builder.valid = valid
        builder.signature_pubkey = signature_pubkey
        builder.signature = signature
        builder.proto_version = proto_version
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Value equality over all twelve fields plus unknownFields, so two messages that differ only
    // in an unrecognised tag are unequal. ByteString compares contents, not identity.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoHandshakeData) return false
        return unknownFields == other.unknownFields &&
            remote_index == other.remote_index &&
            user_id == other.user_id &&
            device_id == other.device_id &&
            remote_id == other.remote_id &&
            pub_idk == other.pub_idk &&
            pub_hk == other.pub_hk &&
            pub_rk == other.pub_rk &&
            local_index == other.local_index &&
            valid == other.valid &&
            signature_pubkey == other.signature_pubkey &&
            signature == other.signature &&
            proto_version == other.proto_version
    }

    // The hash is cached in the base class field, with 0 meaning not yet computed, so a message
    // whose real hash is 0 is recomputed on every call. Caching is sound because every property is
    // a val.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result != 0) return result
        // Example: with every field null, each step multiplies by 37 and adds 0, giving
        // unknownFields.hashCode() times 37 to the twelfth power, wrapping on Int overflow.
        result = unknownFields.hashCode()
        result = result * 37 + (remote_index?.hashCode() ?: 0)
        result = result * 37 + (user_id?.hashCode() ?: 0)
        result = result * 37 + (device_id?.hashCode() ?: 0)
        result = result * 37 + (remote_id?.hashCode() ?: 0)
        result = result * 37 + (pub_idk?.hashCode() ?: 0)
        result = result * 37 + (pub_hk?.hashCode() ?: 0)
        result = result * 37 + (pub_rk?.hashCode() ?: 0)
        result = result * 37 + (local_index?.hashCode() ?: 0)
        result = result * 37 + (valid?.hashCode() ?: 0)
        result = result * 37 + (signature_pubkey?.hashCode() ?: 0)
        result = result * 37 + (signature?.hashCode() ?: 0)
        // An Int's hash equals the value itself, so proto_version is added directly.
        result = result * 37 + (proto_version ?: 0)
        super.hashCode = result
        return result
    }

    // Lists only non-null fields, so an all-null message prints as CryptoHandshakeData{}.
    // unknownFields are never printed.
    override fun toString(): String {
        val result = ArrayList<String>()
        if (remote_index != null) result += """remote_index=$remote_index"""
        if (user_id != null) result += """user_id=$user_id"""
        if (device_id != null) result += """device_id=$device_id"""
        if (remote_id != null) result += """remote_id=$remote_id"""
        if (pub_idk != null) result += """pub_idk=$pub_idk"""
        if (pub_hk != null) result += """pub_hk=$pub_hk"""
        if (pub_rk != null) result += """pub_rk=$pub_rk"""
        if (local_index != null) result += """local_index=$local_index"""
        if (valid != null) result += """valid=$valid"""
        if (signature_pubkey != null) result += """signature_pubkey=$signature_pubkey"""
        if (signature != null) result += """signature=$signature"""
        if (proto_version != null) result += """proto_version=$proto_version"""
        return result.joinToString(
            prefix = "CryptoHandshakeData{",
            separator = ", ",
            postfix = "}",
        )
    }

    // Each parameter defaults to the current value, so copy(valid = false) changes one field and
    // keeps the rest, including unknownFields. Passing null explicitly clears a field.
    fun copy(
        remote_index: Long? = this.remote_index,
        user_id: String? = this.user_id,
        device_id: String? = this.device_id,
        remote_id: String? = this.remote_id,
        pub_idk: ByteString? = this.pub_idk,
        pub_hk: ByteString? = this.pub_hk,
        pub_rk: ByteString? = this.pub_rk,
        local_index: Long? = this.local_index,
        valid: Boolean? = this.valid,
        signature_pubkey: ByteString? = this.signature_pubkey,
        signature: ByteString? = this.signature,
        proto_version: Int? = this.proto_version,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoHandshakeData =
        CryptoHandshakeData(
            remote_index = remote_index,
            user_id = user_id,
            device_id = device_id,
            remote_id = remote_id,
            pub_idk = pub_idk,
            pub_hk = pub_hk,
            pub_rk = pub_rk,
            local_index = local_index,
            valid = valid,
            signature_pubkey = signature_pubkey,
            signature = signature,
            proto_version = proto_version,
            unknownFields = unknownFields,
        )

    // Mutable counterpart used by newBuilder() and by callers that assemble a message step by
    // step. Fields are JvmField so Java code can set them directly, and each setter returns the
    // same builder for chaining.
    class Builder : Message.Builder<CryptoHandshakeData, Builder>() {
        @JvmField
        var remote_index: Long? = null

        @JvmField
        var user_id: String? = null

        @JvmField
        var device_id: String? = null

        @JvmField
        var remote_id: String? = null

        @JvmField
        var pub_idk: ByteString? = null

        @JvmField
        var pub_hk: ByteString? = null

        @JvmField
        var pub_rk: ByteString? = null

        @JvmField
        var local_index: Long? = null

        @JvmField
        var valid: Boolean? = null

        @JvmField
        var signature_pubkey: ByteString? = null

        @JvmField
        var signature: ByteString? = null

        @JvmField
        var proto_version: Int? = null

        fun remote_index(remote_index: Long?) = apply { this.remote_index = remote_index }

        fun user_id(user_id: String?) = apply { this.user_id = user_id }

        fun device_id(device_id: String?) = apply { this.device_id = device_id }

        fun remote_id(remote_id: String?) = apply { this.remote_id = remote_id }

        fun pub_idk(pub_idk: ByteString?) = apply { this.pub_idk = pub_idk }

        fun pub_hk(pub_hk: ByteString?) = apply { this.pub_hk = pub_hk }

        fun pub_rk(pub_rk: ByteString?) = apply { this.pub_rk = pub_rk }

        fun local_index(local_index: Long?) = apply { this.local_index = local_index }

        fun valid(valid: Boolean?) = apply { this.valid = valid }

        fun signature_pubkey(signature_pubkey: ByteString?) = apply { this.signature_pubkey = signature_pubkey }

        fun signature(signature: ByteString?) = apply { this.signature = signature }

        fun proto_version(proto_version: Int?) = apply { this.proto_version = proto_version }

        // Creates a new immutable message on each call, taking the unknown fields that
        // addUnknownFields gathered.
        override fun build(): CryptoHandshakeData =
            CryptoHandshakeData(
                remote_index = remote_index,
                user_id = user_id,
                device_id = device_id,
                remote_id = remote_id,
                pub_idk = pub_idk,
                pub_hk = pub_hk,
                pub_rk = pub_rk,
                local_index = local_index,
                valid = valid,
                signature_pubkey = signature_pubkey,
                signature = signature,
                proto_version = proto_version,
                unknownFields = buildUnknownFields(),
            )
    }

    companion object {
        /**
         * Declared LENGTH_DELIMITED because a message nested inside another is written as a
         * length-prefixed blob. PROTO_2 keeps presence semantics: a null field is absent, and a
         * set field is written even when it equals zero or false.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoHandshakeData> = object : ProtoAdapter<CryptoHandshakeData>(
            FieldEncoding.LENGTH_DELIMITED,
            CryptoHandshakeData::class,
            "type.googleapis.com/CryptoHandshakeData",
            Syntax.PROTO_2,
            null
        ) {
            // Must equal the exact number of bytes encode writes, since writers use it for the
            // length prefix. Each encodedSizeWithTag returns 0 for a null value, so absent fields
            // add nothing. Example: with only valid = true set, the result is one tag byte plus
            // one value byte, 2 in total.
            override fun encodedSize(value: CryptoHandshakeData): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.remote_index)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.device_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.remote_id)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.pub_idk)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.pub_hk)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(7, value.pub_rk)
                size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.local_index)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.valid)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(10, value.signature_pubkey)
                size += ProtoAdapter.BYTES.encodedSizeWithTag(11, value.signature)
                size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.proto_version)
                return size
            }

            // Writes fields in ascending tag order and then appends unknownFields verbatim, so
            // bytes from unrecognised tags survive a decode-encode round trip. Null fields write
            // nothing.
            override fun encode(writer: ProtoWriter, value: CryptoHandshakeData) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.remote_index)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.remote_id)
                ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.pub_idk)
                ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.pub_hk)
                ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.pub_rk)
                ProtoAdapter.INT64.encodeWithTag(writer, 8, value.local_index)
                ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.valid)
                ProtoAdapter.BYTES.encodeWithTag(writer, 10, value.signature_pubkey)
                ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.signature)
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.proto_version)
                writer.writeBytes(value.unknownFields)
            }

            // Reads tags in any order, and a tag that appears twice overwrites the earlier value,
            // so the last occurrence wins. Tags outside 1 to 12 go to readUnknownField, and
            // forEachTag returns their collected bytes.
            override fun decode(reader: ProtoReader): CryptoHandshakeData {
                var remote_index: Long? = null
                var user_id: String? = null
                var device_id: String? = null
                var remote_id: String? = null
                var pub_idk: ByteString? = null
                var pub_hk: ByteString? = null
                var pub_rk: ByteString? = null
                var local_index: Long? = null
                var valid: Boolean? = null
                var signature_pubkey: ByteString? = null
                var signature: ByteString? = null
                var proto_version: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> remote_index = ProtoAdapter.INT64.decode(reader)
                        2 -> user_id = ProtoAdapter.STRING.decode(reader)
                        3 -> device_id = ProtoAdapter.STRING.decode(reader)
                        4 -> remote_id = ProtoAdapter.STRING.decode(reader)
                        5 -> pub_idk = ProtoAdapter.BYTES.decode(reader)
                        6 -> pub_hk = ProtoAdapter.BYTES.decode(reader)
                        7 -> pub_rk = ProtoAdapter.BYTES.decode(reader)
                        8 -> local_index = ProtoAdapter.INT64.decode(reader)
                        9 -> valid = ProtoAdapter.BOOL.decode(reader)
                        10 -> signature_pubkey = ProtoAdapter.BYTES.decode(reader)
                        11 -> signature = ProtoAdapter.BYTES.decode(reader)
                        12 -> proto_version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Fields absent from the input stay null. DEFAULT_VALID and DEFAULT_PROTO_VERSION
                // are not substituted here, so a reader has to handle null itself.
                return CryptoHandshakeData(
                    remote_index = remote_index,
                    user_id = user_id,
                    device_id = device_id,
                    remote_id = remote_id,
                    pub_idk = pub_idk,
                    pub_hk = pub_hk,
                    pub_rk = pub_rk,
                    local_index = local_index,
                    valid = valid,
                    signature_pubkey = signature_pubkey,
                    signature = signature,
                    proto_version = proto_version,
                    unknownFields = unknownFields,
                )
            }

            // Returns a copy with only unknownFields cleared. All twelve declared fields, byte
            // fields included, are kept as they are.
            override fun redact(value: CryptoHandshakeData): CryptoHandshakeData = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        /**
         * Parcelable creator built from ADAPTER, so parcelling writes and reads the same protobuf
         * encoding as encode and decode.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoHandshakeData> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Declared default for proto_version. Neither the constructor nor decode applies it, so a
         * missing version stays null on the instance.
         */
        const val DEFAULT_PROTO_VERSION: Int = 1

        /**
         * Declared default for valid, likewise not applied: an absent flag decodes to null, not
         * true.
         */
        const val DEFAULT_VALID: Boolean = true

        /**
         * Fixed Java serialization version for this class. Changing it makes previously serialized
         * instances fail to deserialize.
         */
        private const val serialVersionUID: Long = 0L
    }
}
