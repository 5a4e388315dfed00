/*
 * Wraps an ordered list of url strings as a protobuf message, with a companion ADAPTER for
 * encoding and decoding and a Parcelable CREATOR built on it. Each string is written as its own
 * tag-1 field, and decode appends them back in order, so list order survives a round trip.
 * Unrecognized tags are kept in unknownFields and written after the urls.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ExitPoints(
  url: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ExitPoints, ExitPoints.Builder>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val url: List<String> = immutableCopyOf("url", url)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.url = url
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExitPoints) return false
    if (unknownFields != other.unknownFields) return false
    if (url != other.url) return false
    return true
  }

  /**
   * Cached in the base class. An empty url list hashes as 1 under the List contract, so with
   * unknown-field hash h the result is h*37+1.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + url.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize before joining, and an empty list prints ExitPoints{}.
    if (url.isNotEmpty()) result += """url=${sanitize(url)}"""
    return result.joinToString(prefix = "ExitPoints{", separator = ", ", postfix = "}")
  }

  public fun copy(
    url: List<String> = this.url,
    unknownFields: ByteString = this.unknownFields
  ): ExitPoints = ExitPoints(url, unknownFields)

  public class Builder : Message.Builder<ExitPoints, Builder>() {
    @JvmField
    public var url: List<String> = emptyList()

    // checkElementsNotNull rejects a list holding null before it is stored; assigning the url
    // field directly skips that check.
    public fun url(url: List<String>): Builder {
      checkElementsNotNull(url)
      this.url = url
      return this
    }

    public override fun build(): ExitPoints = ExitPoints(
      url = url,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ExitPoints> = object : ProtoAdapter<ExitPoints>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExitPoints::class, 
      "type.googleapis.com/ExitPoints", 
      Syntax.PROTO_2, 
      null
    ) {
      // For ["a","bc"] each element costs a tag byte and a length byte plus its UTF-8 bytes,
      // giving 3 + 4 = 7, which must match what encode writes.
      public override fun encodedSize(`value`: ExitPoints): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.url)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ExitPoints) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.url)
        writer.writeBytes(value.unknownFields)
      }

      // Each tag-1 occurrence appends one string; with no tag 1 in the input the list stays empty.
      public override fun decode(reader: ProtoReader): ExitPoints {
        val url = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> url.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ExitPoints(
          url = url,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; the urls are kept as they are.
      public override fun redact(`value`: ExitPoints): ExitPoints = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ExitPoints> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
