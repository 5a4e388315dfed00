/*
 * Wraps a single optional SSLPinEncoding value as a Wire protobuf message that can also be
 * parcelled on Android. Encoding writes tag 1 through SSLPinEncoding.ADAPTER followed by any
 * unknown bytes, and decoding reads it back the same way. An enum number that
 * SSLPinEncoding.ADAPTER does not recognise is not lost: it is stored among the unknown fields
 * while the typed field stays null, so a later encode still emits it. Builder, copy and newBuilder
 * carry the single field plus the unknown fields.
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

class SSLPinReq(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.SSLPinEncoding#ADAPTER",
  )
  val pin_encoding: SSLPinEncoding? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SSLPinReq, SSLPinReq.Builder>(ADAPTER, unknownFields) {
  fun copy(pin_encoding: SSLPinEncoding? = this.pin_encoding,
      unknownFields: ByteString = this.unknownFields): SSLPinReq = SSLPinReq(pin_encoding,
      unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SSLPinReq) return false
    if (unknownFields != other.unknownFields) return false
    // A value kept as unknown because it was unrecognised makes two messages unequal even when
    // both have pin_encoding null.
    if (pin_encoding != other.pin_encoding) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Computed once and cached in the inherited hashCode field, using the same 37-multiplier
      // scheme with 0 for a null field.
      result = result * 37 + (pin_encoding?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.pin_encoding = pin_encoding
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (pin_encoding != null) result += """pin_encoding=$pin_encoding"""
    return result.joinToString(prefix = "SSLPinReq{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<SSLPinReq, Builder>() {
    @JvmField
    var pin_encoding: SSLPinEncoding? = null

    fun pin_encoding(pin_encoding: SSLPinEncoding?): Builder {
      this.pin_encoding = pin_encoding
      return this
    }

    override fun build(): SSLPinReq = SSLPinReq(pin_encoding, buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SSLPinReq> = object : ProtoAdapter<SSLPinReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      SSLPinReq::class, 
      "type.googleapis.com/SSLPinReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: SSLPinReq): Int {
        var size = value.unknownFields.size
        // A null pin_encoding adds nothing, so a message with no field and no unknown bytes has
        // size 0.
        size += SSLPinEncoding.ADAPTER.encodedSizeWithTag(1, value.pin_encoding)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SSLPinReq) {
        SSLPinEncoding.ADAPTER.encodeWithTag(writer, 1, value.pin_encoding)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SSLPinReq {
        var pin_encoding: SSLPinEncoding? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears twice, a later recognised value replaces the earlier one, while a
            // later unrecognised one leaves the earlier recognised value in place and only adds to
            // the unknown bytes.
            1 -> try {
              pin_encoding = SSLPinEncoding.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognised enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SSLPinReq(
          pin_encoding = pin_encoding,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared, which also discards any preserved unrecognised enum
      // numbers.
      override fun redact(`value`: SSLPinReq): SSLPinReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SSLPinReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
