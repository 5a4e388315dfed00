/*
 * Models an error reply as a proto2 message with three optional fields: a status string, a nested
 * ResponseError and an invalid_session flag. Each is nullable, so an absent field stays distinct
 * from a default value. ADAPTER encodes the fields in tag order 1 to 3, followed by the preserved
 * unknown bytes. It decodes by sending each tag to the matching adapter and hands error_details to
 * ResponseError.ADAPTER. A new field needs the constructor, newBuilder, equals, hashCode,
 * toString, copy, Builder and each adapter method updated together.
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

public class GenericErrorResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ResponseError#ADAPTER"
  )
  @JvmField
  public val error_details: ResponseError? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val invalid_session: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GenericErrorResp, GenericErrorResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.error_details = error_details
    builder.invalid_session = invalid_session
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenericErrorResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (error_details != other.error_details) return false
    if (invalid_session != other.invalid_session) return false
    return true
  }

  /**
   * With only invalid_session = true set, the result is ((u * 37 + 0) * 37 + 0) * 37 + 1231. Here
   * u is the hash of the unknown bytes and 1231 is the hash of Boolean true. A result of 0 is not
   * cached.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (error_details?.hashCode() ?: 0)
      result = result * 37 + (invalid_session?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // error_details prints through ResponseError's own toString. Only status is passed through
    // sanitize.
    if (error_details != null) result += """error_details=${error_details}"""
    if (invalid_session != null) result += """invalid_session=${invalid_session}"""
    return result.joinToString(prefix = "GenericErrorResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    error_details: ResponseError? = this.error_details,
    invalid_session: Boolean? = this.invalid_session,
    unknownFields: ByteString = this.unknownFields,
  ): GenericErrorResp = GenericErrorResp(status, error_details, invalid_session, unknownFields)

  /**
   * Setters return the builder for chaining, and build() may be called with every field null,
   * which produces an empty message.
   */
  public class Builder : Message.Builder<GenericErrorResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var error_details: ResponseError? = null

    @JvmField
    public var invalid_session: Boolean? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun error_details(error_details: ResponseError?): Builder {
      this.error_details = error_details
      return this
    }

    public fun invalid_session(invalid_session: Boolean?): Builder {
      this.invalid_session = invalid_session
      return this
    }

    override fun build(): GenericErrorResp = GenericErrorResp(
      status = status,
      error_details = error_details,
      invalid_session = invalid_session,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GenericErrorResp> = object : ProtoAdapter<GenericErrorResp>(
      FieldEncoding.LENGTH_DELIMITED,
      GenericErrorResp::class,
      "type.googleapis.com/GenericErrorResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: GenericErrorResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // A null error_details adds nothing. Otherwise this adds the nested message's size plus
        // its tag and length prefix, so it depends on ResponseError.ADAPTER reporting its own size
        // exactly.
        size += ResponseError.ADAPTER.encodedSizeWithTag(2, value.error_details)
        // A set flag costs 2 bytes: one tag byte and one value byte.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.invalid_session)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GenericErrorResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ResponseError.ADAPTER.encodeWithTag(writer, 2, value.error_details)
        // Writes fields in tag order and skips any that are null.
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.invalid_session)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GenericErrorResp {
        var status: String? = null
        var error_details: ResponseError? = null
        var invalid_session: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // A second tag 2 replaces the first decoded ResponseError instead of merging with it.
            2 -> error_details = ResponseError.ADAPTER.decode(reader)
            // An absent tag leaves invalid_session null, so a decoded message still tells unset
            // apart from false.
            3 -> invalid_session = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GenericErrorResp(
          status = status,
          error_details = error_details,
          invalid_session = invalid_session,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested ResponseError through its own adapter, keeps status and
      // invalid_session, and drops the unknown bytes at this level.
      override fun redact(`value`: GenericErrorResp): GenericErrorResp = value.copy(
        error_details = value.error_details?.let(ResponseError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<GenericErrorResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
