/*
 * Holds a protobuf error reply with an optional INT32 code and an optional string description, and
 * moves it to and from bytes with Wire. ADAPTER decodes tags 1 and 2 into locals and keeps every
 * other tag as unknownFields. Encoding writes both fields in tag order and then appends those
 * bytes. Builder, newBuilder and copy move between mutable and immutable forms, and CREATOR
 * parcels the message through ADAPTER.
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
 * Both fields stay null when their tag is absent; neither decode nor the constructor substitutes a
 * value for a missing code.
 */
class ResponseError(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  val code: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val description: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ResponseError, ResponseError.Builder>(ADAPTER, unknownFields) {
  /**
   * The unknown bytes are copied too, so build() on an untouched builder returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.code = code
    builder.description = description
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResponseError) return false
    // Unknown bytes count towards equality, so identical code and description are not enough for
    // two messages to be equal.
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning it is not computed yet, so a hash of
    // exactly 0 is recomputed each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: for code 404, no description and empty unknown bytes, the result is (EMPTY's hash
      // * 37 + 404) * 37 + 0.
      result = result * 37 + (code?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // code is printed raw, while description passes through sanitize. When both are null, the
    // output is ResponseError{}.
    if (code != null) result += """code=$code"""
    if (description != null) result += """description=${sanitize(description)}"""
    return result.joinToString(prefix = "ResponseError{", separator = ", ", postfix = "}")
  }

  fun copy(
    code: Int? = this.code,
    description: String? = this.description,
    unknownFields: ByteString = this.unknownFields
  ): ResponseError = ResponseError(code, description, unknownFields)

  class Builder : Message.Builder<ResponseError, Builder>() {
    @JvmField
    var code: Int? = null

    @JvmField
    var description: String? = null

    fun code(code: Int?): Builder {
      this.code = code
      return this
    }

    fun description(description: String?): Builder {
      this.description = description
      return this
    }

    // Unset fields stay null, and the unknown bytes gathered by the builder become unknownFields.
    override fun build(): ResponseError = ResponseError(
      code = code,
      description = description,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    const val DEFAULT_CODE = 400

    @JvmField
    val ADAPTER: ProtoAdapter<ResponseError> = object : ProtoAdapter<ResponseError>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResponseError::class, 
      "type.googleapis.com/ResponseError", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must agree with encode: the unknown bytes plus each field with its tag. A null field
      // adds 0, and a negative code costs ten bytes as an INT32 varint.
      override fun encodedSize(value: ResponseError): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ResponseError) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description)
        // Unknown bytes always go after the known tags, whatever their position in the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ResponseError {
        var code: Int? = null
        var description: String? = null
        // forEachTag runs once per tag and returns the bytes kept by readUnknownField. A repeated
        // tag overwrites the earlier one, so two tag-1 values leave the second code.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> code = ProtoAdapter.INT32.decode(reader)
            2 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ResponseError(
          code = code,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Keeps all fields and only drops the unknown ones.
      override fun redact(value: ResponseError): ResponseError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling goes through ADAPTER, so the Parcel carries the encoded protobuf bytes, unknown
     * fields included.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ResponseError> = AndroidMessage.newCreator(ADAPTER)
  }
}
