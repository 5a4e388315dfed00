/*
 * Holds one immutable proto2 message with an optional millisecond timestamp and an optional
 * microphone-state enum, and converts it to and from protobuf bytes and Android parcels through
 * Wire. ADAPTER in the companion does the byte work: decode gathers fields by tag, encode writes
 * tag 1, then tag 2, then any retained unknown bytes, and encodedSize must add up to the same
 * count. newBuilder, Builder and copy are the ways to derive changed instances, and each carries
 * the unknown bytes along. CREATOR reuses ADAPTER, so parcel contents are the protobuf encoding.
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
 * Both fields are nullable to keep proto2 presence: null means the tag was absent, and
 * unknownFields holds bytes of tags this class does not know so a decode-then-encode round trip
 * keeps them.
 */
class ConferenceCallLiveStateConferenceCallMicrophone(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  @JvmField
  val timestamp_millis: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInConferenceCall#ADAPTER",
  )
  @JvmField
  val state: ConferenceCallLiveStateMicrophoneStateInConferenceCall? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceCallLiveStateConferenceCallMicrophone,
    ConferenceCallLiveStateConferenceCallMicrophone.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are copied too, so calling build() on the returned builder without changes
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.timestamp_millis = timestamp_millis
    builder.state = state
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    timestamp_millis: Long? = this.timestamp_millis,
    state: ConferenceCallLiveStateMicrophoneStateInConferenceCall? = this.state,
    unknownFields: ByteString = this.unknownFields,
  ):
      ConferenceCallLiveStateConferenceCallMicrophone = ConferenceCallLiveStateConferenceCallMicrophone(timestamp_millis,
      state, unknownFields)

  /**
   * Unknown bytes count toward equality, so two messages with the same timestamp and state but
   * different unrecognized fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceCallLiveStateConferenceCallMicrophone) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp_millis != other.timestamp_millis) return false
    if (state != other.state) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with zero meaning not yet computed; a hash
   * that really comes out as 0 is simply recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (timestamp_millis?.hashCode() ?: 0)
      result = result * 37 + (state?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields and unknown bytes are left out; timestamp_millis = 5 with no state gives
   * ConferenceCallLiveStateConferenceCallMicrophone{timestamp_millis=5}, and nothing set gives the
   * name followed by empty braces.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (timestamp_millis != null) result.add("timestamp_millis=$timestamp_millis")
    if (state != null) result.add("state=$state")
    return result.joinToString(prefix = "ConferenceCallLiveStateConferenceCallMicrophone{",
        separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<ConferenceCallLiveStateConferenceCallMicrophone, Builder>() {
    @JvmField
    var timestamp_millis: Long? = null

    @JvmField
    var state: ConferenceCallLiveStateMicrophoneStateInConferenceCall? = null

    fun timestamp_millis(timestamp_millis: Long?): Builder {
      this.timestamp_millis = timestamp_millis
      return this
    }

    fun state(state: ConferenceCallLiveStateMicrophoneStateInConferenceCall?): Builder {
      this.state = state
      return this
    }

    override fun build(): ConferenceCallLiveStateConferenceCallMicrophone =
        ConferenceCallLiveStateConferenceCallMicrophone(
      timestamp_millis,
      state,
      buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceCallLiveStateConferenceCallMicrophone> = object :
        ProtoAdapter<ConferenceCallLiveStateConferenceCallMicrophone>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceCallLiveStateConferenceCallMicrophone::class, 
      "type.googleapis.com/ConferenceCallLiveStateConferenceCallMicrophone", 
      Syntax.PROTO_2, 
      null, 
      
    ) {
      // This must match the bytes encode writes exactly; a null field adds nothing because Wire
      // writes nothing for an absent value.
      override fun encodedSize(value: ConferenceCallLiveStateConferenceCallMicrophone): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp_millis)
        size += ConferenceCallLiveStateMicrophoneStateInConferenceCall.ADAPTER.encodedSizeWithTag(2,
            value.state)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConferenceCallLiveStateConferenceCallMicrophone) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp_millis)
        ConferenceCallLiveStateMicrophoneStateInConferenceCall.ADAPTER.encodeWithTag(writer, 2,
            value.state)
        // Unknown bytes are appended after the known fields, so the tag order of re-encoded output
        // may differ from the bytes that were decoded.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceCallLiveStateConferenceCallMicrophone {
        var timestamp_millis: Long? = null
        var state: ConferenceCallLiveStateMicrophoneStateInConferenceCall? = null
        // forEachTag reads until the message ends and returns the bytes collected by
        // readUnknownField and addUnknownField; a tag that appears twice keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp_millis = ProtoAdapter.INT64.decode(reader)
            2 -> try {
              state = ConferenceCallLiveStateMicrophoneStateInConferenceCall.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant leaves state unset and is stored as a
              // varint unknown field under tag 2, so encoding again still emits the original
              // number.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceCallLiveStateConferenceCallMicrophone(
          timestamp_millis = timestamp_millis,
          state = state,
          unknownFields = unknownFields
        )
      }

      // Both known fields are kept as they are; only the unknown bytes are dropped.
      override fun redact(value: ConferenceCallLiveStateConferenceCallMicrophone):
          ConferenceCallLiveStateConferenceCallMicrophone = value.copy(
        state = value.state,
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read through ADAPTER, so a parcelled message carries the same bytes
     * as its protobuf encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceCallLiveStateConferenceCallMicrophone> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
