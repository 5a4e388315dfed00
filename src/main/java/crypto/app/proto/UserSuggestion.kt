/*
 * Carries one optional contact string and one optional id string as a proto2 message. Tags it does
 * not recognise are kept as raw unknown-field bytes, so they survive a decode and re-encode.
 * Instances never change; newBuilder and copy make new ones and carry the unknown bytes along. The
 * companion ADAPTER handles size, encode, decode and redaction, and CREATOR reuses that same
 * adapter, so parceling goes through the protobuf encoding.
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

/**
 * user suggestion item (a contact value and its associated id)
 */
class UserSuggestion(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val contact_value: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val biocoded_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSuggestion, UserSuggestion.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current values and unknown bytes, so build() on an untouched
   * builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.contact_value = contact_value
    builder.biocoded_id = biocoded_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSuggestion) return false
    // Unknown bytes count toward equality, so two messages with the same known fields but
    // different extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (contact_value != other.contact_value) return false
    if (biocoded_id != other.biocoded_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks "not yet computed" in the inherited cache, so a hash that really works out to 0
    // is recomputed on every call. Null fields add 0, so with both fields null the result is the
    // unknown-field hash times 1369.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + contact_value.hashCode()
      result = result * 37 + biocoded_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so an empty message prints as UserSuggestion{}.
    if (contact_value != null) result += """contact_value=${sanitize(contact_value)}"""
    if (biocoded_id != null) result += """biocoded_id=${sanitize(biocoded_id)}"""
    return result.joinToString(prefix = "UserSuggestion{", separator = ", ", postfix = "}")
  }

  fun copy(
    contact_value: String? = this.contact_value,
    biocoded_id: String? = this.biocoded_id,
    unknownFields: ByteString = this.unknownFields,
  ): UserSuggestion = UserSuggestion(contact_value, biocoded_id, unknownFields)

  class Builder : Message.Builder<UserSuggestion, Builder>() {
    @JvmField
    var contact_value: String? = null

    @JvmField
    var biocoded_id: String? = null

    fun contact_value(contact_value: String?): Builder {
      this.contact_value = contact_value
      return this
    }

    fun biocoded_id(biocoded_id: String?): Builder {
      this.biocoded_id = biocoded_id
      return this
    }

    // unknownFields comes from whatever addUnknownFields gathered on this builder, such as the
    // bytes newBuilder copied in.
    override fun build(): UserSuggestion {
      return UserSuggestion(
        contact_value = contact_value,
        biocoded_id = biocoded_id,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserSuggestion> = object : ProtoAdapter<UserSuggestion>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserSuggestion::class, 
      "type.googleapis.com/UserSuggestion", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserSuggestion): Int {
        // This total must match what encode writes, and null fields add nothing. For example,
        // contact_value "abc" adds one key byte, one length byte and three data bytes, 5 in all.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.contact_value)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.biocoded_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserSuggestion) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.contact_value)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.biocoded_id)
        // Unknown bytes are appended unchanged after the known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserSuggestion {
        var contact_value: String? = null
        var biocoded_id: String? = null
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of this message. A tag seen twice keeps the last value
          // read, and any other tag is kept as unknown bytes.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> contact_value = ProtoAdapter.STRING.decode(reader)
            2 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSuggestion(
          contact_value = contact_value,
          biocoded_id = biocoded_id,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // No field is marked redacted, so redaction keeps both strings and drops only the unknown
      // bytes.
      override fun redact(value: UserSuggestion): UserSuggestion = value.copy(unknownFields = ByteString.EMPTY)
    }

    /**
     * Writing to and reading from a Parcel both go through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserSuggestion> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
