/*
 * Models a proto2 response that holds an optional nonce and an optional frame, both raw bytes. It
 * moves the response between objects, protobuf bytes and Android Parcels. Builder and copy create
 * instances. The companion ADAPTER reads and writes tags 1 and 2 and carries any other tag through
 * unknownFields untouched. Both fields use the same bytes adapter and tags as the request message,
 * so the two share one wire layout and differ only in class and type URL.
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

class CryptoCommResp(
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
) : AndroidMessage<CryptoCommResp, CryptoCommResp.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Java callers get a Builder that starts from this response's nonce, frame and unknown fields.
   * From Kotlin this method is hidden, and copy is used instead.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.nonce = nonce
    it.frame = frame
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoCommResp) return false
    if (unknownFields != other.unknownFields) return false
    if (nonce != other.nonce) return false
    if (frame != other.frame) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // The hash starts from the hash of the unknown bytes. With both fields null, the result is
      // that hash times 37 times 37, wrapping on overflow, because each null field adds 0.
      result = unknownFields.hashCode()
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
    return result.joinToString(prefix = "CryptoCommResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    nonce: ByteString? = this.nonce,
    frame: ByteString? = this.frame,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoCommResp = CryptoCommResp(nonce, frame, unknownFields)

  public class Builder : Message.Builder<CryptoCommResp, Builder>() {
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

    public override fun build(): CryptoCommResp = CryptoCommResp(
      nonce = nonce,
      frame = frame,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * The type URL is what names this message when it is packed into a google.protobuf.Any.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoCommResp> = object : ProtoAdapter<CryptoCommResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoCommResp::class, 
      "type.googleapis.com/CryptoCommResp", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CryptoCommResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.nonce)
        // Each non-null bytes field costs one key byte for tags below 16, then a varint length,
        // then the data. For example, a 12-byte nonce adds 1 + 1 + 12 = 14.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.frame)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CryptoCommResp) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.nonce)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.frame)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoCommResp {
        var nonce: ByteString? = null
        var frame: ByteString? = null
        // forEachTag reads to the end of the message and returns the unknown tags it collected. An
        // empty input therefore gives a response with both fields null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nonce = ProtoAdapter.BYTES.decode(reader)
            2 -> frame = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoCommResp(
          nonce = nonce,
          frame = frame,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: CryptoCommResp): CryptoCommResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read through ADAPTER, so a response read back from a Parcel has the
     * same nonce, frame and unknown fields.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoCommResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
