/*
 * Defines a protobuf message holding seven optional proto2 fields: an int64 index, five
 * byte-string fields and an int32 proto_version, each null when absent. The companion ADAPTER maps
 * them to tags 1 through 7 for size, encode and decode, and the Parcelable CREATOR goes through
 * that same adapter. newBuilder, build, copy, equals, hashCode and toString each repeat the same
 * field list. Adding a field therefore means touching every one of them as well as the adapter.
 * Unknown tags are kept in unknownFields and written after the known fields.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every field defaults to null, so CryptoPreKey() is a valid message that encodes to zero bytes.
 */
class CryptoPreKey(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val index: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val pub_idk: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val pub_hk: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val pub_rk: ByteString? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val signature_pubkey: ByteString? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val signature: ByteString? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val proto_version: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPreKey, CryptoPreKey.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all seven fields and the unknown bytes into a fresh Builder. Calling build on it
   * unchanged yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.index = index
    builder.pub_idk = pub_idk
    builder.pub_hk = pub_hk
    builder.pub_rk = pub_rk
    builder.signature_pubkey = signature_pubkey
    builder.signature = signature
    builder.proto_version = proto_version
    builder.addUnknownFields(this.unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPreKey) return false
    // ByteString equality compares contents, so keys decoded from separate buffers are equal when
    // their bytes match.
    if (unknownFields != other.unknownFields) return false
    if (index != other.index) return false
    if (pub_idk != other.pub_idk) return false
    if (pub_hk != other.pub_hk) return false
    if (pub_rk != other.pub_rk) return false
    if (signature_pubkey != other.signature_pubkey) return false
    if (signature != other.signature) return false
    if (proto_version != other.proto_version) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in super.hashCode after the first call. Each null field folds in as 0, and the fixed
    // order of the seven steps determines the result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (index?.hashCode() ?: 0)
      result = result * 37 + (pub_idk?.hashCode() ?: 0)
      result = result * 37 + (pub_hk?.hashCode() ?: 0)
      result = result * 37 + (pub_rk?.hashCode() ?: 0)
      result = result * 37 + (signature_pubkey?.hashCode() ?: 0)
      result = result * 37 + (signature?.hashCode() ?: 0)
      result = result * 37 + (proto_version?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed. ByteString values print in okio's ByteString text form.
    if (index != null) result += """index=$index"""
    if (pub_idk != null) result += """pub_idk=$pub_idk"""
    if (pub_hk != null) result += """pub_hk=$pub_hk"""
    if (pub_rk != null) result += """pub_rk=$pub_rk"""
    if (signature_pubkey != null) result += """signature_pubkey=$signature_pubkey"""
    if (signature != null) result += """signature=$signature"""
    if (proto_version != null) result += """proto_version=$proto_version"""
    return result.joinToString(prefix = "CryptoPreKey{", separator = ", ", postfix = "}")
  }

  fun copy(
    index: Long? = this.index,
    pub_idk: ByteString? = this.pub_idk,
    pub_hk: ByteString? = this.pub_hk,
    pub_rk: ByteString? = this.pub_rk,
    signature_pubkey: ByteString? = this.signature_pubkey,
    signature: ByteString? = this.signature,
    proto_version: Int? = this.proto_version,
    unknownFields: ByteString = this.unknownFields
  ): CryptoPreKey = CryptoPreKey(index, pub_idk, pub_hk, pub_rk, signature_pubkey, signature,
      proto_version, unknownFields)

  class Builder : Message.Builder<CryptoPreKey, Builder>() {
    @JvmField
    var index: Long? = null

    @JvmField
    var pub_idk: ByteString? = null

    @JvmField
    var pub_hk: ByteString? = null

    @JvmField
    var pub_rk: ByteString? = null

    @JvmField
    var signature_pubkey: ByteString? = null

    @JvmField
    var signature: ByteString? = null

    @JvmField
    var proto_version: Int? = null

    // Each setter accepts null, which clears the field so that encode skips it.
    fun index(index: Long?): Builder {
      this.index = index
      return this
    }

    fun pub_idk(pub_idk: ByteString?): Builder {
      this.pub_idk = pub_idk
      return this
    }

    fun pub_hk(pub_hk: ByteString?): Builder {
      this.pub_hk = pub_hk
      return this
    }

    fun pub_rk(pub_rk: ByteString?): Builder {
      this.pub_rk = pub_rk
      return this
    }

    fun signature_pubkey(signature_pubkey: ByteString?): Builder {
      this.signature_pubkey = signature_pubkey
      return this
    }

    fun signature(signature: ByteString?): Builder {
      this.signature = signature
      return this
    }

    fun proto_version(proto_version: Int?): Builder {
      this.proto_version = proto_version
      return this
    }

    // Fields are passed on without checks, so a partly filled Builder still yields a message.
    override fun build(): CryptoPreKey = CryptoPreKey(
      index = index,
      pub_idk = pub_idk,
      pub_hk = pub_hk,
      pub_rk = pub_rk,
      signature_pubkey = signature_pubkey,
      signature = signature,
      proto_version = proto_version,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * decode does not substitute this value. A message without tag 7 decodes with proto_version
     * null.
     */
    const val DEFAULT_PROTO_VERSION: Int = 1

    @JvmField
    val ADAPTER: ProtoAdapter<CryptoPreKey> = object : ProtoAdapter<CryptoPreKey>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoPreKey::class,
      "type.googleapis.com/CryptoPreKey",
      PROTO_2,
      null
    ) {
      // Null fields add 0. For example, index = 5 alone costs 2 bytes (key 8 plus varint 5), and a
      // 32-byte pub_idk costs 34 (key, length 32, data). A negative index or proto_version costs
      // 11 bytes, because negative varints take 10.
      override fun encodedSize(value: CryptoPreKey): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.index)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.pub_idk)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.pub_hk)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.pub_rk)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.signature_pubkey)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.signature)
        size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.proto_version)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CryptoPreKey) {
        // Fields are written in tag order 1 to 7, followed by the unknown bytes. encodedSize must
        // count exactly what this method writes.
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.index)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.pub_idk)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.pub_hk)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.pub_rk)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.signature_pubkey)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.signature)
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.proto_version)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoPreKey {
        var index: Long? = null
        var pub_idk: ByteString? = null
        var pub_hk: ByteString? = null
        var pub_rk: ByteString? = null
        var signature_pubkey: ByteString? = null
        var signature: ByteString? = null
        var proto_version: Int? = null
        // Any tag outside 1 to 7 is gathered into the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag repeats, the later value overwrites the earlier one, so the last
            // occurrence wins.
            1 -> index = ProtoAdapter.INT64.decode(reader)
            2 -> pub_idk = ProtoAdapter.BYTES.decode(reader)
            3 -> pub_hk = ProtoAdapter.BYTES.decode(reader)
            4 -> pub_rk = ProtoAdapter.BYTES.decode(reader)
            5 -> signature_pubkey = ProtoAdapter.BYTES.decode(reader)
            6 -> signature = ProtoAdapter.BYTES.decode(reader)
            7 -> proto_version = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoPreKey(
          index = index,
          pub_idk = pub_idk,
          pub_hk = pub_hk,
          pub_rk = pub_rk,
          signature_pubkey = signature_pubkey,
          signature = signature,
          proto_version = proto_version,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. The keys, the signature and every other known field are
      // kept, since no WireField here is marked redacted.
      override fun redact(value: CryptoPreKey): CryptoPreKey = value.copy(
        index = value.index,
        pub_idk = value.pub_idk,
        pub_hk = value.pub_hk,
        pub_rk = value.pub_rk,
        signature_pubkey = value.signature_pubkey,
        signature = value.signature,
        proto_version = value.proto_version,
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling goes through ADAPTER, so a parceled key keeps its unknown fields.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoPreKey> = AndroidMessage.newCreator(ADAPTER)
  }
}
