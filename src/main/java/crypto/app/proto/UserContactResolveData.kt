/*
 * Defines a protobuf message with three optional string fields, user_id, source_type and source,
 * each null when absent, wrapped in the Wire AndroidMessage plumbing. It is the element type of
 * the repeated users field in UserContactResolveReq, whose adapter sizes, encodes, decodes and
 * redacts each element through this ADAPTER. Builder and newBuilder copy the three fields and the
 * unknown bytes between immutable messages and mutable builders. ADAPTER writes fields in tag
 * order 1, 2, 3 followed by preserved unknown bytes.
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

class UserContactResolveData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val source_type: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val source: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactResolveData, UserContactResolveData.Builder>(ADAPTER, unknownFields) {
  fun copy(
    user_id: String? = this.user_id,
    source_type: String? = this.source_type,
    source: String? = this.source,
    unknownFields: ByteString = this.unknownFields
  ): UserContactResolveData = UserContactResolveData(user_id, source_type, source, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactResolveData) return false
    // Unknown fields are compared first, so messages whose strings match but whose preserved bytes
    // differ are unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (source_type != other.source_type) return false
    if (source != other.source) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks the cache as empty. A null field contributes 0 to the sum, so a message with all
    // three fields null hashes to the unknown bytes' hash scaled by 37 three times.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (source_type?.hashCode() ?: 0)
      result = result * 37 + (source?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): UserContactResolveData.Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.source_type = source_type
    builder.source = source
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out and present ones pass through sanitize, so a message with nothing
    // set prints as UserContactResolveData{}.
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (source_type != null) result += """source_type=${sanitize(source_type)}"""
    if (source != null) result += """source=${sanitize(source)}"""
    return result.joinToString(prefix = "UserContactResolveData{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<UserContactResolveData,
      UserContactResolveData.Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var source_type: String? = null

    @JvmField
    var source: String? = null

    /**
     * Each setter returns the same Builder so calls can be chained, and passing null clears the
     * field.
     */
    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun source_type(source_type: String?): Builder {
      this.source_type = source_type
      return this
    }

    fun source(source: String?): Builder {
      this.source = source
      return this
    }

    /**
     * The unknown bytes come from whatever addUnknownFields gathered, such as those copied in by
     * newBuilder.
     */
    override fun build(): UserContactResolveData = UserContactResolveData(
      user_id = user_id,
      source_type = source_type,
      source = source,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactResolveData> = object :
        ProtoAdapter<UserContactResolveData>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactResolveData::class, 
      "type.googleapis.com/UserContactResolveData", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: UserContactResolveData): Int {
        var size = value.unknownFields.size
        // A null field adds nothing. A message with only user_id "x" sizes to 1 key byte + 1
        // length byte + 1 data byte = 3.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.source_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.source)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactResolveData) {
        // Null fields are skipped entirely, so absent and never-set fields encode the same way.
        // Unknown bytes are appended after all known fields.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactResolveData {
        var user_id: String? = null
        var source_type: String? = null
        var source: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats in the input, the later value overwrites the earlier one.
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> source_type = ProtoAdapter.STRING.decode(reader)
            3 -> source = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactResolveData(
          user_id = user_id,
          source_type = source_type,
          source = source,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; none of the three strings is redacted.
      override fun redact(`value`: UserContactResolveData): UserContactResolveData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserContactResolveData> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
