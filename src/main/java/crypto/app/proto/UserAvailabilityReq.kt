/*
 * Carries two repeated lists: plain strings under tag 1 and UserAvailabilityAlias messages under
 * tag 2, with each element written as its own tagged field. The constructor takes the lists as
 * plain parameters and stores immutable copies in the properties. ADAPTER encodes every string,
 * then every nested message through UserAvailabilityAlias.ADAPTER, then the unrecognised bytes.
 * Decoding appends each occurrence of a tag to its list in the order it arrives. The Builder
 * setters reject lists that contain null, and redact passes each nested element through that
 * element's own redact.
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
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

class UserAvailabilityReq(
  aliases: List<String> = emptyList(),
  detailed_aliases: List<UserAvailabilityAlias> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) :
  AndroidMessage<UserAvailabilityReq, UserAvailabilityReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  /**
   * Built from the constructor parameter of the same name; the default empty list stays empty and
   * encodes to no bytes.
   */
  @JvmField
  val aliases: List<String> = immutableCopyOf("aliases", aliases)

  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserAvailabilityAlias#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Each element is a full nested message, and the element order is kept through encoding and
   * decoding.
   */
  @JvmField
  val detailed_aliases: List<UserAvailabilityAlias> = immutableCopyOf("detailed_aliases",
      detailed_aliases)

  /**
   * Hands the message's own lists to the builder. Replacing them through the setters leaves this
   * message untouched, and build copies them again.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.aliases = aliases
    builder.detailed_aliases = detailed_aliases
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is crypto.app.proto.UserAvailabilityReq) return false
    return unknownFields == other.unknownFields
        && aliases == other.aliases
        && detailed_aliases == other.detailed_aliases
  }

  /**
   * Lists hash by content in order, so [a, b] and [b, a] generally give different results. Cached
   * in the inherited slot once it is non-zero.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + aliases.hashCode()
      result = result * 37 + detailed_aliases.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // aliases goes through sanitize as a whole list, while detailed_aliases relies on each
    // element's own toString, which sanitizes its strings. Empty lists are left out.
    if (aliases.isNotEmpty()) result += """aliases=${sanitize(aliases)}"""
    if (detailed_aliases.isNotEmpty()) result +=
        """detailed_aliases=$detailed_aliases"""
    return result.joinToString(prefix = "UserAvailabilityReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    aliases: List<String> = this.aliases,
    detailed_aliases: List<UserAvailabilityAlias> = this.detailed_aliases,
    unknownFields: ByteString = this.unknownFields
  ): crypto.app.proto.UserAvailabilityReq = crypto.app.proto.UserAvailabilityReq(aliases,
      detailed_aliases, unknownFields)

  class Builder :
      Message.Builder<crypto.app.proto.UserAvailabilityReq,
      crypto.app.proto.UserAvailabilityReq.Builder>() {
    // Starts empty, so calling build() with no setter calls yields a message with two empty lists.
    @JvmField
    var aliases: List<String> = emptyList()

    @JvmField
    var detailed_aliases: List<UserAvailabilityAlias> = emptyList()

    // checkElementsNotNull throws on a null element before the list is stored; assigning the field
    // directly skips this check.
    fun aliases(aliases: List<String>): Builder {
      checkElementsNotNull(aliases)
      this.aliases = aliases
      return this
    }

    fun detailed_aliases(detailed_aliases: List<UserAvailabilityAlias>): Builder {
      checkElementsNotNull(detailed_aliases)
      this.detailed_aliases = detailed_aliases
      return this
    }

    override fun build(): crypto.app.proto.UserAvailabilityReq =
        crypto.app.proto.UserAvailabilityReq(
        aliases = aliases,
        detailed_aliases = detailed_aliases,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<crypto.app.proto.UserAvailabilityReq> =
        object : ProtoAdapter<crypto.app.proto.UserAvailabilityReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      crypto.app.proto.UserAvailabilityReq::class, 
      "type.googleapis.com/UserAvailabilityReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Two 3-character ASCII strings each cost 1 tag byte, 1 length byte and 3 data bytes, so tag
      // 1 adds 10 bytes. Each nested message adds its own size plus its tag and length prefix.
      override fun encodedSize(`value`: crypto.app.proto.UserAvailabilityReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.aliases)
        size += UserAvailabilityAlias.ADAPTER.asRepeated().encodedSizeWithTag(2,
            value.detailed_aliases)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: crypto.app.proto.UserAvailabilityReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.aliases)
        UserAvailabilityAlias.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detailed_aliases)
        writer.writeBytes(value.unknownFields)
      }

      // Each occurrence of tag 1 or tag 2 appends one element, so fields with the same tag that
      // are spread through the input are merged in the order read. The constructor copies these
      // mutable lists into immutable ones.
      override fun decode(reader: ProtoReader): crypto.app.proto.UserAvailabilityReq {
        val aliases = mutableListOf<String>()
        val detailed_aliases = mutableListOf<UserAvailabilityAlias>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> aliases.add(ProtoAdapter.STRING.decode(reader))
            2 -> detailed_aliases.add(UserAvailabilityAlias.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return crypto.app.proto.UserAvailabilityReq(
          aliases = aliases,
          detailed_aliases = detailed_aliases,
          unknownFields = unknownFields
        )
      }

      // aliases is kept unchanged. Each nested element is replaced by its redacted form, which
      // drops that element's unknown bytes, and this message's own unknown bytes are dropped too.
      override fun redact(`value`: crypto.app.proto.UserAvailabilityReq):
          crypto.app.proto.UserAvailabilityReq = value.copy(
        detailed_aliases = value.detailed_aliases.redactElements(UserAvailabilityAlias.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels hold the same bytes that encode produces and are read back through ADAPTER's decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserAvailabilityReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
