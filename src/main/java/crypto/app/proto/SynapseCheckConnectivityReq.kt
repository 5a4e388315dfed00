/*
 * Models a two-string request message and its proto2 codec, built on the Wire library. Callers
 * construct it directly, through copy or through Builder. ADAPTER encodes, sizes, decodes and
 * redacts it, and CREATOR reuses ADAPTER for Android Parcel transport.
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
import java.io.IOException

/**
 * Both fields default to null, meaning not sent. unknownFields carries bytes for tags outside 1
 * and 2 unchanged.
 */
class SynapseCheckConnectivityReq(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val hash: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val domain: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SynapseCheckConnectivityReq, SynapseCheckConnectivityReq.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.hash = hash
    builder.domain = domain
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Identity and type checks run first, and then the unknown bytes, hash and domain must all
   * match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SynapseCheckConnectivityReq) return false
    if (unknownFields != other.unknownFields) return false
    if (hash != other.hash) return false
    if (domain != other.domain) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base message after the first computation.
    var result = super.hashCode
    // The cached value is 0 until the first computation. A null hash or domain contributes 0, so
    // for instance (null, "x") and ("x", null) usually hash differently because of the ×37 step.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hash.hashCode()
      result = result * 37 + domain.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so a message with nothing set prints as
   * SynapseCheckConnectivityReq{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (hash != null) result += """hash=${sanitize(hash)}"""
    if (domain != null) result += """domain=${sanitize(domain)}"""
    return result.joinToString(prefix = "SynapseCheckConnectivityReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    hash: String? = this.hash,
    domain: String? = this.domain,
    unknownFields: ByteString = this.unknownFields
  ): SynapseCheckConnectivityReq = SynapseCheckConnectivityReq(hash, domain, unknownFields)

  class Builder : Message.Builder<SynapseCheckConnectivityReq, Builder>() {
    @JvmField
    var hash: String? = null

    @JvmField
    var domain: String? = null

    fun hash(hash: String?): Builder {
      this.hash = hash
      return this
    }

    fun domain(domain: String?): Builder {
      this.domain = domain
      return this
    }

    // buildUnknownFields supplies the bytes added to this builder, for example the ones newBuilder
    // copies in.
    override fun build(): SynapseCheckConnectivityReq = SynapseCheckConnectivityReq(hash, domain,
        buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SynapseCheckConnectivityReq> = object : ProtoAdapter<SynapseCheckConnectivityReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      SynapseCheckConnectivityReq::class, 
      "type.googleapis.com/SynapseCheckConnectivityReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // The total here must equal the byte count encode produces. For example, hash "abc" costs 1
      // key byte + 1 length byte + 3 = 5, and a null domain costs 0.
      override fun encodedSize(value: SynapseCheckConnectivityReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.hash)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.domain)
        return size
      }

      // Tag 1 comes before tag 2, then the unknown bytes; null fields write nothing.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: SynapseCheckConnectivityReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hash)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.domain)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): SynapseCheckConnectivityReq {
        var hash: String? = null
        var domain: String? = null
        // Tags other than 1 and 2 are collected rather than rejected. If hash appears twice, the
        // last value is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> hash = ProtoAdapter.STRING.decode(reader)
            2 -> domain = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SynapseCheckConnectivityReq(
          hash = hash,
          domain = domain,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps hash and domain and removes only the unknown bytes.
      override fun redact(value: SynapseCheckConnectivityReq): SynapseCheckConnectivityReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SynapseCheckConnectivityReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
