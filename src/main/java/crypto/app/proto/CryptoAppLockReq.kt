/*
 * Models a request carrying an app-lock public key, a signature and an expiration, each of them
 * optional, as a Wire protocol-buffer message that can also cross a Parcel. Values go from the
 * constructor or Builder into read-only properties. The companion ADAPTER turns them into tagged
 * bytes and back, and CREATOR reuses that adapter for Parcelable. Fields it does not recognise are
 * kept as raw unknownFields through decode, newBuilder, copy and encode, and only redact drops
 * them.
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
import okio.ByteString

class CryptoAppLockReq(
  app_lock_pub_key: String? = null,
  app_lock_signature: String? = null,
  app_lock_expiration: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoAppLockReq, CryptoAppLockReq.Builder>(ADAPTER, unknownFields) {
  @field:JvmField
  @field:com.squareup.wire.WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  /**
   * Tag 1, a string, where null means the field is absent on the wire and encode skips it.
   */
  public val app_lock_pub_key: String? = app_lock_pub_key

  @field:JvmField
  @field:com.squareup.wire.WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val app_lock_signature: String? = app_lock_signature

  @field:JvmField
  @field:com.squareup.wire.WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  /**
   * Tag 3 is written as a signed INT64 varint. A value of 0 takes one key byte plus one value
   * byte, while any negative value takes ten value bytes.
   */
  public val app_lock_expiration: Long? = app_lock_expiration

  public fun copy(
    app_lock_pub_key: String? = this.app_lock_pub_key,
    app_lock_signature: String? = this.app_lock_signature,
    app_lock_expiration: Long? = this.app_lock_expiration,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoAppLockReq = CryptoAppLockReq(app_lock_pub_key, app_lock_signature, app_lock_expiration,
      unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // Because unknownFields take part in equality, two requests with equal known fields but
    // different unrecognised bytes are not equal.
    return other is CryptoAppLockReq
        && unknownFields == other.unknownFields
        && app_lock_pub_key == other.app_lock_pub_key
        && app_lock_signature == other.app_lock_signature
        && app_lock_expiration == other.app_lock_expiration
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // Each step multiplies by 37 before adding the next field, so equal values placed in
      // different fields give different hashes, and a null field adds 0. The result is cached in
      // super.hashCode, where 0 is treated as not computed.
      result = unknownFields.hashCode()
      result = result * 37 + (app_lock_pub_key?.hashCode() ?: 0)
      result = result * 37 + (app_lock_signature?.hashCode() ?: 0)
      result = result * 37 + (app_lock_expiration?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.app_lock_pub_key = app_lock_pub_key
    builder.app_lock_signature = app_lock_signature
    builder.app_lock_expiration = app_lock_expiration
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (app_lock_pub_key != null) result.add("app_lock_pub_key=$app_lock_pub_key")
    if (app_lock_signature != null) result.add("app_lock_signature=$app_lock_signature")
    // Only non-null fields are listed, in tag order and separated by a comma and a space.
    if (app_lock_expiration != null) result.add("app_lock_expiration=$app_lock_expiration")
    return result.joinToString(prefix = "CryptoAppLockReq{", separator = ", ", postfix = "}")
  }

  public class Builder : Message.Builder<CryptoAppLockReq, Builder>() {
    @JvmField
    public var app_lock_pub_key: String? = null

    @JvmField
    public var app_lock_signature: String? = null

    @JvmField
    public var app_lock_expiration: Long? = null

    public fun app_lock_pub_key(app_lock_pub_key: String?): Builder {
      this.app_lock_pub_key = app_lock_pub_key
      return this
    }

    public fun app_lock_signature(app_lock_signature: String?): Builder {
      this.app_lock_signature = app_lock_signature
      return this
    }

    public fun app_lock_expiration(app_lock_expiration: Long?): Builder {
      this.app_lock_expiration = app_lock_expiration
      return this
    }

    /**
     * buildUnknownFields gathers whatever addUnknownFields collected, including the bytes carried
     * over by newBuilder.
     */
    override fun build(): CryptoAppLockReq = CryptoAppLockReq(app_lock_pub_key,
        app_lock_signature, app_lock_expiration, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoAppLockReq> = object : ProtoAdapter<CryptoAppLockReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoAppLockReq::class, 
      "type.googleapis.com/CryptoAppLockReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: CryptoAppLockReq): Int {
        var size = value.unknownFields.size
        // A null field adds 0. A set string adds its key, a length prefix and its UTF-8 bytes, so
        // a 3-character ASCII value at tag 1 costs 1 + 1 + 3 = 5 bytes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_lock_pub_key)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_lock_signature)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.app_lock_expiration)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoAppLockReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_lock_pub_key)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_lock_signature)
        // unknownFields are written last, after tags 1 to 3, which is the layout encodedSize
        // assumes.
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.app_lock_expiration)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoAppLockReq {
        var app_lock_pub_key: String? = null
        var app_lock_signature: String? = null
        var app_lock_expiration: Long? = null
        // forEachTag runs the lambda once per field on the wire and returns the bytes of every tag
        // routed to readUnknownField. A known tag that repeats keeps only its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_lock_pub_key = ProtoAdapter.STRING.decode(reader)
            2 -> app_lock_signature = ProtoAdapter.STRING.decode(reader)
            3 -> app_lock_expiration = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoAppLockReq(
          app_lock_pub_key = app_lock_pub_key,
          app_lock_signature = app_lock_signature,
          app_lock_expiration = app_lock_expiration,
          unknownFields = unknownFields
        )
      }

      // redact keeps all three known fields, the signature included, and removes only the unknown
      // bytes.
      override fun redact(`value`: CryptoAppLockReq): CryptoAppLockReq = 
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoAppLockReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
