/*
 * Defines a Wire-based protocol buffer message with six optional fields: two strings, three byte
 * strings and one enum key type. Any field that this code does not know is kept as raw bytes, so
 * it survives a decode and re-encode. Instances are immutable. Changes go either through copy() or
 * through newBuilder(), which seeds a mutable Builder whose build() creates a new instance. The
 * companion ADAPTER does all binary encoding and decoding, and CREATOR reuses that adapter to pass
 * instances through Android Parcels.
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
 * Every property is nullable and defaults to null, so a missing field and an absent field cannot
 * be told apart. The unknownFields bytes are handed to the superclass so that they are written
 * back out on encode.
 */
class CryptoRemoteInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val user_id: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    @JvmField
    val device_id: String? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    @JvmField
    val device_idkey: ByteString? = null,
    @field:WireField(tag = 4, adapter = "crypto.app.proto.CryptoRemoteIdKeyType#ADAPTER")
    @JvmField
    val device_keytype: CryptoRemoteIdKeyType? = null,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    @JvmField
    val sign_device_id: ByteString? = null,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    @JvmField
    val signature: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoRemoteInfo, CryptoRemoteInfo.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown-field bytes into the Builder, so build() on an unmodified
   * builder gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.device_idkey = device_idkey
    builder.device_keytype = device_keytype
    builder.sign_device_id = sign_device_id
    builder.signature = signature
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality includes unknownFields, so two messages with the same six fields still differ if one
   * carries extra unrecognised tags.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoRemoteInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (device_idkey != other.device_idkey) return false
    if (device_keytype != other.device_keytype) return false
    if (sign_device_id != other.sign_device_id) return false
    if (signature != other.signature) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and a value of 0 means it has not been
   * computed yet. If the mixed result happens to be 0, it is recomputed on every call. Caching
   * works only because every property is a val.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + (user_id?.hashCode() ?: 0)
    result = result * 37 + (device_id?.hashCode() ?: 0)
    result = result * 37 + (device_idkey?.hashCode() ?: 0)
    result = result * 37 + (device_keytype?.hashCode() ?: 0)
    result = result * 37 + (sign_device_id?.hashCode() ?: 0)
    result = result * 37 + (signature?.hashCode() ?: 0)
    hashCode = result
    return result
  }

  /**
   * Fields that are null are left out of the output. For example, a message with only user_id set
   * to "a" prints as CryptoRemoteInfo{user_id=a}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=$user_id"""
    if (device_id != null) result += """device_id=$device_id"""
    if (device_idkey != null) result += """device_idkey=$device_idkey"""
    if (device_keytype != null) result += """device_keytype=$device_keytype"""
    if (sign_device_id != null) result += """sign_device_id=$sign_device_id"""
    if (signature != null) result += """signature=$signature"""
    return result.joinToString(prefix = "CryptoRemoteInfo{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument that is not given keeps the current value, including unknownFields.
   */
  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    device_idkey: ByteString? = this.device_idkey,
    device_keytype: CryptoRemoteIdKeyType? = this.device_keytype,
    sign_device_id: ByteString? = this.sign_device_id,
    signature: ByteString? = this.signature,
    unknownFields: ByteString = this.unknownFields
  ): CryptoRemoteInfo = CryptoRemoteInfo(user_id, device_id, device_idkey, device_keytype, sign_device_id,
      signature, unknownFields)

  class Builder : Message.Builder<CryptoRemoteInfo, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    @JvmField
    var device_idkey: ByteString? = null

    @JvmField
    var device_keytype: CryptoRemoteIdKeyType? = null

    @JvmField
    var sign_device_id: ByteString? = null

    @JvmField
    var signature: ByteString? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    fun device_idkey(device_idkey: ByteString?): Builder {
      this.device_idkey = device_idkey
      return this
    }

    fun device_keytype(device_keytype: CryptoRemoteIdKeyType?): Builder {
      this.device_keytype = device_keytype
      return this
    }

    fun sign_device_id(sign_device_id: ByteString?): Builder {
      this.sign_device_id = sign_device_id
      return this
    }

    fun signature(signature: ByteString?): Builder {
      this.signature = signature
      return this
    }

    // buildUnknownFields() gathers the unknown bytes that addUnknownFields() put in, so
    // round-tripping through newBuilder() keeps them.
    override fun build(): CryptoRemoteInfo = CryptoRemoteInfo(
      user_id = user_id,
      device_id = device_id,
      device_idkey = device_idkey,
      device_keytype = device_keytype,
      sign_device_id = sign_device_id,
      signature = signature,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<CryptoRemoteInfo> = object : ProtoAdapter<CryptoRemoteInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoRemoteInfo::class, 
      "type.googleapis.com/CryptoRemoteInfo",
      Syntax.PROTO_2, 
      null
    ) {
      // Wire's encodedSizeWithTag gives 0 for a null value, so only the fields that are set, plus
      // the raw unknown bytes, count toward the size.
      override fun encodedSize(`value`: CryptoRemoteInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.device_idkey)
        size += CryptoRemoteIdKeyType.ADAPTER.encodedSizeWithTag(4, value.device_keytype)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.sign_device_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.signature)
        return size
      }

      // Known fields are written in ascending tag order with nulls skipped, and the preserved
      // unknown bytes are always appended last.
      override fun encode(writer: ProtoWriter, `value`: CryptoRemoteInfo) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.device_idkey)
        CryptoRemoteIdKeyType.ADAPTER.encodeWithTag(writer, 4, value.device_keytype)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.sign_device_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.signature)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoRemoteInfo {
        var user_id: String? = null
        var device_id: String? = null
        var device_idkey: ByteString? = null
        var device_keytype: CryptoRemoteIdKeyType? = null
        var sign_device_id: ByteString? = null
        var signature: ByteString? = null
        val token = reader.beginMessage()
        // Reads tags until nextTag() returns -1 at the end of the message. If a tag appears more
        // than once, the later value overwrites the earlier one.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> device_idkey = ProtoAdapter.BYTES.decode(reader)
            // An enum number that CryptoRemoteIdKeyType does not define leaves device_keytype
            // null. The raw number is kept as an unknown varint under tag 4 instead. For example,
            // if the wire carries 99 for tag 4, decoding and then encoding writes tag 4 with 99
            // after tag 6, because unknown fields come last.
            4 -> try {
              device_keytype = CryptoRemoteIdKeyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> sign_device_id = ProtoAdapter.BYTES.decode(reader)
            6 -> signature = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // This must run after the loop, because it closes the message scope opened by
        // beginMessage() and returns the unknown fields that readUnknownField gathered.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return CryptoRemoteInfo(
          user_id = user_id,
          device_id = device_id,
          device_idkey = device_idkey,
          device_keytype = device_keytype,
          sign_device_id = sign_device_id,
          signature = signature,
          unknownFields = unknownFields
        )
      }

      // Only the unknown-field bytes are dropped. All six known fields, including the byte-string
      // ones, are kept as they are.
      override fun redact(`value`: CryptoRemoteInfo): CryptoRemoteInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel writing and reading go through ADAPTER, so a parcelled instance carries the same
     * encoded bytes as encode() produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoRemoteInfo> = AndroidMessage.newCreator(ADAPTER)
  }
}
