/*
 * Holds a status string, a fragment byte payload and a float duration as optional fields of a
 * proto2 message, at tags 1, 3 and 4, with tag 2 left unassigned. ADAPTER writes the present
 * fields in that tag order, followed by unknown bytes, and reads them back by tag. CREATOR uses
 * the same adapter for Parcels. Because tag 2 is not recognized, any tag 2 field received is kept
 * raw in unknownFields and written out again after the known fields.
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

public class RealTimeFragmentGetResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val fragment: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  @JvmField
  public val duration: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeFragmentGetResp, RealTimeFragmentGetResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.fragment = fragment
    builder.duration = duration
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeFragmentGetResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    // fragment is compared by byte content, so equal payloads in separate ByteString objects
    // match.
    if (fragment != other.fragment) return false
    if (duration != other.duration) return false
    return true
  }

  /**
   * The hash of the Float is added after fragment, and the result stays cached once it is nonzero.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (fragment?.hashCode() ?: 0)
      result = result * 37 + (duration?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // fragment and duration are printed without sanitize.
    if (fragment != null) result += """fragment=${fragment}"""
    if (duration != null) result += """duration=${duration}"""
    return result.joinToString(prefix = "RealTimeFragmentGetResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    fragment: ByteString? = this.fragment,
    duration: Float? = this.duration,
    unknownFields: ByteString = this.unknownFields,
  ): RealTimeFragmentGetResp = RealTimeFragmentGetResp(status, fragment, duration, unknownFields)

  /**
   * Setting a field to null here makes build() produce a message that leaves that tag out when
   * encoded.
   */
  public class Builder : Message.Builder<RealTimeFragmentGetResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var fragment: ByteString? = null

    @JvmField
    public var duration: Float? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun fragment(fragment: ByteString?): Builder {
      this.fragment = fragment
      return this
    }

    public fun duration(duration: Float?): Builder {
      this.duration = duration
      return this
    }

    override fun build(): RealTimeFragmentGetResp = RealTimeFragmentGetResp(
      status = status,
      fragment = fragment,
      duration = duration,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeFragmentGetResp> = object : ProtoAdapter<RealTimeFragmentGetResp>(
      FieldEncoding.LENGTH_DELIMITED,
      RealTimeFragmentGetResp::class,
      "type.googleapis.com/RealTimeFragmentGetResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: RealTimeFragmentGetResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // A 1,000-byte fragment costs 1 tag byte + 2 length bytes + 1,000 = 1,003.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.fragment)
        // FLOAT is fixed-width, so a set duration always costs 1 tag byte + 4 value bytes = 5.
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.duration)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RealTimeFragmentGetResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.fragment)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.duration)
        // Any retained tag 2 bytes are written here, after tag 4, so a re-encoded message may
        // order its fields differently from the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeFragmentGetResp {
        var status: String? = null
        var fragment: ByteString? = null
        var duration: Float? = null
        // There is no branch for tag 2, so it falls through to readUnknownField like any other
        // unrecognized tag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            3 -> fragment = ProtoAdapter.BYTES.decode(reader)
            // A repeated tag 4 overwrites the earlier duration, so the last one read wins.
            4 -> duration = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RealTimeFragmentGetResp(
          status = status,
          fragment = fragment,
          duration = duration,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so fragment, duration and status survive. Only the unknown
      // bytes, including any tag 2 data, are removed.
      override fun redact(`value`: RealTimeFragmentGetResp): RealTimeFragmentGetResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel round trips go through ADAPTER, so a Parcel carries the same bytes that encode
     * produces.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeFragmentGetResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
