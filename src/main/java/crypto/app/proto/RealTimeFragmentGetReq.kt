/*
 * Carries an optional string rts_id, an optional Int index and an optional string rts_domain as a
 * proto2 Wire message that Android can also parcel. Null means the field is absent: encode writes
 * nothing for it, decode leaves it null when its tag never appears, and toString leaves it out.
 * ADAPTER moves the values between bytes and the constructor and keeps unrecognized tags in
 * unknownFields. newBuilder and Builder carry all three fields plus the unknown bytes for edits.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class RealTimeFragmentGetReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val rts_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  public val index: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val rts_domain: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeFragmentGetReq, RealTimeFragmentGetReq.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies all three fields and the unknown bytes, so calling build on an untouched builder gives
   * an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.rts_id = rts_id
    builder.index = index
    builder.rts_domain = rts_domain
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeFragmentGetReq) return false
    // Unknown fields are compared first, so differing unrecognized bytes alone make two messages
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (rts_id != other.rts_id) return false
    if (index != other.index) return false
    if (rts_domain != other.rts_domain) return false
    return true
  }

  override public fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field hashes as 0 through Kotlin's nullable hashCode, but it still takes one
      // multiply-by-37 step. The result is cached, and 0 means not yet computed.
      result = result * 37 + rts_id.hashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + rts_domain.hashCode()
      hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, and the strings pass through sanitize. A message with just
    // index = 3 prints RealTimeFragmentGetReq{index=3}.
    if (rts_id != null) result += """rts_id=${sanitize(rts_id)}"""
    if (index != null) result += """index=$index"""
    if (rts_domain != null) result += """rts_domain=${sanitize(rts_domain)}"""
    return result.joinToString(prefix = "RealTimeFragmentGetReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    rts_id: String? = this.rts_id,
    index: Int? = this.index,
    rts_domain: String? = this.rts_domain,
    unknownFields: ByteString = this.unknownFields,
  ): RealTimeFragmentGetReq = RealTimeFragmentGetReq(rts_id, index, rts_domain, unknownFields)

  public class Builder :
      com.squareup.wire.Message.Builder<RealTimeFragmentGetReq, Builder>() {
    @JvmField
    public var rts_id: String? = null

    @JvmField
    public var index: Int? = null

    @JvmField
    public var rts_domain: String? = null

    // Each setter accepts null, which marks the field as absent again.
    public fun rts_id(rts_id: String?): Builder {
      this.rts_id = rts_id
      return this
    }

    public fun index(index: Int?): Builder {
      this.index = index
      return this
    }

    public fun rts_domain(rts_domain: String?): Builder {
      this.rts_domain = rts_domain
      return this
    }

    public override fun build(): RealTimeFragmentGetReq = RealTimeFragmentGetReq(
        rts_id,
        index,
        rts_domain,
        buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeFragmentGetReq> =
        object : ProtoAdapter<RealTimeFragmentGetReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      RealTimeFragmentGetReq::class, 
      "type.googleapis.com/RealTimeFragmentGetReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: RealTimeFragmentGetReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.rts_id)
        // A null index adds 0 bytes and index = 5 adds 2: a tag byte and a one-byte varint. A
        // negative index adds 11, because INT32 writes it as a ten-byte varint.
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.index)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.rts_domain)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RealTimeFragmentGetReq) {
        // Fields are written in tag order 1, 2, 3, with the unknown bytes last.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rts_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.index)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rts_domain)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeFragmentGetReq {
        var rts_id: String? = null
        var index: Int? = null
        var rts_domain: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats in the input, the later value overwrites the earlier one.
            1 -> rts_id = ProtoAdapter.STRING.decode(reader)
            2 -> index = ProtoAdapter.INT32.decode(reader)
            3 -> rts_domain = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RealTimeFragmentGetReq(
          rts_id = rts_id,
          index = index,
          rts_domain = rts_domain,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared. rts_id, index and rts_domain stay as they were.
      override fun redact(value: RealTimeFragmentGetReq): RealTimeFragmentGetReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Built from ADAPTER, so parceling relies on the same encode and decode as the wire form.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeFragmentGetReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
