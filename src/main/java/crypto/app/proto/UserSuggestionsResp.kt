/*
 * Holds the server's suggestions reply: an optional status string and a repeated list of
 * UserSuggestion messages under tag 2. The companion ADAPTER writes each suggestion as its own
 * tag-2 entry and reads them back in arrival order, keeping unrecognised tags in unknownFields.
 * The constructor copies the list into an unmodifiable one, so a message never changes after it is
 * built. Parcel transfer goes through the same adapter.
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

/**
 * suggestions here is only a constructor parameter. The stored property with the same name is
 * declared below.
 */
public class UserSuggestionsResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  suggestions: List<UserSuggestion> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSuggestionsResp, UserSuggestionsResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Marks tag 2 as repeated with the UserSuggestion adapter, the same pairing that ADAPTER uses.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserSuggestion#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Copying here means a caller that keeps editing its own list cannot change this message
   * afterwards.
   */
  @JvmField
  public val suggestions: List<UserSuggestion> = immutableCopyOf("suggestions", suggestions)

  /**
   * Passes the unmodifiable list on to the builder. Calling suggestions(...) replaces the whole
   * list rather than editing it.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.suggestions = suggestions
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSuggestionsResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (suggestions != other.suggestions) return false
    return true
  }

  /**
   * Reordering suggestions changes the hash, because List.hashCode depends on order.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + suggestions.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // An empty list prints nothing, so an empty reply and one with no tag-2 entries print the
    // same.
    if (suggestions.isNotEmpty()) result += """suggestions=${suggestions}"""
    return result.joinToString(prefix = "UserSuggestionsResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    suggestions: List<UserSuggestion> = this.suggestions,
    unknownFields: ByteString = this.unknownFields,
  ): UserSuggestionsResp = UserSuggestionsResp(status, suggestions, unknownFields)

  public class Builder : Message.Builder<UserSuggestionsResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var suggestions: List<UserSuggestion> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // checkElementsNotNull throws on a list containing a null entry, so a bad list fails here
    // rather than later in build or encode.
    public fun suggestions(suggestions: List<UserSuggestion>): Builder {
      checkElementsNotNull(suggestions)
      this.suggestions = suggestions
      return this
    }

    override fun build(): UserSuggestionsResp = UserSuggestionsResp(
      status = status,
      suggestions = suggestions,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserSuggestionsResp> = object : ProtoAdapter<UserSuggestionsResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserSuggestionsResp::class,
      "type.googleapis.com/UserSuggestionsResp",
      Syntax.PROTO_2,
      null
    ) {
      // Each suggestion is a separate length-delimited record: 1 key byte, a varint length and the
      // suggestion's own size. Two 20-byte suggestions add 2 × 22 = 44 bytes.
      override fun encodedSize(`value`: UserSuggestionsResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += UserSuggestion.ADAPTER.asRepeated().encodedSizeWithTag(2, value.suggestions)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserSuggestionsResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        UserSuggestion.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.suggestions)
        writer.writeBytes(value.unknownFields)
      }

      // Each tag-2 entry is decoded and appended, so the list keeps wire order. With no such
      // entries the list stays empty.
      override fun decode(reader: ProtoReader): UserSuggestionsResp {
        var status: String? = null
        val suggestions = mutableListOf<UserSuggestion>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> suggestions.add(UserSuggestion.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSuggestionsResp(
          status = status,
          suggestions = suggestions,
          unknownFields = unknownFields
        )
      }

      // Every suggestion goes through UserSuggestion's redact, so the result's suggestions hold
      // only fields not marked redacted. The unknown bytes are also dropped, and the status is
      // kept.
      override fun redact(`value`: UserSuggestionsResp): UserSuggestionsResp = value.copy(
        suggestions = value.suggestions.redactElements(UserSuggestion.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The Parcelable creator decodes with ADAPTER, so a Parcel round trip yields an equal message.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserSuggestionsResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
