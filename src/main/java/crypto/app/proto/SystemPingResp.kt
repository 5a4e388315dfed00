/*
 * Models a proto2 response with two optional strings, status under tag 1 and server_name under tag
 * 2, and converts it to and from protobuf wire format through ADAPTER. Values move from the
 * immutable message to a Builder via newBuilder and back via build, or are replaced in one step by
 * copy. On every path the raw unknownFields bytes collected by decode travel along, and encode
 * writes them after the known fields.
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

public class SystemPingResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val server_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SystemPingResp, SystemPingResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.server_name = server_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SystemPingResp) return false
    // Unknown bytes count toward equality, so identical status and server_name are not enough for
    // two messages to be equal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (server_name != other.server_name) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in super.hashCode, where 0 means not yet computed, so a computed hash of 0 is redone
    // on each call. Null strings contribute 0 at their step.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (server_name?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear, joined by ", " inside SystemPingResp{...}.
    if (status != null) result += """status=${sanitize(status)}"""
    if (server_name != null) result += """server_name=${sanitize(server_name)}"""
    return result.joinToString(prefix = "SystemPingResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    server_name: String? = this.server_name,
    unknownFields: ByteString = this.unknownFields,
  ): SystemPingResp = SystemPingResp(status, server_name, unknownFields)

  public class Builder : Message.Builder<SystemPingResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var server_name: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun server_name(server_name: String?): Builder {
      this.server_name = server_name
      return this
    }

    // unknownFields comes from what addUnknownFields gathered, such as the bytes newBuilder passed
    // in.
    override fun build(): SystemPingResp = SystemPingResp(
      status = status,
      server_name = server_name,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SystemPingResp> = object : ProtoAdapter<SystemPingResp>(
      FieldEncoding.LENGTH_DELIMITED,
      SystemPingResp::class,
      "type.googleapis.com/SystemPingResp",
      Syntax.PROTO_2,
      null
    ) {
      // Must match what encode writes. Null fields add nothing, and server_name = "abc" adds 1 key
      // byte, 1 length byte and 3 bytes, 5 in all.
      override fun encodedSize(`value`: SystemPingResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.server_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SystemPingResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.server_name)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SystemPingResp {
        var status: String? = null
        var server_name: String? = null
        // Known tags may repeat, and the last value read wins. Any other tag is read raw, so the
        // returned unknownFields keep it for re-encoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> server_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SystemPingResp(
          status = status,
          server_name = server_name,
          unknownFields = unknownFields
        )
      }

      // Keeps status and server_name and drops only unknownFields.
      override fun redact(`value`: SystemPingResp): SystemPingResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<SystemPingResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
