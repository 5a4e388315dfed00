/*
 * Holds a response message with one optional string field, status, and converts it to and from
 * protocol buffer bytes through the Wire ADAPTER in the companion. ADAPTER.decode builds
 * instances, and newBuilder and copy produce changed instances without mutating this one. CREATOR
 * reuses the same ADAPTER to pass instances through an Android Parcel. Unrecognized tags read
 * during decoding are kept in unknownFields and written back out by encode.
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

public class RealTimeFragmentPutResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeFragmentPutResp, RealTimeFragmentPutResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeFragmentPutResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, where 0 means not yet computed, so a message whose
   * mixed hash happens to be 0 is recomputed on every call. Example: an unknownFields hash of 5
   * and a status hash of 2 give 5 * 37 + 2 = 187.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "RealTimeFragmentPutResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    unknownFields: ByteString = this.unknownFields,
  ): RealTimeFragmentPutResp = RealTimeFragmentPutResp(status, unknownFields)

  public class Builder : Message.Builder<RealTimeFragmentPutResp, Builder>() {
    @JvmField
    public var status: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    override fun build(): RealTimeFragmentPutResp = RealTimeFragmentPutResp(
      status = status,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeFragmentPutResp> = object : ProtoAdapter<RealTimeFragmentPutResp>(
      FieldEncoding.LENGTH_DELIMITED,
      RealTimeFragmentPutResp::class,
      "type.googleapis.com/RealTimeFragmentPutResp",
      Syntax.PROTO_2,
      null
    ) {
      // Must count exactly the bytes encode writes, because the size becomes the length prefix
      // when this message is nested in another; a null status adds 0.
      override fun encodedSize(`value`: RealTimeFragmentPutResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RealTimeFragmentPutResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeFragmentPutResp {
        var status: String? = null
        // forEachTag returns the raw bytes of every tag routed to readUnknownField. If tag 1
        // appears twice, the later value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RealTimeFragmentPutResp(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Keeps status as it is and only drops unknownFields, since no field here is marked for
      // redaction.
      override fun redact(`value`: RealTimeFragmentPutResp): RealTimeFragmentPutResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeFragmentPutResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
