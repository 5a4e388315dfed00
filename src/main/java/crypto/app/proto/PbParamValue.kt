/*
 * Holds an optional pair of strings, tags 1 and 2, as a proto2 Wire message that can also be
 * passed through Android parcels. The companion ADAPTER does all the byte work. encodedSize and
 * encode handle tags 1 and 2 and then any unknown bytes the message kept. decode reads tags in any
 * order and keeps the ones it does not recognise, so encoding the message again writes them back
 * out. Builder and copy create new instances instead of changing this one. newBuilder starts a
 * Builder with the current fields and unknown bytes, so calling build() on it gives an equal
 * message.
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

class PbParamValue(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    declaredName = "param",
  )
  val param_: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val value: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PbParamValue, PbParamValue.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.param_ = param_
    builder.value = value
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbParamValue) return false
    // Unknown fields count toward equality, so two messages with the same param_ and value but
    // different kept unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (param_ != other.param_) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field. A computed result of 0 looks the same
    // as "not yet computed", so it is recomputed on every call. Null fields add 0 through Kotlin's
    // nullable hashCode.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + param_.hashCode()
      result = result * 37 + value.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out of the text, and set strings go through sanitize before they are
    // printed.
    if (param_ != null) result += """param_=${sanitize(param_)}"""
    if (value != null) result += """value=${sanitize(value)}"""
    return result.joinToString(prefix = "PbParamValue{", separator = ", ", postfix = "}")
  }

  fun copy(
    param_: String? = this.param_,
    value: String? = this.value,
    unknownFields: ByteString = this.unknownFields
  ): PbParamValue = PbParamValue(param_, value, unknownFields)

  class Builder : Message.Builder<PbParamValue, Builder>() {
    @JvmField
    var param_: String? = null

    @JvmField
    var value: String? = null

    fun param_(param_: String?) = apply {
      this.param_ = param_
    }

    fun value(value: String?) = apply {
      this.value = value
    }

    override fun build(): PbParamValue = PbParamValue(
      param_ = param_,
      value = value,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbParamValue> = object : ProtoAdapter<PbParamValue>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbParamValue::class, 
      "type.googleapis.com/PbParamValue", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must count exactly the bytes that encode writes. Null fields add 0. For example,
      // param_ = "ab" adds 4 bytes: one key byte for tag 1, one length byte and two UTF-8 bytes.
      override fun encodedSize(value: PbParamValue): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.param_)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbParamValue) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.param_)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PbParamValue {
        var param_: String? = null
        var value: String? = null
        // forEachTag returns the bytes of the unknown tags that readUnknownField collected. If a
        // tag appears twice, its last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> param_ = ProtoAdapter.STRING.decode(reader)
            2 -> value = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbParamValue(
          param_ = param_,
          value = value,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so redaction only drops the unknown bytes.
      override fun redact(value: PbParamValue): PbParamValue = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PbParamValue> = AndroidMessage.newCreator(ADAPTER)
  }
}
