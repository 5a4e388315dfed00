/*
 * Defines a proto2 request with no declared fields, so decoding keeps every tag as unknownFields
 * and encoding writes those bytes back unchanged. ADAPTER, Builder, copy and CREATOR only move
 * that unknown-field payload around.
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

class DeviceInfoReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DeviceInfoReq, DeviceInfoReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceInfoReq) return false
    return unknownFields == other.unknownFields
  }

  /**
   * Unlike the messages with fields, the hash is not cached and is recomputed from unknownFields
   * on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints the same text even when unknown bytes are present.
   */
  override fun toString(): String = "DeviceInfoReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): DeviceInfoReq =
      DeviceInfoReq(unknownFields)

  class Builder : Message.Builder<DeviceInfoReq, Builder>() {
    override fun build(): DeviceInfoReq = DeviceInfoReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceInfoReq> = object : ProtoAdapter<DeviceInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceInfoReq::class, 
      "type.googleapis.com/DeviceInfoReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size is exactly the length of the kept unknown bytes, so a message built with no
      // unknown fields encodes to 0 bytes.
      override fun encodedSize(value: DeviceInfoReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeviceInfoReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DeviceInfoReq {
        // Handing every tag to readUnknownField means no tag is rejected, and all of them are
        // kept.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return DeviceInfoReq(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, leaving a message that encodes to nothing.
      override fun redact(value: DeviceInfoReq): DeviceInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DeviceInfoReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
