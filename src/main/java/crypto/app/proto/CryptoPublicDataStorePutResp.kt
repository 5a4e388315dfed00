/*
 * Represents a response holding two optional strings, status under tag 1 and ds_id under tag 2,
 * and converts it to and from protobuf bytes through the companion ADAPTER. Reading collects the
 * two fields from a ProtoReader and sets other tags aside as raw unknownFields. Writing emits the
 * fields in tag order and then those raw bytes, so unrecognised data survives a decode and
 * re-encode. Values never change after construction; Builder or copy produce altered instances,
 * and CREATOR parcels the message through the same ADAPTER.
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
 * A null ds_id means tag 2 was absent from the decoded bytes. An empty string is kept distinct
 * from null and is still written out by encode.
 */
public class CryptoPublicDataStorePutResp(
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
  public val ds_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStorePutResp, CryptoPublicDataStorePutResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.ds_id = ds_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStorePutResp) return false
    // Equality requires identical unknown bytes as well as equal status and ds_id.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (ds_id != other.ds_id) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, with 0 meaning not yet computed. It equals (u*37 +
   * s)*37 + d for the hashes of unknownFields, status and ds_id, where a null string contributes
   * 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (ds_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // Both strings go through sanitize before printing. With status "ok" and ds_id null, the
    // output is CryptoPublicDataStorePutResp{status=ok}.
    if (ds_id != null) result += """ds_id=${sanitize(ds_id)}"""
    return result.joinToString(prefix = "CryptoPublicDataStorePutResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    ds_id: String? = this.ds_id,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoPublicDataStorePutResp = CryptoPublicDataStorePutResp(status, ds_id, unknownFields)

  public class Builder : Message.Builder<CryptoPublicDataStorePutResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var ds_id: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun ds_id(ds_id: String?): Builder {
      this.ds_id = ds_id
      return this
    }

    override fun build(): CryptoPublicDataStorePutResp = CryptoPublicDataStorePutResp(
      status = status,
      ds_id = ds_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStorePutResp> = object : ProtoAdapter<CryptoPublicDataStorePutResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoPublicDataStorePutResp::class,
      "type.googleapis.com/CryptoPublicDataStorePutResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: CryptoPublicDataStorePutResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // Each non-null string costs a key byte, a length varint and its UTF-8 bytes, so a ds_id
        // of "ab12" adds 1 + 1 + 4 = 6. This total must match what encode writes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ds_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoPublicDataStorePutResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ds_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoPublicDataStorePutResp {
        var status: String? = null
        var ds_id: String? = null
        // Unknown tags are captured by readUnknownField and returned by forEachTag. A second tag 1
        // or tag 2 replaces the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> ds_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoPublicDataStorePutResp(
          status = status,
          ds_id = ds_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; both strings are copied over as they are.
      override fun redact(`value`: CryptoPublicDataStorePutResp): CryptoPublicDataStorePutResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStorePutResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
