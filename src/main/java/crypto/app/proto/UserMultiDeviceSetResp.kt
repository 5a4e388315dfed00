/*
 * Carries the server's reply to a multi-device setting change as two optional strings, a status
 * and an error reason, and converts it to and from protobuf wire bytes. The companion ADAPTER does
 * all encoding and decoding. It is also handed to the AndroidMessage base, so Parcel writing and
 * the CREATOR reuse the same bytes. Instances are immutable: newBuilder and copy make altered
 * versions, and both keep the unknown fields, so tags this class does not know survive a decode
 * and re-encode.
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
 * Both fields are proto2 optionals. Null means the tag was absent on the wire, which is not the
 * same as an empty string.
 */
public class UserMultiDeviceSetResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val error_reason: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserMultiDeviceSetResp, UserMultiDeviceSetResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.error_reason = error_reason
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality. Two replies with the same status and reason still differ
   * if only one was decoded with an extra tag.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserMultiDeviceSetResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (error_reason != other.error_reason) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode slot, where 0 means not yet computed, so a
   * result that happens to be 0 is recomputed on every call. Each field is folded in by
   * multiplying by 37, and a null field counts as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (error_reason?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out and strings pass through sanitize. A reply holding only status "ok"
   * prints as UserMultiDeviceSetResp{status=ok}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (error_reason != null) result += """error_reason=${sanitize(error_reason)}"""
    return result.joinToString(prefix = "UserMultiDeviceSetResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    error_reason: String? = this.error_reason,
    unknownFields: ByteString = this.unknownFields,
  ): UserMultiDeviceSetResp = UserMultiDeviceSetResp(status, error_reason, unknownFields)

  public class Builder : Message.Builder<UserMultiDeviceSetResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var error_reason: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun error_reason(error_reason: String?): Builder {
      this.error_reason = error_reason
      return this
    }

    override fun build(): UserMultiDeviceSetResp = UserMultiDeviceSetResp(
      status = status,
      error_reason = error_reason,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserMultiDeviceSetResp> = object : ProtoAdapter<UserMultiDeviceSetResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserMultiDeviceSetResp::class,
      "type.googleapis.com/UserMultiDeviceSetResp",
      Syntax.PROTO_2,
      null
    ) {
      // Must agree with encode byte for byte, because the size goes in front of the message when
      // it is nested. A string under a tag below 16 costs one key byte, a varint length and its
      // UTF-8 bytes, so status "ok" adds 1 + 1 + 2 = 4 bytes. A null field adds nothing.
      override fun encodedSize(`value`: UserMultiDeviceSetResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_reason)
        return size
      }

      // Known tags are written in tag order and the saved unknown bytes are appended unchanged
      // after them. A null field writes no bytes.
      override fun encode(writer: ProtoWriter, `value`: UserMultiDeviceSetResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_reason)
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag reads to the end of the message and returns the bytes of every tag sent to
      // readUnknownField. If a tag appears twice, the later value replaces the earlier one.
      override fun decode(reader: ProtoReader): UserMultiDeviceSetResp {
        var status: String? = null
        var error_reason: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> error_reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserMultiDeviceSetResp(
          status = status,
          error_reason = error_reason,
          unknownFields = unknownFields
        )
      }

      // Neither string is marked redacted, so redaction only drops the unknown fields.
      override fun redact(`value`: UserMultiDeviceSetResp): UserMultiDeviceSetResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A Parcel holds the ADAPTER's encoded bytes, so unparceling follows the same rules as decode.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserMultiDeviceSetResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
