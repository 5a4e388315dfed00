/*
 * Defines an immutable proto2 message holding an optional millisecond timestamp and an optional
 * boolean, built with Wire. The nested Builder sets fields one by one, and the companion ADAPTER
 * does all byte encoding and decoding. Android parceling also goes through ADAPTER, by way of
 * CREATOR. Tags the adapter does not recognize are kept as raw bytes in unknownFields, so they
 * survive a decode and re-encode.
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

class ConferenceCallLiveStateBoolParameter(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    tag = 1,
  )
  val timestamp_millis: Long? = null,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    tag = 2,
  )
  val value: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceCallLiveStateBoolParameter, ConferenceCallLiveStateBoolParameter.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the retained unknown bytes, so calling build() on the result gives back
   * an equal message.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.timestamp_millis = timestamp_millis
    it.value = value
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceCallLiveStateBoolParameter) return false
    // Unknown bytes count toward equality, so two messages with the same fields differ if only one
    // of them carried an unrecognized tag.
    if (unknownFields != other.unknownFields) return false
    if (timestamp_millis != other.timestamp_millis) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    // Zero in the inherited cache means the hash is not yet computed; a message whose real hash is
    // zero is recomputed on every call. For example, with a base of u, timestamp 5 and value true,
    // the result is (u*37+5)*37+1231.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (timestamp_millis?.hashCode() ?: 0)
      result = result * 37 + (value?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out and unknown bytes are never shown, so a message with nothing set
   * prints as ConferenceCallLiveStateBoolParameter{}.
   */
  override fun toString(): String = buildList {
    timestamp_millis?.let { it -> add("timestamp_millis=$it") }
    value?.let { it -> add("value=$it") }
  }.joinToString(prefix = "ConferenceCallLiveStateBoolParameter{", separator = ", ", postfix = "}")

  fun copy(
    timestamp_millis: Long? = this.timestamp_millis,
    value: Boolean? = this.value,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceCallLiveStateBoolParameter = ConferenceCallLiveStateBoolParameter(timestamp_millis, value, unknownFields)

  class Builder : Message.Builder<ConferenceCallLiveStateBoolParameter, Builder>() {
    @JvmField
    var timestamp_millis: Long? = null

    @JvmField
    var value: Boolean? = null

    fun timestamp_millis(timestamp_millis: Long?) = apply { this.timestamp_millis = timestamp_millis }

    fun value(value: Boolean?) = apply { this.value = value }

    // Any unknown fields added to the builder are folded into the new message's byte string.
    override fun build(): ConferenceCallLiveStateBoolParameter = ConferenceCallLiveStateBoolParameter(timestamp_millis, value, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceCallLiveStateBoolParameter> = object : ProtoAdapter<ConferenceCallLiveStateBoolParameter>(
      FieldEncoding.LENGTH_DELIMITED,
      ConferenceCallLiveStateBoolParameter::class,
      "type.googleapis.com/ConferenceCallLiveStateBoolParameter",
      Syntax.PROTO_2,
      null
    ) {
      // This must count exactly the bytes that encode writes; a null field adds zero because the
      // tagged size of null is zero.
      override fun encodedSize(value: ConferenceCallLiveStateBoolParameter): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp_millis)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConferenceCallLiveStateBoolParameter) {
        // Known tags are written in tag order, and the retained unknown bytes are appended after
        // them unchanged.
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp_millis)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value)
        writer.writeBytes(value.unknownFields)
      }

      // An absent tag leaves its field null, and a tag that repeats overwrites the earlier value,
      // so the last occurrence wins.
      override fun decode(reader: ProtoReader): ConferenceCallLiveStateBoolParameter {
        var timestamp_millis: Long? = null
        var value: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp_millis = ProtoAdapter.INT64.decode(reader)
            2 -> value = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceCallLiveStateBoolParameter(
          timestamp_millis = timestamp_millis,
          value = value,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the timestamp and value pass through redaction as they
      // are.
      override fun redact(value: ConferenceCallLiveStateBoolParameter): ConferenceCallLiveStateBoolParameter = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are written and read as this message's protobuf bytes through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceCallLiveStateBoolParameter> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
