/*
 * Defines an immutable proto2 message that pairs an optional millisecond timestamp with an
 * optional microphone state enum, built with Wire. The nested Builder fills fields for build(),
 * and the companion ADAPTER handles wire bytes, which CREATOR reuses for Android parcels. During
 * decoding, an enum number this build does not know is not dropped and is not turned into an
 * error. It is stored among the unknown fields, so encoding the message again still writes that
 * number.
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

class ConferenceCallLiveStateChatroomMicrophone(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    tag = 1,
  )
  val timestamp_millis: Long? = null,
  @WireField(
    adapter = "crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInChatroom#ADAPTER",
    tag = 2,
  )
  val state: ConferenceCallLiveStateMicrophoneStateInChatroom? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceCallLiveStateChatroomMicrophone, ConferenceCallLiveStateChatroomMicrophone.Builder>(ADAPTER, unknownFields) {
  /**
   * Carrying unknownFields into the builder keeps unrecognized tags, including unknown enum
   * numbers, across a modify-and-rebuild cycle.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.timestamp_millis = timestamp_millis
    it.state = state
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceCallLiveStateChatroomMicrophone) return false
    // Unknown bytes take part in equality. Two messages that both decoded with a null state can
    // still differ if each kept a different unrecognized enum number.
    if (unknownFields != other.unknownFields) return false
    if (timestamp_millis != other.timestamp_millis) return false
    return state == other.state
  }

  override fun hashCode(): Int {
    // The hash is cached after the first call; fields cannot change, so the cached value stays
    // valid, and only a computed zero forces recomputation.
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
   * The state appears by its enum toString; an unknown enum number kept as raw bytes does not
   * appear.
   */
  override fun toString(): String = buildList {
    timestamp_millis?.let { it -> add("timestamp_millis=$it") }
    state?.let { it -> add("state=$it") }
  }.joinToString(prefix = "ConferenceCallLiveStateChatroomMicrophone{", separator = ", ", postfix = "}")

  fun copy(
    timestamp_millis: Long? = this.timestamp_millis,
    state: ConferenceCallLiveStateMicrophoneStateInChatroom? = this.state,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceCallLiveStateChatroomMicrophone = ConferenceCallLiveStateChatroomMicrophone(timestamp_millis, state, unknownFields)

  /**
   * Setters return the builder itself so calls can be chained before build().
   */
  class Builder : Message.Builder<ConferenceCallLiveStateChatroomMicrophone, Builder>() {
    @JvmField
    var timestamp_millis: Long? = null

    @JvmField
    var state: ConferenceCallLiveStateMicrophoneStateInChatroom? = null

    fun timestamp_millis(timestamp_millis: Long?) = apply { this.timestamp_millis = timestamp_millis }

    fun state(state: ConferenceCallLiveStateMicrophoneStateInChatroom?) = apply { this.state = state }

    override fun build(): ConferenceCallLiveStateChatroomMicrophone = ConferenceCallLiveStateChatroomMicrophone(timestamp_millis, state, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceCallLiveStateChatroomMicrophone> = object : ProtoAdapter<ConferenceCallLiveStateChatroomMicrophone>(
      FieldEncoding.LENGTH_DELIMITED,
      ConferenceCallLiveStateChatroomMicrophone::class,
      "type.googleapis.com/ConferenceCallLiveStateChatroomMicrophone",
      Syntax.PROTO_2,
      null
    ) {
      // The enum is sized through its own adapter; a null state adds nothing, matching encode,
      // which writes nothing for it.
      override fun encodedSize(value: ConferenceCallLiveStateChatroomMicrophone): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp_millis)
        size += ConferenceCallLiveStateMicrophoneStateInChatroom.ADAPTER.encodedSizeWithTag(2, value.state)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConferenceCallLiveStateChatroomMicrophone) {
        // The enum goes out as tag 2 through its adapter, and any preserved unknown number is then
        // written again from unknownFields.
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp_millis)
        ConferenceCallLiveStateMicrophoneStateInChatroom.ADAPTER.encodeWithTag(writer, 2, value.state)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceCallLiveStateChatroomMicrophone {
        var timestamp_millis: Long? = null
        var state: ConferenceCallLiveStateMicrophoneStateInChatroom? = null
        // The unknown bytes that forEachTag returns include any entries added inside the loop,
        // such as the enum fallback below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp_millis = ProtoAdapter.INT64.decode(reader)
            // An unknown enum number throws, so the fallback stores it under tag 2 as a varint and
            // leaves state null. For example, an unrecognized number on tag 2 decodes to state
            // null, yet encoding writes that same number back.
            2 -> try {
              state = ConferenceCallLiveStateMicrophoneStateInChatroom.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceCallLiveStateChatroomMicrophone(
          timestamp_millis = timestamp_millis,
          state = state,
          unknownFields = unknownFields
        )
      }

      // Redaction removes unknown bytes, so any preserved unknown enum number is lost as well; the
      // timestamp and a known state remain.
      override fun redact(value: ConferenceCallLiveStateChatroomMicrophone): ConferenceCallLiveStateChatroomMicrophone = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceCallLiveStateChatroomMicrophone> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
