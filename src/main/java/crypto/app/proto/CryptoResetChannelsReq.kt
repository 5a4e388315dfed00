/*
 * Defines a proto2 message with no declared fields, so its whole content is whatever unknown
 * fields were read from the input. The ADAPTER copies those bytes through on encode and collects
 * every tag into them on decode, and equality, hashing, copy and the Builder all carry only that
 * byte string.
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
import okio.ByteString

class CryptoResetChannelsReq (

    unknownFields : ByteString = ByteString.EMPTY,

) : AndroidMessage<CryptoResetChannelsReq, CryptoResetChannelsReq.Builder>(Companion.ADAPTER,
        unknownFields) {

    fun copy(unknownFields : ByteString = this.unknownFields) =
            CryptoResetChannelsReq(unknownFields)

    override fun equals(other : Any?) : Boolean {
        if (other === this) return true
        if (other !is CryptoResetChannelsReq) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the messages with fields, the hash is not cached; it is just the unknown bytes' hash.
     */
    override fun hashCode() : Int = unknownFields.hashCode()

    override fun newBuilder() : Builder {
        val builder = Builder()
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun toString() : String {
        val result = mutableListOf<String>()
        // The list is always empty, so the result is always "CryptoResetChannelsReq{}" whatever
        // unknown fields the message holds.
        return result.joinToString(prefix = "CryptoResetChannelsReq{", separator = ", ", postfix =
        "}")
    }

    class Builder : Message.Builder<CryptoResetChannelsReq, Builder>() {

        override fun build() : CryptoResetChannelsReq {
            return CryptoResetChannelsReq(buildUnknownFields())
        }
    }

    companion object {

        @JvmField
        val ADAPTER : ProtoAdapter<CryptoResetChannelsReq> = object :
                ProtoAdapter<CryptoResetChannelsReq>(
                FieldEncoding.LENGTH_DELIMITED,
                CryptoResetChannelsReq::class, "type" +
                ".googleapis.com/CryptoResetChannelsReq", Syntax.PROTO_2, null) {
            override fun encodedSize(value: CryptoResetChannelsReq): Int {
                // The size is exactly the unknown bytes, so a message with none encodes to zero
                // bytes.
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: CryptoResetChannelsReq) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CryptoResetChannelsReq {
                // Every tag is treated as unknown and appended to the returned bytes, keeping
                // fields this message does not declare intact for re-encoding.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return CryptoResetChannelsReq(
                        unknownFields = unknownFields
                )
            }

            // Redaction leaves an empty message, since unknown fields are its only content.
            override fun redact(value: CryptoResetChannelsReq): CryptoResetChannelsReq =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID : Long = 0L

        @JvmField
        val CREATOR : Parcelable.Creator<CryptoResetChannelsReq> = newCreator(ADAPTER)
    }
}
