/*
 * Describes a response with an optional status string and an optional nested StorageMapPinData
 * message, and converts it to and from protobuf bytes through the companion ADAPTER. The nested
 * value is handled entirely by StorageMapPinData.ADAPTER when sizing, writing, reading and
 * redacting, so this class only places it under tag 2. Instances are immutable and are changed by
 * way of newBuilder, Builder.build or copy. CREATOR carries them through an Android Parcel using
 * the same adapter.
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

public class StorageGetMapsResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.StorageMapPinData#ADAPTER"
  )
  @JvmField
  public val pin_data: StorageMapPinData? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<StorageGetMapsResp, StorageGetMapsResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.pin_data = pin_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * pin_data is compared with its own equals, so equality here depends on how StorageMapPinData
   * defines it; unknown bytes must match too.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageGetMapsResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (pin_data != other.pin_data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (pin_data?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // The nested message is printed through its own toString and is not sanitized. A message with
    // both fields null prints as StorageGetMapsResp{}.
    if (pin_data != null) result += """pin_data=${pin_data}"""
    return result.joinToString(prefix = "StorageGetMapsResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    pin_data: StorageMapPinData? = this.pin_data,
    unknownFields: ByteString = this.unknownFields,
  ): StorageGetMapsResp = StorageGetMapsResp(status, pin_data, unknownFields)

  public class Builder : Message.Builder<StorageGetMapsResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var pin_data: StorageMapPinData? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // Stores the value as given, including null, which clears any pin_data copied in by
    // newBuilder.
    public fun pin_data(pin_data: StorageMapPinData?): Builder {
      this.pin_data = pin_data
      return this
    }

    override fun build(): StorageGetMapsResp = StorageGetMapsResp(
      status = status,
      pin_data = pin_data,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StorageGetMapsResp> = object : ProtoAdapter<StorageGetMapsResp>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageGetMapsResp::class,
      "type.googleapis.com/StorageGetMapsResp",
      Syntax.PROTO_2,
      null
    ) {
      // A null pin_data adds 0; otherwise the nested adapter supplies its tagged size, which
      // includes the length prefix of the embedded message. The total must match encode exactly.
      override fun encodedSize(`value`: StorageGetMapsResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += StorageMapPinData.ADAPTER.encodedSizeWithTag(2, value.pin_data)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StorageGetMapsResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        StorageMapPinData.ADAPTER.encodeWithTag(writer, 2, value.pin_data)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StorageGetMapsResp {
        var status: String? = null
        var pin_data: StorageMapPinData? = null
        // If tag 2 appears twice, the second StorageMapPinData replaces the first rather than
        // being merged with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> pin_data = StorageMapPinData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageGetMapsResp(
          status = status,
          pin_data = pin_data,
          unknownFields = unknownFields
        )
      }

      // A null pin_data stays null because let runs only on a value. A present one is replaced by
      // the nested adapter's redacted version, and unknown bytes are cleared.
      override fun redact(`value`: StorageGetMapsResp): StorageGetMapsResp = value.copy(
        pin_data = value.pin_data?.let(StorageMapPinData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<StorageGetMapsResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
