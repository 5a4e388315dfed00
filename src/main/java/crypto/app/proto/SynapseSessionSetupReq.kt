/*
 * Carries a proto2 session-setup request of two optional byte fields, domain (tag 1) and
 * signed_public_key (tag 2), and moves it between objects and wire bytes through the companion
 * ADAPTER. Builder gives a mutable way to assemble an instance, copy changes single fields of an
 * existing one, and CREATOR uses the same ADAPTER to write it to and read it from Android Parcels.
 * Tags other than 1 and 2 survive decoding as raw unknownFields bytes and are sent out again by
 * encode.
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

class SynapseSessionSetupReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val domain: ByteString? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val signed_public_key: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SynapseSessionSetupReq, SynapseSessionSetupReq.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.domain = domain
    builder.signed_public_key = signed_public_key
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the unknown bytes first, then each field by content; a null field equals only another
   * null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SynapseSessionSetupReq) return false
    if (unknownFields != other.unknownFields) return false
    if (domain != other.domain) return false
    if (signed_public_key != other.signed_public_key) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and stored in the base class field, where 0 means not yet
    // computed. Its value is u*37*37 + d*37 + s, built from the unknown-bytes, domain and
    // signed_public_key hashes, with null counting as 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (domain?.hashCode() ?: 0)
      result = result * 37 + (signed_public_key?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (domain != null) result += """domain=$domain"""
    if (signed_public_key != null) result += """signed_public_key=$signed_public_key"""
    return result.joinToString(prefix = "SynapseSessionSetupReq{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(domain = x) keeps signed_public_key and
   * unknownFields unchanged.
   */
  fun copy(
    domain: ByteString? = this.domain,
    signed_public_key: ByteString? = this.signed_public_key,
    unknownFields: ByteString = this.unknownFields,
  ): SynapseSessionSetupReq = SynapseSessionSetupReq(domain, signed_public_key, unknownFields)

  class Builder : Message.Builder<SynapseSessionSetupReq, Builder>() {
    @JvmField
    var domain: ByteString? = null

    @JvmField
    var signed_public_key: ByteString? = null

    fun domain(domain: ByteString?): Builder {
      this.domain = domain
      return this
    }

    fun signed_public_key(signed_public_key: ByteString?): Builder {
      this.signed_public_key = signed_public_key
      return this
    }

    // buildUnknownFields returns the bytes passed to addUnknownFields, so a builder made by
    // newBuilder carries them into the new instance.
    override fun build(): SynapseSessionSetupReq = SynapseSessionSetupReq(
      domain = domain,
      signed_public_key = signed_public_key,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SynapseSessionSetupReq> = object :
        ProtoAdapter<SynapseSessionSetupReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      SynapseSessionSetupReq::class, 
      "type.googleapis.com/SynapseSessionSetupReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: SynapseSessionSetupReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.domain)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.signed_public_key)
        return size
      }

      // Fields are written in tag order and null fields are skipped; the unknown bytes are then
      // appended unchanged.
      override fun encode(writer: ProtoWriter, value: SynapseSessionSetupReq) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.domain)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.signed_public_key)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SynapseSessionSetupReq {
        var domain: ByteString? = null
        var signed_public_key: ByteString? = null
        // A repeated tag overwrites the earlier value; every other tag is kept as raw bytes and
        // returned by forEachTag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> domain = ProtoAdapter.BYTES.decode(reader)
            2 -> signed_public_key = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SynapseSessionSetupReq(
          domain = domain,
          signed_public_key = signed_public_key,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; domain and signed_public_key stay in the result.
      override fun redact(value: SynapseSessionSetupReq): SynapseSessionSetupReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SynapseSessionSetupReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
