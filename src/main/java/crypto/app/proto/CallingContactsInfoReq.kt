/*
 * Defines a protobuf message that holds one repeated string field, user_ids, on tag 1, along with
 * any unrecognized wire bytes, using the Wire runtime on Android. The companion ADAPTER does all
 * the wire work. Its decode gathers each tag-1 string into a list and keeps every other tag as
 * unknown bytes. Its encode writes the list and then those saved bytes, and encodedSize adds up
 * the same parts. Builder, copy and decode all end in the constructor, which stores the list as an
 * immutable copy, and CREATOR reuses ADAPTER to move the message through an Android Parcel.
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

@Suppress(
  "ACCIDENTAL_OVERRIDE",
  "CANNOT_OVERRIDE_INVISIBLE_MEMBER",
  "DEPRECATION",
  "NOTHING_TO_INLINE",
  "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class CallingContactsInfoReq(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingContactsInfoReq, CallingContactsInfoReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * The list is stored as an immutable copy, so later changes to the caller's list, such as the
   * mutable list built in decode, cannot alter this message.
   */
  public val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin, where copy serves instead; the builder gets this message's immutable list
   * by reference plus its unknown bytes, so build() on it yields an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_ids = user_ids
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingContactsInfoReq) return false
    if (unknownFields != other.unknownFields) return false
    if (user_ids != other.user_ids) return false
    return true
  }

  /**
   * The hash is computed once and cached in the inherited hashCode field, where 0 means not yet
   * computed; a message whose real hash is 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no ids prints as CallingContactsInfoReq{}.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "CallingContactsInfoReq{", separator = ", ", postfix = "}")
  }

  public fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString = this.unknownFields):
      CallingContactsInfoReq = CallingContactsInfoReq(user_ids, unknownFields)

  public class Builder : Message.Builder<CallingContactsInfoReq, Builder>() {
    @JvmField
    public var user_ids: List<String> = emptyList()

    public fun user_ids(user_ids: List<String>): Builder {
      // Throws if any element is null; assigning the @JvmField directly skips this check.
      checkElementsNotNull(user_ids)
      this.user_ids = user_ids
      return this
    }

    public override fun build(): CallingContactsInfoReq = CallingContactsInfoReq(
      user_ids = user_ids,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CallingContactsInfoReq> = object :
        ProtoAdapter<CallingContactsInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingContactsInfoReq::class, 
      "type.googleapis.com/CallingContactsInfoReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CallingContactsInfoReq): Int {
        var size = value.unknownFields.size
        // Each element becomes its own tag-1 record, so an empty list adds 0 bytes; for example,
        // ids "a" and "bc" cost 3 plus 4, which is 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CallingContactsInfoReq) {
        // Unknown bytes go last, after the known field, in the same order that encodedSize sums
        // them.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CallingContactsInfoReq {
        val user_ids = mutableListOf<String>()
        // forEachTag reads to the end of the message and returns the bytes captured by
        // readUnknownField for tags other than 1, so they survive a re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so repeated occurrences accumulate in wire
            // order.
            1 -> user_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingContactsInfoReq(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; user_ids is kept because the field is not marked
      // redacted.
      public override fun redact(`value`: CallingContactsInfoReq): CallingContactsInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CallingContactsInfoReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
