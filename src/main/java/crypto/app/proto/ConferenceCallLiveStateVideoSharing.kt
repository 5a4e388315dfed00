/*
 * Holds one immutable proto2 message with an optional millisecond timestamp and an optional
 * sharing-type enum, encoded and decoded by the Wire adapter in its companion and parcelable on
 * Android through the same adapter. Decoding fills local variables per tag and then calls the
 * constructor once; encoding writes tag 1, tag 2 and then retained unknown bytes, with encodedSize
 * counting the same bytes. Builder, newBuilder and copy create modified instances while passing
 * unknown fields through.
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

/**
 * A null field means the tag was not present; unknownFields keeps bytes of unrecognized tags so
 * they are written back on encode.
 */
class ConferenceCallLiveStateVideoSharing(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  @JvmField
  val timestamp_millis: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ConferenceCallLiveStateSharingType#ADAPTER",
  )
  @JvmField
  val type: ConferenceCallLiveStateSharingType? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceCallLiveStateVideoSharing,
    ConferenceCallLiveStateVideoSharing.Builder>(ADAPTER, unknownFields) {
  /**
   * Starts the builder from this message's values and unknown bytes, so only the fields set
   * afterwards change.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.timestamp_millis = timestamp_millis
    builder.type = type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    timestamp_millis: Long? = this.timestamp_millis,
    type: ConferenceCallLiveStateSharingType? = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceCallLiveStateVideoSharing = ConferenceCallLiveStateVideoSharing(timestamp_millis,
      type, unknownFields)

  /**
   * unknownFields are compared first and must match along with both known fields for two messages
   * to be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceCallLiveStateVideoSharing) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp_millis != other.timestamp_millis) return false
    if (type != other.type) return false
    return true
  }

  /**
   * Lazily computed and stored in the inherited hashCode field; zero marks it as not yet computed,
   * so a true result of 0 is recalculated on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (timestamp_millis?.hashCode() ?: 0)
      result = result * 37 + (type?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed; type set and timestamp_millis null prints just the type entry
   * inside ConferenceCallLiveStateVideoSharing{...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (timestamp_millis != null) result.add("timestamp_millis=$timestamp_millis")
    if (type != null) result.add("type=$type")
    return result.joinToString(prefix = "ConferenceCallLiveStateVideoSharing{", separator = ", ",
        postfix = "}")
  }

  /**
   * Mutable counterpart used to assemble a message; build() combines the set fields with any
   * unknown fields added to the builder.
   */
  class Builder : Message.Builder<ConferenceCallLiveStateVideoSharing, Builder>() {
    @JvmField
    var timestamp_millis: Long? = null

    @JvmField
    var type: ConferenceCallLiveStateSharingType? = null

    fun timestamp_millis(timestamp_millis: Long?): Builder {
      this.timestamp_millis = timestamp_millis
      return this
    }

    fun type(type: ConferenceCallLiveStateSharingType?): Builder {
      this.type = type
      return this
    }

    override fun build(): ConferenceCallLiveStateVideoSharing =
        ConferenceCallLiveStateVideoSharing(
      timestamp_millis,
      type,
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceCallLiveStateVideoSharing> = object :
        ProtoAdapter<ConferenceCallLiveStateVideoSharing>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceCallLiveStateVideoSharing::class, 
      "type.googleapis.com/ConferenceCallLiveStateVideoSharing", 
      Syntax.PROTO_2, 
      null, 
      
    ) {
      // Must equal the length of what encode writes; null fields contribute zero because Wire
      // skips absent values.
      override fun encodedSize(value: ConferenceCallLiveStateVideoSharing): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp_millis)
        size += ConferenceCallLiveStateSharingType.ADAPTER.encodedSizeWithTag(2, value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConferenceCallLiveStateVideoSharing) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp_millis)
        ConferenceCallLiveStateSharingType.ADAPTER.encodeWithTag(writer, 2, value.type)
        // Retained unknown bytes follow the known fields, so they come last in the output whatever
        // their original position.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceCallLiveStateVideoSharing {
        var timestamp_millis: Long? = null
        var type: ConferenceCallLiveStateSharingType? = null
        // Reads every tag until the message ends and returns the unknown bytes gathered on the
        // way; a repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp_millis = ProtoAdapter.INT64.decode(reader)
            2 -> try {
              type = ConferenceCallLiveStateSharingType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognized enum number leaves type null but is kept as a varint unknown field
              // under tag 2, so it is not lost when the message is encoded again.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceCallLiveStateVideoSharing(
          timestamp_millis = timestamp_millis,
          type = type,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are removed; timestamp_millis and type stay as they are.
      override fun redact(value: ConferenceCallLiveStateVideoSharing):
          ConferenceCallLiveStateVideoSharing = value.copy(
        type = value.type,
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel conversion goes through ADAPTER, so the parcel holds the message's protobuf bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceCallLiveStateVideoSharing> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
