/*
 * Holds a proto2 message with two optional strings, call_id (tag 1) and session (tag 2), together
 * with any bytes whose tags it does not recognize. The shared ADAPTER turns it into protobuf bytes
 * and back. decode reads tags until the input ends and keeps unrecognized tags as raw bytes.
 * encode writes the known fields and then those bytes again, so extra fields survive a round trip.
 * Builder gives a mutable path: newBuilder copies the current values in and build produces a fresh
 * immutable instance. CREATOR lets Android parcel the message through the same adapter.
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

public class RelayCallbackCommVerifyReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val call_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val session: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RelayCallbackCommVerifyReq, RelayCallbackCommVerifyReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies unknownFields into the builder as well, so a message rebuilt from it keeps the same
   * unrecognized bytes.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.call_id = call_id
    builder.session = session
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only if both fields and the unrecognized bytes all match, so identical
   * call_id and session with different extra tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelayCallbackCommVerifyReq) return false
    if (unknownFields != other.unknownFields) return false
    if (call_id != other.call_id) return false
    if (session != other.session) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, and 0 means "not computed yet", so a hash that really
   * comes out as 0 is recomputed on every call. Null fields contribute 0; with both fields null
   * the value is unknownFields.hashCode() * 37 * 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (call_id?.hashCode() ?: 0)
      result = result * 37 + (session?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a message with neither field set prints as
   * RelayCallbackCommVerifyReq{}. String values pass through sanitize before printing.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (call_id != null) result += """call_id=${sanitize(call_id)}"""
    if (session != null) result += """session=${sanitize(session)}"""
    return result.joinToString(prefix = "RelayCallbackCommVerifyReq{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument not given keeps this instance's value, so copy(session = "x") changes only
   * session.
   */
  public fun copy(call_id: String? = this.call_id, session: String? = this.session,
      unknownFields: ByteString = this.unknownFields): RelayCallbackCommVerifyReq =
      RelayCallbackCommVerifyReq(call_id, session, unknownFields)

  public class Builder :
      Message.Builder<RelayCallbackCommVerifyReq, Builder>() {
    @JvmField
    public var call_id: String? = null

    @JvmField
    public var session: String? = null

    /**
     * Sets the value for [call_id]. Returns this builder for chaining.
     */
    public fun call_id(call_id: String?): Builder = apply {
      this.call_id = call_id
    }

    /**
     * Sets the value for [session]. Returns this builder for chaining.
     */
    public fun session(session: String?): Builder = apply {
      this.session = session
    }

    // buildUnknownFields supplies the bytes gathered by addUnknownFields, for example the ones
    // newBuilder copied in.
    override fun build(): RelayCallbackCommVerifyReq = RelayCallbackCommVerifyReq(
      call_id = call_id,
      session = session,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelayCallbackCommVerifyReq> = object :
        ProtoAdapter<RelayCallbackCommVerifyReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelayCallbackCommVerifyReq::class, 
      "type.googleapis.com/RelayCallbackCommVerifyReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree byte for byte with encode, because callers size buffers from it. A null field
      // adds nothing, so an empty message costs only its unknown bytes.
      override fun encodedSize(`value`: RelayCallbackCommVerifyReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.call_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: RelayCallbackCommVerifyReq) {
        // Known fields go out in tag order, and the stored unknown bytes follow after them.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): RelayCallbackCommVerifyReq {
        var call_id: String? = null
        var session: String? = null
        // forEachTag returns the bytes of every tag sent to readUnknownField. If a tag appears
        // twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> call_id = ProtoAdapter.STRING.decode(reader)
            2 -> session = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RelayCallbackCommVerifyReq(
          call_id = call_id,
          session = session,
          unknownFields = unknownFields
        )
      }

      // Only the unrecognized bytes are dropped. call_id and session are kept, because neither
      // field carries a redaction mark.
      override fun redact(`value`: RelayCallbackCommVerifyReq): RelayCallbackCommVerifyReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Unique [Parcelable] `CREATOR` for this message type.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<RelayCallbackCommVerifyReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
