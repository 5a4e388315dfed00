/*
 * Represents the reply message as a nullable boolean success (tag 1) and a nullable string user_id
 * (tag 2), plus unrecognized bytes. It is read and written as protobuf through ADAPTER. Decoding
 * collects both fields and the stray tags in one pass. Encoding emits the fields and then the
 * stray bytes unchanged. Builder and newBuilder form the mutable round trip back to an immutable
 * message, and CREATOR lets Android parcel it through the adapter.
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
import java.io.IOException

public class RelayCallbackCommVerifyResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val success: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val user_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RelayCallbackCommVerifyResp, RelayCallbackCommVerifyResp.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Moves both fields and the unrecognized bytes into a new builder, so calling build without
   * changes gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.user_id = user_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * success is compared as a nullable Boolean, so null, false and true are three distinct states
   * here.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelayCallbackCommVerifyResp) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (user_id != other.user_id) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode only when it is non-zero. A null success or user_id adds
   * 0 after the multiply by 37, so a message with only unknown bytes hashes to
   * unknownFields.hashCode() * 1369.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (success?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * success prints as plain true or false, while user_id goes through sanitize; fields that are
   * null are omitted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (success != null) result += """success=${success}"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "RelayCallbackCommVerifyResp{", separator = ", ", postfix =
        "}")
  }

  /**
   * Returns a new message; parameters left out reuse the current field values and unknown bytes.
   */
  public fun copy(success: Boolean? = this.success, user_id: String? = this.user_id,
      unknownFields: ByteString = this.unknownFields): RelayCallbackCommVerifyResp =
      RelayCallbackCommVerifyResp(success, user_id, unknownFields)

  public class Builder :
      Message.Builder<RelayCallbackCommVerifyResp, Builder>() {
    @JvmField
    public var success: Boolean? = null

    @JvmField
    public var user_id: String? = null

    /**
     * Sets the value for [success]. Returns this builder for chaining.
     */
    public fun success(success: Boolean?): Builder = apply {
      this.success = success
    }

    /**
     * Sets the value for [user_id]. Returns this builder for chaining.
     */
    public fun user_id(user_id: String?): Builder = apply {
      this.user_id = user_id
    }

    // Whatever was passed to addUnknownFields comes back from buildUnknownFields and is attached
    // to the new message.
    override fun build(): RelayCallbackCommVerifyResp = RelayCallbackCommVerifyResp(
      success = success,
      user_id = user_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelayCallbackCommVerifyResp> = object :
        ProtoAdapter<RelayCallbackCommVerifyResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelayCallbackCommVerifyResp::class, 
      "type.googleapis.com/RelayCallbackCommVerifyResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // Adds the encoded length of each non-null field, with its tag, to the raw unknown bytes.
      // The result must match exactly what encode writes.
      override fun encodedSize(`value`: RelayCallbackCommVerifyResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: RelayCallbackCommVerifyResp) {
        // success is written with the BOOL adapter, so a false value is still emitted when it is
        // non-null; only null is skipped.
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): RelayCallbackCommVerifyResp {
        var success: Boolean? = null
        var user_id: String? = null
        // Tags 1 and 2 are decoded into locals. Any other tag is handed to readUnknownField, and
        // forEachTag returns the collected bytes when the input ends.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RelayCallbackCommVerifyResp(
          success = success,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Clears only the unrecognized bytes; success and user_id are returned as they are.
      override fun redact(`value`: RelayCallbackCommVerifyResp): RelayCallbackCommVerifyResp =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Unique [Parcelable] `CREATOR` for this message type.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<RelayCallbackCommVerifyResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
