/*
 * Carries a status string, an rts_id string and a max_duration integer as optional fields of a
 * proto2 message. ADAPTER converts between instances and protobuf bytes, writing tags 1, 2 and 3
 * in that order and then the preserved unknown bytes. CREATOR reuses it to read instances back
 * from Parcels. Instances never change, so newBuilder or copy is the way to derive one with
 * different values.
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

public class RealTimeCreateResp(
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
  public val rts_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val max_duration: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeCreateResp, RealTimeCreateResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all three values and the unknown bytes, so build() on the returned builder recreates an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.rts_id = rts_id
    builder.max_duration = max_duration
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeCreateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (rts_id != other.rts_id) return false
    // max_duration is compared as a boxed Int, so null and 0 are different values.
    if (max_duration != other.max_duration) return false
    return true
  }

  /**
   * Cached in the inherited field after the first nonzero result. A null Int contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (rts_id?.hashCode() ?: 0)
      result = result * 37 + (max_duration?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // rts_id is passed through sanitize like status. max_duration is printed as a plain number.
    if (rts_id != null) result += """rts_id=${sanitize(rts_id)}"""
    if (max_duration != null) result += """max_duration=${max_duration}"""
    return result.joinToString(prefix = "RealTimeCreateResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    rts_id: String? = this.rts_id,
    max_duration: Int? = this.max_duration,
    unknownFields: ByteString = this.unknownFields,
  ): RealTimeCreateResp = RealTimeCreateResp(status, rts_id, max_duration, unknownFields)

  public class Builder : Message.Builder<RealTimeCreateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var rts_id: String? = null

    @JvmField
    public var max_duration: Int? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun rts_id(rts_id: String?): Builder {
      this.rts_id = rts_id
      return this
    }

    // Passing null clears the value, which then drops tag 3 from the encoding.
    public fun max_duration(max_duration: Int?): Builder {
      this.max_duration = max_duration
      return this
    }

    override fun build(): RealTimeCreateResp = RealTimeCreateResp(
      status = status,
      rts_id = rts_id,
      max_duration = max_duration,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeCreateResp> = object : ProtoAdapter<RealTimeCreateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      RealTimeCreateResp::class,
      "type.googleapis.com/RealTimeCreateResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: RealTimeCreateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.rts_id)
        // INT32 uses a varint, so 300 costs 1 tag byte + 2 value bytes = 3. Any negative value is
        // sign-extended to 10 bytes, so it costs 11.
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.max_duration)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RealTimeCreateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rts_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_duration)
        // Unknown bytes go last, after all three known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeCreateResp {
        var status: String? = null
        var rts_id: String? = null
        var max_duration: Int? = null
        // Each tag is matched against 1 to 3. Any other tag is read raw and kept in the returned
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> rts_id = ProtoAdapter.STRING.decode(reader)
            // A max_duration of 0 on the wire decodes to 0, not null. Null means the tag was
            // absent.
            3 -> max_duration = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RealTimeCreateResp(
          status = status,
          rts_id = rts_id,
          max_duration = max_duration,
          unknownFields = unknownFields
        )
      }

      // None of the three fields is marked redacted, so all are kept and only the unknown bytes
      // are removed.
      override fun redact(`value`: RealTimeCreateResp): RealTimeCreateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeCreateResp> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed version number for Java serialization of this class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
