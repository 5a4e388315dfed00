/*
 * Holds a proto2 request with two optional strings, ds_id under tag 1 and ds_domain under tag 2,
 * both declared directly as constructor properties. ADAPTER writes them in tag order, and it
 * decodes records in any order into locals before calling the constructor, which Builder.build and
 * copy also use. Tags the adapter does not recognise travel in unknownFields and are re-emitted
 * after the known fields.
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

class CryptoPublicDataStoreGetReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val ds_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val ds_domain: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStoreGetReq, CryptoPublicDataStoreGetReq.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both strings and the unknown bytes into a fresh Builder; changing that builder never
   * affects this message, whose fields are read-only.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.ds_id = ds_id
    builder.ds_domain = ds_domain
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStoreGetReq) return false
    // Unknown bytes take part in equality, so messages with the same ds_id and ds_domain can still
    // be unequal.
    if (unknownFields != other.unknownFields) return false
    if (ds_id != other.ds_id) return false
    if (ds_domain != other.ds_domain) return false
    return true
  }

  public override fun hashCode(): Int {
    // Lazily cached in the inherited hashCode field, where 0 means not computed. A null string
    // hashes to 0, so a request with both fields null hashes to unknownFields.hashCode() * 37 *
    // 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ds_id.hashCode()
      result = result * 37 + ds_domain.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Each string goes through sanitize, and null fields are left out entirely.
    if (ds_id != null) result += """ds_id=${sanitize(ds_id)}"""
    if (ds_domain != null) result +=
        """ds_domain=${sanitize(ds_domain)}"""
    return """CryptoPublicDataStoreGetReq{${result.joinToString(separator = ", ")}}"""
  }

  public fun copy(
    ds_id: String? = this.ds_id,
    ds_domain: String? = this.ds_domain,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoPublicDataStoreGetReq {
    return CryptoPublicDataStoreGetReq(ds_id, ds_domain, unknownFields)
  }

  public class Builder(
  ) : Message.Builder<CryptoPublicDataStoreGetReq, Builder>() {
    @JvmField
    public var ds_id: String? = null

    @JvmField
    public var ds_domain: String? = null

    public fun ds_id(ds_id: String?): Builder {
      this.ds_id = ds_id
      return this
    }

    public fun ds_domain(ds_domain: String?): Builder {
      this.ds_domain = ds_domain
      return this
    }

    public override fun build(): CryptoPublicDataStoreGetReq =
        CryptoPublicDataStoreGetReq(ds_id, ds_domain, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStoreGetReq> =
        object : ProtoAdapter<CryptoPublicDataStoreGetReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoPublicDataStoreGetReq::class, 
      "type.googleapis.com/CryptoPublicDataStoreGetReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(value: CryptoPublicDataStoreGetReq): Int {
        var size = value.unknownFields.size
        // A null field adds 0 bytes, while a ds_id of "ab" adds 1 tag byte, 1 length byte and 2
        // data bytes, 4 in all. This sum must equal what encode writes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ds_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ds_domain)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CryptoPublicDataStoreGetReq) {
        // Always writes tag 1 before tag 2, whatever order the fields arrived in when decoded.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ds_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ds_domain)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoPublicDataStoreGetReq {
        var ds_id: String? = null
        var ds_domain: String? = null
        val beginMessage = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> ds_id = ProtoAdapter.STRING.decode(reader)
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            2 -> ds_domain = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Gathers the bytes skipped by readUnknownField into the ByteString stored on the message.
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return CryptoPublicDataStoreGetReq(ds_id, ds_domain, unknownFields)
      }

      // Neither string is removed; redaction here only drops unknownFields.
      public override fun redact(value: CryptoPublicDataStoreGetReq): CryptoPublicDataStoreGetReq =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStoreGetReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
