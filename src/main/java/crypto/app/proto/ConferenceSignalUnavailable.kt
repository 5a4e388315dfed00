/*
 * Defines a proto2 message with no declared fields. Every tag read from input is kept only as
 * unknown bytes, and encode writes those bytes back unchanged. Equality, hashing, copy and the
 * builder depend solely on those retained bytes, so two instances are equal exactly when their
 * unknown bytes match.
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
import okio.ByteString

class ConferenceSignalUnavailable(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalUnavailable, ConferenceSignalUnavailable.Builder>(ADAPTER,
    unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is the builder path for Java callers. It needs only the unknown bytes, since there are no
   * declared fields.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalUnavailable) return false
    return unknownFields == other.unknownFields
  }

  /**
   * Unlike the messages with fields, this hash is not cached and is recomputed from the unknown
   * bytes on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list is always empty, so this always yields ConferenceSignalUnavailable{} and never
    // shows the unknown bytes.
    return result.joinToString(prefix = "ConferenceSignalUnavailable{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ConferenceSignalUnavailable =
      ConferenceSignalUnavailable(unknownFields)

  class Builder : Message.Builder<ConferenceSignalUnavailable, Builder>() {
    override fun build(): ConferenceSignalUnavailable =
        ConferenceSignalUnavailable(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalUnavailable> = object :
        ProtoAdapter<ConferenceSignalUnavailable>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalUnavailable::class, 
      "type.googleapis.com/ConferenceSignalUnavailable", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: ConferenceSignalUnavailable): Int {
        var size = value.unknownFields.size
        // The encoded size is just the length of the retained unknown bytes, which matches exactly
        // what encode writes.
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConferenceSignalUnavailable) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalUnavailable {
        // Each tag, whatever its number, is routed to readUnknownField and ends up in the returned
        // bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConferenceSignalUnavailable(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty message, so redacted output never carries any
      // received content.
      override fun redact(value: ConferenceSignalUnavailable): ConferenceSignalUnavailable = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalUnavailable> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
