/*
 * Defines an immutable proto2 Wire message pairing an optional string id under tag 1 with optional
 * signature bytes under tag 2, and keeps any unknown tags it reads. Callers fill a Builder and
 * call build(), or derive new messages from an existing one with newBuilder() or copy(). The
 * companion ADAPTER turns messages into protobuf bytes and back, writing the known fields in tag
 * order and then the unknown bytes. CREATOR wraps that same adapter so that Android parcels hold
 * the protobuf encoding.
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
 * A device id together with a signature made by that device.
 */
public class CryptoDeviceSignature(
  /**
   * Id of the signing device.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val device_id: String? = null,
  /**
   * Signature bytes.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  public val signature: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoDeviceSignature, CryptoDeviceSignature.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown bytes are carried into the builder as well, so build() on it gives a message equal to
   * this one.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.device_id = device_id
    it.signature = signature
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoDeviceSignature) return false
    // Equality also needs matching unknown bytes, so messages decoded from inputs with different
    // extra tags compare unequal even when device_id and signature match.
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (signature != other.signature) return false
    return true
  }

  public override fun hashCode(): Int {
    // A zero in the cached hashCode means it has not been computed yet. Each step multiplies by 37
    // before adding the next field, so swapping the two field values changes the result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + (signature?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Each field shows only when non-null, so a message with just a signature prints as
    // CryptoDeviceSignature{signature=...}.
    if (device_id != null) result += """device_id=$device_id"""
    if (signature != null) result += """signature=$signature"""
    return result.joinToString(prefix = "CryptoDeviceSignature{", separator = ", ", postfix = "}")
  }

  public fun copy(
    device_id: String? = this.device_id,
    signature: ByteString? = this.signature,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoDeviceSignature = CryptoDeviceSignature(device_id, signature, unknownFields)

  public class Builder : Message.Builder<CryptoDeviceSignature, Builder>() {
    @JvmField
    public var device_id: String? = null

    @JvmField
    public var signature: ByteString? = null

    /**
     * Id of the signing device.
     */
    public fun device_id(device_id: String?): Builder = apply {
      this.device_id = device_id
    }

    /**
     * Signature bytes.
     */
    public fun signature(signature: ByteString?): Builder = apply {
      this.signature = signature
    }

    public override fun build(): CryptoDeviceSignature = CryptoDeviceSignature(
      device_id = device_id,
      signature = signature,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoDeviceSignature> = object :
        ProtoAdapter<CryptoDeviceSignature>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoDeviceSignature::class, 
      "type.googleapis.com/CryptoDeviceSignature", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CryptoDeviceSignature): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        // For example, device_id "abc" takes 5 bytes (tag, length, 3 UTF-8 bytes) and a 64-byte
        // signature takes 66, so the total is 71 plus any unknown bytes. Null fields count zero.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.signature)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CryptoDeviceSignature) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.signature)
        // Unknown bytes go last, after tags 1 and 2, so tags from an unread schema are passed
        // through unchanged.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoDeviceSignature {
        var device_id: String? = null
        var signature: ByteString? = null
        // Tags 1 and 2 overwrite their local variable each time they appear, so a repeated tag
        // keeps its last value. Every other tag is kept in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            2 -> signature = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoDeviceSignature(
          device_id = device_id,
          signature = signature,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes and keeps device_id and signature as they are,
      // because neither field is marked as redacted.
      public override fun redact(`value`: CryptoDeviceSignature): CryptoDeviceSignature =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoDeviceSignature> = AndroidMessage.newCreator(ADAPTER)
  }
}
