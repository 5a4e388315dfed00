/*
 * Holds an optional text path and an optional byte frame as a proto2 message, and turns it into
 * protobuf bytes or an Android Parcel and back again. All wire work goes through the single
 * ADAPTER in the companion object. The base class, the Parcelable CREATOR and every size and write
 * call use that same adapter. A field missing from the input stays null. Tags the adapter does not
 * know are kept in unknownFields, so decoding and then encoding writes them back. Instances never
 * change; Kotlin code makes new ones with copy, and Java code uses Builder.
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

class CryptoCommFrame(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val path: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  public val frame: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoCommFrame, CryptoCommFrame.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, who use copy instead. Java callers get a Builder filled with every
   * current value, unknown fields included, so calling build() on an untouched builder gives an
   * equal frame.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.path = path
    it.frame = frame
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoCommFrame) return false
    // Unknown fields count toward equality. Two frames with the same path and frame but different
    // kept unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (path != other.path) return false
    if (frame != other.frame) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, and 0 there means it has not been computed yet.
    // A value whose hash works out to exactly 0 is recomputed on every call, with the same result
    // each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (path?.hashCode() ?: 0)
      result = result * 37 + (frame?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a frame with neither field set prints as CryptoCommFrame{}.
    path?.let { result += """path=$it""" }
    frame?.let { result += """frame=$it""" }
    return result.joinToString(prefix = "CryptoCommFrame{", separator = ", ", postfix = "}")
  }

  public fun copy(
    path: String? = this.path,
    frame: ByteString? = this.frame,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoCommFrame = CryptoCommFrame(path, frame, unknownFields)

  public class Builder : Message.Builder<CryptoCommFrame, Builder>() {
    @JvmField
    public var path: String? = null

    @JvmField
    public var frame: ByteString? = null

    public fun path(path: String?): Builder = apply {
      this.path = path
    }

    public fun frame(frame: ByteString?): Builder = apply {
      this.frame = frame
    }

    public override fun build(): CryptoCommFrame = CryptoCommFrame(
      path = path,
      frame = frame,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoCommFrame> = object :
        ProtoAdapter<CryptoCommFrame>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoCommFrame::class, 
      "type.googleapis.com/CryptoCommFrame", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null fields add nothing. For example, path "ab" costs 1 key byte, 1 length byte and 2 data
      // bytes, which is 4. A 3-byte frame costs 1 + 1 + 3, which is 5. With no unknown fields the
      // total is 9.
      public override fun encodedSize(`value`: CryptoCommFrame): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.frame)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CryptoCommFrame) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.frame)
        // Unknown fields are written after the known ones, so their original place relative to
        // tags 1 and 2 is not kept.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoCommFrame {
        var path: String? = null
        var frame: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> path = ProtoAdapter.STRING.decode(reader)
            2 -> frame = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoCommFrame(
          path = path,
          frame = frame,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: CryptoCommFrame): CryptoCommFrame = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoCommFrame> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
