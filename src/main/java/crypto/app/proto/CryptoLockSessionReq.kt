/*
 * Defines a protobuf message with no declared fields, built on Wire's AndroidMessage, so its whole
 * content is whatever unknown tags arrive in unknownFields. The companion ADAPTER reads every tag
 * into unknownFields and writes those bytes back unchanged. A default instance therefore encodes
 * to zero bytes, and extra fields from a sender pass through a decode and encode round trip.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import okio.ByteString

class CryptoLockSessionReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoLockSessionReq, CryptoLockSessionReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(this.unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoLockSessionReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed from unknownFields on each call rather than cached in super.hashCode. This matches
   * equals, which compares only unknownFields.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no fields the list stays empty, so every instance prints CryptoLockSessionReq{}
    // whatever its unknownFields hold.
    return result.joinToString(prefix = "CryptoLockSessionReq{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): CryptoLockSessionReq =
    CryptoLockSessionReq(unknownFields)

  class Builder : Message.Builder<CryptoLockSessionReq, Builder>() {
    override fun build(): CryptoLockSessionReq = CryptoLockSessionReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<CryptoLockSessionReq> = object : ProtoAdapter<CryptoLockSessionReq>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoLockSessionReq::class,
      "type.googleapis.com/CryptoLockSessionReq",
      PROTO_2,
      null
    ) {
      override fun encodedSize(value: CryptoLockSessionReq): Int {
        // The size is just the length of the unknown bytes, which is 0 for a default instance.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CryptoLockSessionReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoLockSessionReq {
        // No tag is known here, so every tag, tag 1 included, lands in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoLockSessionReq(
          unknownFields = unknownFields
        )
      }

      // The redacted result is always equal to CryptoLockSessionReq().
      override fun redact(value: CryptoLockSessionReq): CryptoLockSessionReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CryptoLockSessionReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
