/*
 * Holds an ordered list of contact strings as a repeated proto2 field, with unrecognised tags kept
 * as unknown bytes. The Builder keeps whatever list reference it is given until build(). The
 * constructor then passes the list through immutableCopyOf before storing it. ADAPTER writes one
 * tag-1 record per string, and decoding appends each such record in order, so order and duplicates
 * round-trip unchanged. CREATOR reuses ADAPTER for parceling.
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

/**
 * user suggestion request for contact values
 */
class UserSuggestionsReq(
  contact_values: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSuggestionsReq, UserSuggestionsReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  val contact_values: List<String> = immutableCopyOf("contact_values", contact_values)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.contact_values = contact_values
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSuggestionsReq) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares element by element in order, so the same strings in another order
    // make unequal messages.
    if (contact_values != other.contact_values) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // An empty list still contributes its list hash; it is not skipped the way a null field
      // would add 0.
      result = result * 37 + contact_values.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a default request prints as UserSuggestionsReq{}.
    if (contact_values.isNotEmpty()) result += """contact_values=${sanitize(contact_values)}"""
    return result.joinToString(prefix = "UserSuggestionsReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    contact_values: List<String> = this.contact_values,
    unknownFields: ByteString = this.unknownFields,
  ): UserSuggestionsReq = UserSuggestionsReq(contact_values, unknownFields)

  class Builder : Message.Builder<UserSuggestionsReq, Builder>() {

    @JvmField
    var contact_values: List<String> = emptyList()

    fun contact_values(contact_values: List<String>): Builder {
      // checkElementsNotNull guards against null elements that a Java caller could put into the
      // List<String>.
      checkElementsNotNull(contact_values)
      this.contact_values = contact_values
      return this
    }

    override fun build(): UserSuggestionsReq {
      return UserSuggestionsReq(
        contact_values = contact_values,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserSuggestionsReq> = object :
      ProtoAdapter<UserSuggestionsReq>(
      FieldEncoding.LENGTH_DELIMITED, 
        UserSuggestionsReq::class, 
        "type.googleapis.com/UserSuggestionsReq", 
        Syntax.PROTO_2, 
        null
      ) {
      override fun encodedSize(value: UserSuggestionsReq): Int {
        var size = value.unknownFields.size
        // asRepeated writes each element as its own tag-1 length-delimited record, and an empty
        // list adds nothing. For example, ["ab", "c"] costs 4 + 3 = 7 bytes, counting one key byte
        // and one length byte per string.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.contact_values)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserSuggestionsReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.contact_values)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserSuggestionsReq {
        val contact_values = mutableListOf<String>()
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // Each tag-1 record appends one string. Records that arrive apart, even with other
            // tags between them, end up in one list in arrival order.
            1 -> contact_values += ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSuggestionsReq(
          contact_values = contact_values,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // The contact strings are kept and only the unknown bytes are cleared.
      override fun redact(value: UserSuggestionsReq): UserSuggestionsReq = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserSuggestionsReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
