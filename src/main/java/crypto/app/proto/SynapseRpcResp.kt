/*
 * Carries a proto2 reply made of two optional byte fields, auth (tag 1) and resp_message (tag 2),
 * and turns it into wire bytes and back through the companion ADAPTER. CREATOR uses that same
 * ADAPTER for Android Parcels. Tags the adapter does not know are kept as raw bytes in
 * unknownFields and are written back after the known fields, so a decode-then-encode round trip
 * keeps them.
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

class SynapseRpcResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val auth: ByteString? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val resp_message: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SynapseRpcResp, SynapseRpcResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so calling build() on an unchanged builder gives an
   * instance equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.auth = auth
    builder.resp_message = resp_message
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two replies with the same auth and resp_message but
   * different unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SynapseRpcResp) return false
    if (unknownFields != other.unknownFields) return false
    if (auth != other.auth) return false
    if (resp_message != other.resp_message) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the base class field, where 0 means not yet computed, so a hash that
    // really is 0 is recomputed on every call. With u, a and r as the three part hashes (0 for
    // null), the result is u*37*37 + a*37 + r.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (auth?.hashCode() ?: 0)
      result = result * 37 + (resp_message?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a reply with neither field prints as SynapseRpcResp{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (auth != null) result += """auth=$auth"""
    if (resp_message != null) result += """resp_message=$resp_message"""
    return result.joinToString(prefix = "SynapseRpcResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    auth: ByteString? = this.auth,
    resp_message: ByteString? = this.resp_message,
    unknownFields: ByteString = this.unknownFields,
  ): SynapseRpcResp = SynapseRpcResp(auth, resp_message, unknownFields)

  class Builder : Message.Builder<SynapseRpcResp, Builder>() {
    @JvmField
    var auth: ByteString? = null

    @JvmField
    var resp_message: ByteString? = null

    fun auth(auth: ByteString?): Builder {
      this.auth = auth
      return this
    }

    fun resp_message(resp_message: ByteString?): Builder {
      this.resp_message = resp_message
      return this
    }

    override fun build(): SynapseRpcResp = SynapseRpcResp(
      auth = auth,
      resp_message = resp_message,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * Length-delimited proto2 adapter; encodedSize must count exactly the bytes that encode
     * writes.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<SynapseRpcResp> = object : ProtoAdapter<SynapseRpcResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      SynapseRpcResp::class, 
      "type.googleapis.com/SynapseRpcResp", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: SynapseRpcResp): Int {
        var size = value.unknownFields.size
        // A null field adds 0 bytes, which matches encode writing nothing for it.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.auth)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.resp_message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SynapseRpcResp) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.auth)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.resp_message)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SynapseRpcResp {
        var auth: ByteString? = null
        var resp_message: ByteString? = null
        // If a tag appears more than once, the last value wins; any other tag is read into the
        // unknown-field bytes that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> auth = ProtoAdapter.BYTES.decode(reader)
            2 -> resp_message = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SynapseRpcResp(
          auth = auth,
          resp_message = resp_message,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; auth and resp_message are kept as they are.
      override fun redact(value: SynapseRpcResp): SynapseRpcResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SynapseRpcResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
