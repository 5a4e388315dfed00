/*
 * Models a proto2 request with an optional TelemetryDataType enum under tag 1 and optional bytes
 * under tag 2, and converts it to and from protobuf wire format through ADAPTER. Builder,
 * newBuilder and copy move the two values and the retained unknown bytes between immutable
 * instances. In decode, an enum number with no TelemetryDataType constant is not an error: it is
 * kept as an unknown varint under tag 1, and encode writes it back after the known fields.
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

public class TelemetryDataReq(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.TelemetryDataType#ADAPTER"
  )
  @JvmField
  public val type: TelemetryDataType? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val data_: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TelemetryDataReq, TelemetryDataReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.data_ = data_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TelemetryDataReq) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (data_ != other.data_) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Uses TelemetryDataType's own hashCode; a null type or data_ adds 0 at its step.
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + (data_?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Neither field goes through sanitize: type uses the enum's toString and data_ uses the
    // ByteString's toString.
    if (type != null) result += """type=${type}"""
    if (data_ != null) result += """data_=${data_}"""
    return result.joinToString(prefix = "TelemetryDataReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    type: TelemetryDataType? = this.type,
    data_: ByteString? = this.data_,
    unknownFields: ByteString = this.unknownFields,
  ): TelemetryDataReq = TelemetryDataReq(type, data_, unknownFields)

  public class Builder : Message.Builder<TelemetryDataReq, Builder>() {
    @JvmField
    public var type: TelemetryDataType? = null

    @JvmField
    public var data_: ByteString? = null

    public fun type(type: TelemetryDataType?): Builder {
      this.type = type
      return this
    }

    public fun data_(data_: ByteString?): Builder {
      this.data_ = data_
      return this
    }

    override fun build(): TelemetryDataReq = TelemetryDataReq(
      type = type,
      data_ = data_,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TelemetryDataReq> = object : ProtoAdapter<TelemetryDataReq>(
      FieldEncoding.LENGTH_DELIMITED,
      TelemetryDataReq::class,
      "type.googleapis.com/TelemetryDataReq",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: TelemetryDataReq): Int {
        var size = value.unknownFields.size
        size += TelemetryDataType.ADAPTER.encodedSizeWithTag(1, value.type)
        // A data_ of 5 bytes adds 1 key byte, 1 length byte and 5 bytes, 7 in all; a null field
        // adds nothing.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TelemetryDataReq) {
        TelemetryDataType.ADAPTER.encodeWithTag(writer, 1, value.type)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data_)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TelemetryDataReq {
        var type: TelemetryDataType? = null
        var data_: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognized enum number throws EnumConstantNotFoundException. Catching it stores
            // the number as a varint unknown field under tag 1, so type stays null, or keeps a
            // value decoded from an earlier tag 1.
            1 -> try {
              type = TelemetryDataType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 2 overwrites the earlier bytes, so the last occurrence wins.
            2 -> data_ = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TelemetryDataReq(
          type = type,
          data_ = data_,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, which also drops any unrecognized enum number kept there.
      override fun redact(`value`: TelemetryDataReq): TelemetryDataReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<TelemetryDataReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
