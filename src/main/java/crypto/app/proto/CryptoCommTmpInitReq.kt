/*
 * Defines an immutable proto2 Wire message with one optional bytes field under tag 1, plus any
 * unknown fields met while decoding. The Builder collects the value and build() turns it into a
 * message, while newBuilder() and copy() go the other way. The companion ADAPTER does all byte
 * encoding and decoding, and CREATOR reuses it so that Android parcels carry the same protobuf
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

/**
 * Handshake request carrying the device's Diffie-Hellman init value
 * for a temporary session.
 */
public class CryptoCommTmpInitReq(
  /**
   * The device's Diffie-Hellman init value.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  public val device_dh_init: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoCommTmpInitReq, CryptoCommTmpInitReq.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets both the field and the unknown bytes, so a message rebuilt from it encodes to
   * the same bytes as this one.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.device_dh_init = device_dh_init
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoCommTmpInitReq) return false
    // Unknown fields take part in equality, so two messages with the same device_dh_init but
    // different unread tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (device_dh_init != other.device_dh_init) return false
    return true
  }

  public override fun hashCode(): Int {
    // This reads the cache held by the Message base, where zero means not yet computed. A hash
    // that really works out to zero is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_dh_init?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null field is left out, so an empty message prints as CryptoCommTmpInitReq{}.
    if (device_dh_init != null) result += """device_dh_init=$device_dh_init"""
    return result.joinToString(prefix = "CryptoCommTmpInitReq{", separator = ", ", postfix = "}")
  }

  public fun copy(device_dh_init: ByteString? = this.device_dh_init, unknownFields: ByteString =
      this.unknownFields): CryptoCommTmpInitReq = CryptoCommTmpInitReq(device_dh_init,
      unknownFields)

  public class Builder : Message.Builder<CryptoCommTmpInitReq, Builder>() {
    @JvmField
    public var device_dh_init: ByteString? = null

    /**
     * The device's Diffie-Hellman init value.
     */
    public fun device_dh_init(device_dh_init: ByteString?): Builder = apply {
      this.device_dh_init = device_dh_init
    }

    public override fun build(): CryptoCommTmpInitReq = CryptoCommTmpInitReq(
      device_dh_init = device_dh_init,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoCommTmpInitReq> = object :
        ProtoAdapter<CryptoCommTmpInitReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoCommTmpInitReq::class, 
      "type.googleapis.com/CryptoCommTmpInitReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: CryptoCommTmpInitReq): Int {
        var size = value.unknownFields.size
        // A null field adds nothing. A 32-byte value adds 34 bytes: one for tag 1 with the
        // length-delimited wire type, one for the length and 32 for the data.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.device_dh_init)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CryptoCommTmpInitReq) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.device_dh_init)
        // Unknown fields are written after the known field, so their bytes survive a decode and
        // encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoCommTmpInitReq {
        var device_dh_init: ByteString? = null
        // Any tag other than 1 is kept by readUnknownField, and the kept bytes come back as
        // unknownFields. If tag 1 occurs more than once, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_dh_init = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoCommTmpInitReq(
          device_dh_init = device_dh_init,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped. No field here is marked as redacted, so
      // device_dh_init is kept as it is.
      public override fun redact(`value`: CryptoCommTmpInitReq): CryptoCommTmpInitReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoCommTmpInitReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
