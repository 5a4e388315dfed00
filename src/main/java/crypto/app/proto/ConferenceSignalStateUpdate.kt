/*
 * Wraps one optional ConferenceClientData under tag 1 as a proto2 message, with Wire's adapter
 * converting it to and from bytes. Decoding fills the field and keeps any other tags as raw
 * unknown fields. Encode writes those bytes back after the field, so unrecognized data survives a
 * round trip. The builder, copy, equality and hashing all carry both the field and those unknown
 * bytes.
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

class ConferenceSignalStateUpdate(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ConferenceClientData#ADAPTER",
  )
  val state: ConferenceClientData? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalStateUpdate, ConferenceSignalStateUpdate.Builder>(ADAPTER,
    unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, who use copy instead. Java callers get a builder preloaded with
   * the field and the unknown bytes, so build reproduces an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.state = state
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalStateUpdate) return false
    if (unknownFields != other.unknownFields) return false
    return state == other.state
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field. A computed result of 0 looks uncomputed, so it
    // is recalculated on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (state?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null state leaves the braces empty, giving ConferenceSignalStateUpdate{}.
    if (state != null) result += """state=$state"""
    return result.joinToString(prefix = "ConferenceSignalStateUpdate{", separator = ", ", postfix = "}")
  }

  fun copy(state: ConferenceClientData? = this.state, unknownFields: ByteString = this.unknownFields): ConferenceSignalStateUpdate = ConferenceSignalStateUpdate(state, unknownFields)

  class Builder : Message.Builder<ConferenceSignalStateUpdate, Builder>() {
    @JvmField
    var state: ConferenceClientData? = null

    fun state(state: ConferenceClientData?): Builder {
      this.state = state
      return this
    }

    override fun build(): ConferenceSignalStateUpdate = ConferenceSignalStateUpdate(state, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalStateUpdate> = object :
        ProtoAdapter<ConferenceSignalStateUpdate>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalStateUpdate::class, 
      "type.googleapis.com/ConferenceSignalStateUpdate", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: ConferenceSignalStateUpdate): Int {
        var size = value.unknownFields.size
        // A null state adds 0 bytes, so a message with no state and no unknown fields encodes to
        // zero bytes. This sum must stay in step with encode.
        size += ConferenceClientData.ADAPTER.encodedSizeWithTag(1, value.state)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConferenceSignalStateUpdate) {
        ConferenceClientData.ADAPTER.encodeWithTag(writer, 1, value.state)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalStateUpdate {
        var state: ConferenceClientData? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each later occurrence replaces the earlier value
            // rather than merging with it.
            1 -> state = ConferenceClientData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalStateUpdate(
          state = state,
          unknownFields = unknownFields
        )
      }

      // The nested state is redacted by its own adapter and all unknown bytes are dropped, so the
      // result holds only known, redacted data.
      override fun redact(value: ConferenceSignalStateUpdate): ConferenceSignalStateUpdate = value.copy(
        state = value.state?.let(ConferenceClientData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalStateUpdate> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
