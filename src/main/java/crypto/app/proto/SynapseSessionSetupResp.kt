/*
 * Carries a proto2 session-setup response with the same two optional byte fields as the request,
 * domain (tag 1) and signed_public_key (tag 2), and converts it to and from wire bytes through the
 * companion ADAPTER. Request and response share one field layout, so bytes encoded by either
 * adapter decode in the other to the same field values; only the class and type name differ.
 * CREATOR routes Parcel writes and reads through ADAPTER, and unknown tags are carried through as
 * raw bytes.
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

class SynapseSessionSetupResp(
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
) : AndroidMessage<SynapseSessionSetupResp, SynapseSessionSetupResp.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Seeds a Builder with both fields and the unknown bytes; later changes to the builder do not
   * touch this instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.domain = domain
    builder.signed_public_key = signed_public_key
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * The same-class check means a SynapseSessionSetupReq holding identical bytes is never equal to
   * this response.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SynapseSessionSetupResp) return false
    if (unknownFields != other.unknownFields) return false
    if (domain != other.domain) return false
    if (signed_public_key != other.signed_public_key) return false
    return true
  }

  override fun hashCode(): Int {
    // Reads the cached value and computes u*37*37 + d*37 + s only when the cache holds 0; here u,
    // d and s are the unknown-bytes, domain and signed_public_key hashes, with null counting as 0.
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
    return result.joinToString(prefix = "SynapseSessionSetupResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    domain: ByteString? = this.domain,
    signed_public_key: ByteString? = this.signed_public_key,
    unknownFields: ByteString = this.unknownFields,
  ): SynapseSessionSetupResp = SynapseSessionSetupResp(domain, signed_public_key, unknownFields)

  class Builder : Message.Builder<SynapseSessionSetupResp, Builder>() {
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

    override fun build(): SynapseSessionSetupResp = SynapseSessionSetupResp(
      domain = domain,
      signed_public_key = signed_public_key,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SynapseSessionSetupResp> = object :
        ProtoAdapter<SynapseSessionSetupResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      SynapseSessionSetupResp::class, 
      "type.googleapis.com/SynapseSessionSetupResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // Each present field counts its tag, length prefix and bytes, a null field counts 0, and the
      // unknown bytes count at their raw size.
      override fun encodedSize(value: SynapseSessionSetupResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.domain)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.signed_public_key)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SynapseSessionSetupResp) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.domain)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.signed_public_key)
        // Unknown bytes are written last, after the known fields, so unrecognised tags from a
        // decoded message are passed on rather than dropped.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SynapseSessionSetupResp {
        var domain: ByteString? = null
        var signed_public_key: ByteString? = null
        // Fields that are never seen stay null, a repeated tag keeps its last value, and other
        // tags go to the unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> domain = ProtoAdapter.BYTES.decode(reader)
            2 -> signed_public_key = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SynapseSessionSetupResp(
          domain = domain,
          signed_public_key = signed_public_key,
          unknownFields = unknownFields
        )
      }

      // Returns a copy without unknownFields; both known fields are left in place.
      override fun redact(value: SynapseSessionSetupResp): SynapseSessionSetupResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel support writes the ADAPTER encoding into the Parcel and decodes it back when reading.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SynapseSessionSetupResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
