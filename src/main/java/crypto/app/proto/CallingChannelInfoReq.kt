/*
 * Holds a proto2 message whose one field is the optional boolean resolve_relay, and lets the Wire
 * runtime encode, decode, compare it and pass it through an Android Parcel. Instances cannot be
 * changed, so edits go through newBuilder or copy, and both carry the field and any unknown fields
 * into the new object. ADAPTER sets the wire format: tag 1 holds the boolean, and bytes from tags
 * it does not know are kept in unknownFields and written back after it. CREATOR uses ADAPTER, so
 * parceling and plain encoding share one format.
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
import okio.ByteString

class CallingChannelInfoReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val resolve_relay: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingChannelInfoReq, CallingChannelInfoReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.resolve_relay = resolve_relay
    // Unknown fields go into the builder too, so building from an unchanged builder gives a
    // message equal to this one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingChannelInfoReq) return false
    // Unknown fields count toward equality, so two messages with the same resolve_relay but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return resolve_relay == other.resolve_relay
  }

  override fun hashCode(): Int {
    // hashCode is the cached value held by the Message base, and 0 means not yet computed, so a
    // hash that works out to exactly 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: if the unknown fields hash to h and resolve_relay is true, the result is h*37 +
      // 1231. If it is null, the result is h*37.
      result = result * 37 + (resolve_relay?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so a message without resolve_relay prints as
    // CallingChannelInfoReq{}.
    if (resolve_relay != null) result += """resolve_relay=$resolve_relay"""
    return result.joinToString(prefix = "CallingChannelInfoReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    resolve_relay: Boolean? = this.resolve_relay,
    unknownFields: ByteString = this.unknownFields
  ): CallingChannelInfoReq = CallingChannelInfoReq(resolve_relay, unknownFields)

  class Builder : Message.Builder<CallingChannelInfoReq, Builder>() {
    @JvmField
    var resolve_relay: Boolean? = null

    fun resolve_relay(resolve_relay: Boolean?): Builder {
      this.resolve_relay = resolve_relay
      return this
    }

    override fun build(): CallingChannelInfoReq = CallingChannelInfoReq(
      resolve_relay = resolve_relay,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingChannelInfoReq> = object : ProtoAdapter<CallingChannelInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingChannelInfoReq::class, 
      "type.googleapis.com/CallingChannelInfoReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: CallingChannelInfoReq): Int {
        var size = value.unknownFields.size
        // A null resolve_relay adds no bytes, so the field is omitted rather than sent as false.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.resolve_relay)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CallingChannelInfoReq) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.resolve_relay)
        // Unknown bytes follow the known tag, and encodedSize counts the same bytes so that the
        // declared size matches the output.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CallingChannelInfoReq {
        var resolve_relay: Boolean? = null
        // forEachTag gathers the bytes of every tag passed to readUnknownField and returns them as
        // the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the previous one, so the last
            // value wins.
            1 -> resolve_relay = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingChannelInfoReq(
          resolve_relay = resolve_relay,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and keeps resolve_relay.
      override fun redact(value: CallingChannelInfoReq): CallingChannelInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CallingChannelInfoReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
