/*
 * Defines a proto2 message holding a repeated list of CryptoEncryptedMessage at tag 1 and an
 * optional do_resolve flag at tag 2, plus unknown fields. The companion ADAPTER encodes the list
 * element by element through CryptoEncryptedMessage.ADAPTER, then the flag, then the unknown
 * bytes, and decode reverses this by appending each tag 1 entry in input order. The constructor
 * stores a copy of the list, so messages, their copies and Builders built from them can share it
 * without it changing underneath them.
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

class CryptoSendTargetcastReq (

    encrypted_messages : List<CryptoEncryptedMessage> = emptyList(),

    @field:WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 2,
    )
    @JvmField
    val do_resolve : Boolean? = null,
    unknownFields : ByteString = ByteString.EMPTY,

) : AndroidMessage<CryptoSendTargetcastReq, CryptoSendTargetcastReq.Builder>(Companion.ADAPTER,
        unknownFields) {

    @field:WireField(
            tag = 1,
            adapter = "crypto.app.proto.CryptoEncryptedMessage#ADAPTER",
            label = WireField.Label.REPEATED,
    )
    /**
     * immutableCopyOf copies the caller's list, so later changes to that list do not reach the
     * message.
     */
    @JvmField
    val encrypted_messages : List<CryptoEncryptedMessage> =
            immutableCopyOf("encrypted_messages", encrypted_messages)

    fun copy(encrypted_messages: List<CryptoEncryptedMessage> = this.encrypted_messages,
             do_resolve: Boolean? = this.do_resolve,
             unknownFields : ByteString = this.unknownFields) =
            CryptoSendTargetcastReq(encrypted_messages, do_resolve, unknownFields)

    override fun equals(other : Any?) : Boolean {
        if (other === this) return true
        if (other !is CryptoSendTargetcastReq) return false
        if (unknownFields != other.unknownFields) return false
        // List equality is order-sensitive, so the same messages in a different order make two
        // requests unequal.
        if (encrypted_messages != other.encrypted_messages) return false
        if (do_resolve != other.do_resolve) return false
        return true
    }

    override fun hashCode() : Int {
        var result = hashCode
        // The cached hash is computed once, mixing unknown fields, list and flag with a factor of
        // 37 at each step; 0 means not yet computed.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + encrypted_messages.hashCode()
            result = result * 37 + (do_resolve?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun newBuilder() : Builder {
        val builder = Builder()
        builder.encrypted_messages = encrypted_messages
        builder.do_resolve = do_resolve
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun toString() : String {
        val result = mutableListOf<String>()
        // An empty list and a null flag are omitted, so an empty request prints as
        // "CryptoSendTargetcastReq{}".
        if (encrypted_messages.isNotEmpty()) result +=
                """encrypted_messages=$encrypted_messages"""
        if (do_resolve != null) result += """do_resolve=$do_resolve"""
        return result.joinToString(prefix = "CryptoSendTargetcastReq{", separator = ", ", postfix
        = "}")
    }

    class Builder : Message.Builder<CryptoSendTargetcastReq, Builder>() {

        @JvmField
        var encrypted_messages: List<CryptoEncryptedMessage> = emptyList()

        @JvmField
        var do_resolve: Boolean? = null

        fun encrypted_messages(encrypted_messages: List<CryptoEncryptedMessage>) : Builder {
            // This setter rejects null elements, but assigning the public field directly skips
            // that check.
            checkElementsNotNull(encrypted_messages)
            this.encrypted_messages = encrypted_messages
            return this
        }

        fun do_resolve(do_resolve: Boolean?) : Builder {
            this.do_resolve = do_resolve
            return this
        }

        override fun build() : CryptoSendTargetcastReq {
            return CryptoSendTargetcastReq(encrypted_messages, do_resolve,
                    buildUnknownFields())
        }
    }

    companion object {
        /**
         * The do_resolve field itself defaults to null, and nothing in this file substitutes this
         * constant when the flag is absent, so callers wanting the default must apply it
         * themselves.
         */
        const val DEFAULT_DO_RESOLVE : Boolean = true

        @JvmField
        val ADAPTER : ProtoAdapter<CryptoSendTargetcastReq> = object :
                ProtoAdapter<CryptoSendTargetcastReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoSendTargetcastReq::class, "type" +
                ".googleapis.com/CryptoSendTargetcastReq", Syntax.PROTO_2, null) {
            override fun encodedSize(value: CryptoSendTargetcastReq): Int {
                var size = value.unknownFields.size
                // asRepeated counts one tag-1 entry per element, so a list of three messages adds
                // three tagged, length-prefixed records; an empty list adds nothing, as does a
                // null flag.
                size += CryptoEncryptedMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.encrypted_messages)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.do_resolve)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CryptoSendTargetcastReq) {
                CryptoEncryptedMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.encrypted_messages)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.do_resolve)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CryptoSendTargetcastReq {
                val encrypted_messages = mutableListOf<CryptoEncryptedMessage>()
                var do_resolve: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag 1 occurrence is decoded and appended, so entries keep wire
                        // order even when spread among other fields; for tag 2 the last value seen
                        // wins.
                        1 -> encrypted_messages.add(CryptoEncryptedMessage.ADAPTER.decode(reader))
                        2 -> do_resolve = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CryptoSendTargetcastReq(
                        encrypted_messages = encrypted_messages,
                        do_resolve = do_resolve,
                        unknownFields = unknownFields
                )
            }

            // Redaction runs each list element through CryptoEncryptedMessage.ADAPTER's redaction
            // and drops unknown fields, while do_resolve is kept as is.
            override fun redact(value: CryptoSendTargetcastReq): CryptoSendTargetcastReq = value.copy(
                    encrypted_messages = value.encrypted_messages.redactElements(CryptoEncryptedMessage.ADAPTER),
                    unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID : Long = 0L

        @JvmField
        val CREATOR : Parcelable.Creator<CryptoSendTargetcastReq> = newCreator(ADAPTER)
    }
}
