/*
 * Holds a proto2 message describing a server: an optional version string, an optional 32-bit
 * version number and an optional nested endpoint message. Unrecognized fields are kept as raw
 * bytes. The companion ADAPTER handles sizing, encoding and decoding and hands the endpoint to
 * that type's own adapter, and CREATOR uses the same adapter for Android parcels. Instances are
 * immutable, so copy(), or newBuilder() followed by build(), give changed copies that carry the
 * unknown fields along.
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

class ServerInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val server_version: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val server_version_int: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.SystemEndpoint#ADAPTER",
  )
  val endpoint: SystemEndpoint? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ServerInfo, ServerInfo.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.server_version = server_version
    builder.server_version_int = server_version_int
    builder.endpoint = endpoint
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Endpoint comparison relies on the nested message's own equals, and unknown fields count too.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ServerInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (server_version != other.server_version) return false
    if (server_version_int != other.server_version_int) return false
    if (endpoint != other.endpoint) return false
    return true
  }

  /**
   * Cached after the first call, with 0 marking "not computed", so a hash that comes out as 0 is
   * recomputed each time.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (server_version?.hashCode() ?: 0)
      result = result * 37 + (server_version_int?.hashCode() ?: 0)
      result = result * 37 + (endpoint?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear. The version string is sanitized, while the number and the
   * endpoint are printed as they are.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (server_version != null) result += """server_version=${sanitize(server_version)}"""
    if (server_version_int != null) result += """server_version_int=$server_version_int"""
    if (endpoint != null) result += """endpoint=$endpoint"""
    return result.joinToString(prefix = "ServerInfo{", separator = ", ", postfix = "}")
  }

  fun copy(
    server_version: String? = this.server_version,
    server_version_int: Int? = this.server_version_int,
    endpoint: SystemEndpoint? = this.endpoint,
    unknownFields: ByteString = this.unknownFields
  ): ServerInfo = ServerInfo(server_version, server_version_int, endpoint, unknownFields)

  class Builder : Message.Builder<ServerInfo, Builder>() {
    var server_version: String? = null

    var server_version_int: Int? = null

    var endpoint: SystemEndpoint? = null

    fun server_version(server_version: String?): Builder {
      this.server_version = server_version
      return this
    }

    fun server_version_int(server_version_int: Int?): Builder {
      this.server_version_int = server_version_int
      return this
    }

    fun endpoint(endpoint: SystemEndpoint?): Builder {
      this.endpoint = endpoint
      return this
    }

    override fun build(): ServerInfo = ServerInfo(
      server_version = server_version,
      server_version_int = server_version_int,
      endpoint = endpoint,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ServerInfo> = object : ProtoAdapter<ServerInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      ServerInfo::class, 
      "type.googleapis.com/ServerInfo", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null fields add nothing. The number is a varint, so 150 takes 1 key byte plus 2 value
      // bytes, 3 in all. Any negative value takes 1 plus 10 bytes, because INT32 sign-extends to
      // 64 bits.
      override fun encodedSize(value: ServerInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.server_version)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.server_version_int)
        size += SystemEndpoint.ADAPTER.encodedSizeWithTag(3, value.endpoint)
        return size
      }

      // Non-null fields go out in tag order, followed by the unknown fields.
      override fun encode(writer: ProtoWriter, value: ServerInfo) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.server_version)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.server_version_int)
        SystemEndpoint.ADAPTER.encodeWithTag(writer, 3, value.endpoint)
        writer.writeBytes(value.unknownFields)
      }

      // A repeated tag overwrites the earlier value, and for tag 3 the later endpoint replaces the
      // earlier one as a whole.
      override fun decode(reader: ProtoReader): ServerInfo {
        var server_version: String? = null
        var server_version_int: Int? = null
        var endpoint: SystemEndpoint? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message
          if (tag == -1) break
          when (tag) {
            1 -> server_version = ProtoAdapter.STRING.decode(reader)
            2 -> server_version_int = ProtoAdapter.INT32.decode(reader)
            3 -> endpoint = SystemEndpoint.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Must come after the loop, since it closes the message opened by beginMessage and returns
        // the bytes of every tag that went to readUnknownField.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ServerInfo(
          server_version = server_version,
          server_version_int = server_version_int,
          endpoint = endpoint,
          unknownFields = unknownFields
        )
      }

      // A present endpoint is redacted by its own adapter, both version fields are kept, and
      // unknown fields are dropped.
      override fun redact(value: ServerInfo): ServerInfo = value.copy(
        endpoint = value.endpoint?.let(SystemEndpoint.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling writes and reads the adapter's wire form.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ServerInfo> = AndroidMessage.newCreator(ADAPTER)
  }
}
