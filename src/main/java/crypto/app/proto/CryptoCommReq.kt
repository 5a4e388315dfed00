/*
 * Carries two optional byte fields, a nonce under tag 1 and a frame under tag 2, as a proto2
 * request message. It can be written to protobuf bytes or passed through an Android Parcel. The
 * companion ADAPTER does all the wire work: encodedSize, encode and decode all read the same two
 * tags. CREATOR parcels instances by running them through that adapter. No field is required, so
 * an empty input decodes to a request with both fields null. Tags other than 1 and 2 are kept raw
 * in unknownFields and written again on encode.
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

class CryptoCommReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  public val nonce: ByteString? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  public val frame: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoCommReq, CryptoCommReq.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Builder = Builder().also {
    it.nonce = nonce
    it.frame = frame
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoCommReq) return false
    // Equality covers the kept unknown tags as well as nonce and frame, which matches what encode
    // would write.
    if (unknownFields != other.unknownFields) return false
    if (nonce != other.nonce) return false
    if (frame != other.frame) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with a multiplier of 37, and a null field adds 0. The cached hash
      // therefore depends on the unknown bytes and both fields, in that order.
      result = result * 37 + (nonce?.hashCode() ?: 0)
      result = result * 37 + (frame?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    nonce?.let { result += """nonce=$it""" }
    frame?.let { result += """frame=$it""" }
    return result.joinToString(prefix = "CryptoCommReq{", separator = ", ", postfix = "}")
  }

  /**
   * The defaults take this instance's values, so copy(nonce = n) changes only the nonce and keeps
   * the frame and the unknown fields.
   */
  public fun copy(
    nonce: ByteString? = this.nonce,
    frame: ByteString? = this.frame,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoCommReq = CryptoCommReq(nonce, frame, unknownFields)

  public class Builder : Message.Builder<CryptoCommReq, Builder>() {
    @JvmField
    public var nonce: ByteString? = null

    @JvmField
    public var frame: ByteString? = null

    public fun nonce(nonce: ByteString?): Builder = apply {
      this.nonce = nonce
    }

    public fun frame(frame: ByteString?): Builder = apply {
      this.frame = frame
    }

    // Builder fields that were never set stay null in the built request. buildUnknownFields
    // gathers any unknown tags that were added to this builder.
    public override fun build(): CryptoCommReq = CryptoCommReq(
      nonce = nonce,
      frame = frame,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoCommReq> = object : ProtoAdapter<CryptoCommReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoCommReq::class, 
      "type.googleapis.com/CryptoCommReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CryptoCommReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.nonce)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.frame)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CryptoCommReq) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.nonce)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.frame)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoCommReq {
        var nonce: ByteString? = null
        var frame: ByteString? = null
        // If a tag appears more than once, the later value overwrites the earlier one, so only the
        // last nonce or frame read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nonce = ProtoAdapter.BYTES.decode(reader)
            2 -> frame = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoCommReq(
          nonce = nonce,
          frame = frame,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so redaction only drops the unknown fields and keeps nonce
      // and frame as they are.
      public override fun redact(`value`: CryptoCommReq): CryptoCommReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoCommReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
