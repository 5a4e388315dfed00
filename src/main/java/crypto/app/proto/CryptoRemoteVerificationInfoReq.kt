/*
 * Defines a Wire protocol buffer message that carries two optional strings, user_id and device_id,
 * and keeps any unrecognised tags as raw bytes. It follows the same pattern as the other message
 * here. The immutable instance offers copy() and newBuilder() for changes, and the companion
 * ADAPTER encodes and decodes the proto2 binary form. CREATOR sends instances through Android
 * Parcels by way of that same adapter.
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
 * Both fields default to null, and a field that is null is left off the wire entirely.
 */
class CryptoRemoteVerificationInfoReq(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val user_id: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val device_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoRemoteVerificationInfoReq, CryptoRemoteVerificationInfoReq.Builder>(ADAPTER,
        unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoRemoteVerificationInfoReq) return false
    // Unknown fields take part in equality, so messages that differ only in unrecognised tags are
    // not equal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    return true
  }

  /**
   * The hash is computed lazily and stored in the inherited hashCode field, where 0 means not yet
   * computed. A real hash of 0 is simply recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + (user_id?.hashCode() ?: 0)
    result = result * 37 + (device_id?.hashCode() ?: 0)
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    // Only non-null fields are listed. For example, device_id "d" with user_id null prints as
    // CryptoRemoteVerificationInfoReq{device_id=d}.
    return result.joinToString(prefix = "CryptoRemoteVerificationInfoReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields
  ): CryptoRemoteVerificationInfoReq = CryptoRemoteVerificationInfoReq(user_id, device_id, unknownFields)

  class Builder : Message.Builder<CryptoRemoteVerificationInfoReq, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    // The unknown bytes gathered by the builder are moved into the new instance, so
    // newBuilder().build() keeps them.
    override fun build(): CryptoRemoteVerificationInfoReq =
        CryptoRemoteVerificationInfoReq(
      user_id = user_id,
      device_id = device_id,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<CryptoRemoteVerificationInfoReq> = object : ProtoAdapter<CryptoRemoteVerificationInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoRemoteVerificationInfoReq::class, 
      "type.googleapis.com/CryptoRemoteVerificationInfoReq",
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: CryptoRemoteVerificationInfoReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      // Writes tag 1, then tag 2, skipping nulls, and appends the preserved unknown bytes at the
      // end.
      override fun encode(writer: ProtoWriter, `value`: CryptoRemoteVerificationInfoReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoRemoteVerificationInfoReq {
        var user_id: String? = null
        var device_id: String? = null
        val token = reader.beginMessage()
        // Reads until nextTag() returns -1. Any tag other than 1 or 2 is stored by
        // readUnknownField, and a repeated tag keeps its last value.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CryptoRemoteVerificationInfoReq(
          user_id = user_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, and user_id and device_id pass through unchanged.
      override fun redact(`value`: CryptoRemoteVerificationInfoReq): CryptoRemoteVerificationInfoReq =
          value.copy(
            unknownFields = ByteString.EMPTY
          )
    }

    /**
     * Uses ADAPTER for Parcel serialisation, so the parcel holds the same bytes that encode()
     * writes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoRemoteVerificationInfoReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
