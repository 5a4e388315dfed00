/*
 * Defines an immutable proto2 message with three optional string key identifiers and two optional
 * 64-bit epoch values. The nested ADAPTER encodes and decodes it, and the Android Parcelable
 * CREATOR is built on that same adapter. Instances come from the constructor, from Builder, or
 * from decode. newBuilder and copy carry every field forward, including unknown fields. Tags that
 * decode does not recognize are kept as raw bytes and written back after the known fields, so a
 * decode and re-encode round trip keeps them. The hash is computed once and cached in the
 * inherited hashCode field.
 */
package crypto.app.proto.android

import android.os.Parcelable
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import java.io.IOException

/**
 * A null property means the field is absent on the wire. Null and an explicit default such as 0L
 * are distinct states.
 */
class CryptoChatConfig(

    @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val sendKeyId: String? = null,

    @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val sendKeyDataId: String? = null,

    @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val rmkKeyId: String? = null,

    @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    val stateEpoch: Long? = null,

    @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    val stateInProgressEpoch: Long? = null,

    unknownFields: ByteString = ByteString.EMPTY,
) : com.squareup.wire.AndroidMessage<CryptoChatConfig, CryptoChatConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all five fields and the preserved unknown bytes, so build() after editing one field
   * reproduces everything else unchanged.
   */
  override fun newBuilder(): Builder = Builder().apply {
    sendKeyId = this@CryptoChatConfig.sendKeyId
    sendKeyDataId = this@CryptoChatConfig.sendKeyDataId
    rmkKeyId = this@CryptoChatConfig.rmkKeyId
    stateEpoch = this@CryptoChatConfig.stateEpoch
    stateInProgressEpoch = this@CryptoChatConfig.stateInProgressEpoch
    addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoChatConfig) return false
    // Preserved unknown bytes count toward equality. Two messages with identical known fields but
    // different unknown data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (sendKeyId != other.sendKeyId) return false
    if (sendKeyDataId != other.sendKeyDataId) return false
    if (rmkKeyId != other.rmkKeyId) return false
    if (stateEpoch != other.stateEpoch) return false
    if (stateInProgressEpoch != other.stateInProgressEpoch) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value 0 means "not computed yet", so a message whose hash really is 0 is
    // recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash. For example,
      // with running value h and stateEpoch = 5, the result becomes h*37 + 5. Null maps to Int 0,
      // whose hash is 0, so a null field and a 0L epoch hash alike even though equals tells them
      // apart.
      result = result * 37 + (sendKeyId ?: 0).hashCode()
      result = result * 37 + (sendKeyDataId ?: 0).hashCode()
      result = result * 37 + (rmkKeyId ?: 0).hashCode()
      result = result * 37 + (stateEpoch ?: 0).hashCode()
      result = result * 37 + (stateInProgressEpoch ?: 0).hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Null fields are left out. A message with only stateEpoch = 3 prints as
    // CryptoChatConfig{stateEpoch=3}. Key identifiers are printed verbatim.
    val result = mutableListOf<String>()
    if (sendKeyId != null) result += """sendKeyId=$sendKeyId"""
    if (sendKeyDataId != null) result += """sendKeyDataId=$sendKeyDataId"""
    if (rmkKeyId != null) result += """rmkKeyId=$rmkKeyId"""
    if (stateEpoch != null) result += """stateEpoch=$stateEpoch"""
    if (stateInProgressEpoch != null) result += """stateInProgressEpoch=$stateInProgressEpoch"""
    return result.joinToString(prefix = "CryptoChatConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, including unknownFields. redact relies on this
   * to change only the unknown bytes.
   */
  fun copy(
    sendKeyId: String? = this.sendKeyId,
    sendKeyDataId: String? = this.sendKeyDataId,
    rmkKeyId: String? = this.rmkKeyId,
    stateEpoch: Long? = this.stateEpoch,
    stateInProgressEpoch: Long? = this.stateInProgressEpoch,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoChatConfig = CryptoChatConfig(sendKeyId, sendKeyDataId, rmkKeyId, stateEpoch, stateInProgressEpoch, unknownFields)

  class Builder : Message.Builder<CryptoChatConfig, Builder>() {
    @JvmField
    var sendKeyId: String? = null

    @JvmField
    var sendKeyDataId: String? = null

    @JvmField
    var rmkKeyId: String? = null

    @JvmField
    var stateEpoch: Long? = null

    @JvmField
    var stateInProgressEpoch: Long? = null

    fun sendKeyId(sendKeyId: String?): Builder {
      this.sendKeyId = sendKeyId
      return this
    }

    fun sendKeyDataId(sendKeyDataId: String?): Builder {
      this.sendKeyDataId = sendKeyDataId
      return this
    }

    fun rmkKeyId(rmkKeyId: String?): Builder {
      this.rmkKeyId = rmkKeyId
      return this
    }

    fun stateEpoch(stateEpoch: Long?): Builder {
      this.stateEpoch = stateEpoch
      return this
    }

    fun stateInProgressEpoch(stateInProgressEpoch: Long?): Builder {
      this.stateInProgressEpoch = stateInProgressEpoch
      return this
    }

    // buildUnknownFields collects bytes added through addUnknownFields, such as those that
    // newBuilder carries over.
    override fun build(): CryptoChatConfig = CryptoChatConfig(
      sendKeyId = sendKeyId,
      sendKeyDataId = sendKeyDataId,
      rmkKeyId = rmkKeyId,
      stateEpoch = stateEpoch,
      stateInProgressEpoch = stateInProgressEpoch,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CryptoChatConfig> = object : ProtoAdapter<CryptoChatConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoChatConfig::class, 
      "type.googleapis.com/CryptoChatConfig", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null fields contribute 0 bytes. For example, sendKeyId "ab" under tag 1 costs 4 bytes: 1
      // tag byte, 1 length byte and 2 data bytes. This sum has to match exactly what encode
      // writes.
      override fun encodedSize(value: CryptoChatConfig): Int = value.unknownFields.size + ProtoAdapter.STRING.encodedSizeWithTag(1, value.sendKeyId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sendKeyDataId) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rmkKeyId) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.stateEpoch) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.stateInProgressEpoch)

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: CryptoChatConfig) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sendKeyId)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sendKeyDataId)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rmkKeyId)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.stateEpoch)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.stateInProgressEpoch)
        // Unknown bytes go last, after the known fields in tag order 1 to 5.
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): CryptoChatConfig {
        var sendKeyId: String? = null
        var sendKeyDataId: String? = null
        var rmkKeyId: String? = null
        var stateEpoch: Long? = null
        var stateInProgressEpoch: Long? = null
        // The lambda is called once per tag read. If a tag appears more than once, the later value
        // overwrites the earlier one. The call returns the bytes gathered by readUnknownField for
        // unrecognized tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sendKeyId = ProtoAdapter.STRING.decode(reader)
            2 -> sendKeyDataId = ProtoAdapter.STRING.decode(reader)
            3 -> rmkKeyId = ProtoAdapter.STRING.decode(reader)
            4 -> stateEpoch = ProtoAdapter.INT64.decode(reader)
            5 -> stateInProgressEpoch = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoChatConfig(
          sendKeyId = sendKeyId,
          sendKeyDataId = sendKeyDataId,
          rmkKeyId = rmkKeyId,
          stateEpoch = stateEpoch,
          stateInProgressEpoch = stateInProgressEpoch,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. Key identifiers and epochs are kept as they are.
      override fun redact(value: CryptoChatConfig): CryptoChatConfig = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcelling goes through ADAPTER's binary encoding, so a parcelled message carries the same
     * fields, unknown bytes included, as one written with encode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoChatConfig> = com.squareup.wire.AndroidMessage.newCreator(ADAPTER)
  }

}
