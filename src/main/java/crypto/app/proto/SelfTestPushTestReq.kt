/*
 * Holds a proto2 message with one optional string, push_token, and any unrecognized fields as raw
 * bytes. The companion ADAPTER sizes, encodes and decodes it, and CREATOR reuses that adapter for
 * Android parcels. Instances are immutable, so copy(), or newBuilder() followed by build(),
 * produce changed versions. Unknown fields survive a decode–encode round trip.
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

class SelfTestPushTestReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val push_token: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SelfTestPushTestReq, SelfTestPushTestReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.push_token = push_token
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count too, so equal tokens with different unrecognized bytes compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelfTestPushTestReq) return false
    if (unknownFields != other.unknownFields) return false
    if (push_token != other.push_token) return false
    return true
  }

  /**
   * Computed once and cached in the base class, but a result of 0 looks uncomputed and is worked
   * out again on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (push_token?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * With a null token, the output is just the type name followed by empty braces.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (push_token != null) result += """push_token=${sanitize(push_token)}"""
    return result.joinToString(prefix = "SelfTestPushTestReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    push_token: String? = this.push_token,
    unknownFields: ByteString = this.unknownFields
  ): SelfTestPushTestReq = SelfTestPushTestReq(push_token, unknownFields)

  class Builder : Message.Builder<SelfTestPushTestReq, Builder>() {
    var push_token: String? = null

    fun push_token(push_token: String?): Builder {
      this.push_token = push_token
      return this
    }

    override fun build(): SelfTestPushTestReq = SelfTestPushTestReq(
      push_token = push_token,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SelfTestPushTestReq> = object :
        ProtoAdapter<SelfTestPushTestReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelfTestPushTestReq::class, 
      "type.googleapis.com/SelfTestPushTestReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // For example, a three-character ASCII token costs 1 key byte, 1 length byte and 3 data
      // bytes, 5 in all, while a null token costs 0.
      override fun encodedSize(value: SelfTestPushTestReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.push_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SelfTestPushTestReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.push_token)
        writer.writeBytes(value.unknownFields)
      }

      // If tag 1 appears more than once, the last value wins. Any other tag is kept by the reader
      // and returned as unknown fields after the loop.
      override fun decode(reader: ProtoReader): SelfTestPushTestReq {
        var push_token: String? = null
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message
          if (tag == -1) break
          when (tag) {
            1 -> push_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return SelfTestPushTestReq(
          push_token = push_token,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown fields, so the token itself is not cleared.
      override fun redact(value: SelfTestPushTestReq): SelfTestPushTestReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<SelfTestPushTestReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
