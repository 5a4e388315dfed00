/*
 * Represents a proto2 reply with three optional strings and moves it between objects and protobuf
 * bytes through the companion ADAPTER. The strings are status under tag 1, update_location under
 * tag 2 and update_sha256 under tag 3. Builder fills them one call at a time, build() freezes them
 * together with any collected unknown bytes, and newBuilder() seeds a Builder from an existing
 * instance. Decode and encode keep tags they do not know in unknownFields, so those pass through
 * unchanged.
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

/**
 * Null marks a field absent from the wire. An empty string counts as present and is encoded as a
 * key plus a zero length.
 */
public class ClientUpdateResp(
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
  public val update_location: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val update_sha256: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ClientUpdateResp, ClientUpdateResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all three strings and the unknown bytes, so newBuilder().build() yields an instance
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.update_location = update_location
    builder.update_sha256 = update_sha256
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two replies are equal only when all three strings and the unknown bytes match. Null and an
   * empty string are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientUpdateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (update_location != other.update_location) return false
    if (update_sha256 != other.update_sha256) return false
    return true
  }

  /**
   * Folds the fields in declaration order with a factor of 37 and stores the result in the base
   * class. Later calls return the stored value unless it came out as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (update_location?.hashCode() ?: 0)
      result = result * 37 + (update_sha256?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Every present string runs through sanitize. Absent strings are omitted rather than printed as
   * null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (update_location != null) result += """update_location=${sanitize(update_location)}"""
    if (update_sha256 != null) result += """update_sha256=${sanitize(update_sha256)}"""
    return result.joinToString(prefix = "ClientUpdateResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    update_location: String? = this.update_location,
    update_sha256: String? = this.update_sha256,
    unknownFields: ByteString = this.unknownFields,
  ): ClientUpdateResp = ClientUpdateResp(status, update_location, update_sha256, unknownFields)

  public class Builder : Message.Builder<ClientUpdateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var update_location: String? = null

    @JvmField
    public var update_sha256: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun update_location(update_location: String?): Builder {
      this.update_location = update_location
      return this
    }

    public fun update_sha256(update_sha256: String?): Builder {
      this.update_sha256 = update_sha256
      return this
    }

    override fun build(): ClientUpdateResp = ClientUpdateResp(
      status = status,
      update_location = update_location,
      update_sha256 = update_sha256,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ClientUpdateResp> = object : ProtoAdapter<ClientUpdateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ClientUpdateResp::class,
      "type.googleapis.com/ClientUpdateResp",
      Syntax.PROTO_2,
      null
    ) {
      // Each string costs a key byte, a varint length and its UTF-8 bytes. An update_sha256 of 64
      // ASCII characters takes 1+1+64 = 66 bytes. A 200-byte update_location takes 1+2+200 = 203
      // bytes, because lengths of 128 and up need a second varint byte.
      override fun encodedSize(`value`: ClientUpdateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.update_location)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.update_sha256)
        return size
      }

      // Must write the same fields that encodedSize counts, in tag order, followed by the unknown
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: ClientUpdateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.update_location)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.update_sha256)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ClientUpdateResp {
        var status: String? = null
        var update_location: String? = null
        var update_sha256: String? = null
        // Tags 1 to 3 fill the matching variables, and a repeated tag keeps its last value.
        // Everything else goes to readUnknownField and ends up in the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> update_location = ProtoAdapter.STRING.decode(reader)
            3 -> update_sha256 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ClientUpdateResp(
          status = status,
          update_location = update_location,
          update_sha256 = update_sha256,
          unknownFields = unknownFields
        )
      }

      // Keeps all three strings and drops only the unknown bytes.
      override fun redact(`value`: ClientUpdateResp): ClientUpdateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels carry the ADAPTER encoding, so a reply survives a Parcel round trip field for field,
     * unknown bytes included.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ClientUpdateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
