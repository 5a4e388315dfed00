/*
 * Holds a proto2 request with an optional folder_id string under tag 1 and a repeated ds_domains
 * string list under tag 2, and converts it to and from protobuf bytes. The companion ADAPTER does
 * the byte work: decode gathers tags into locals and calls the constructor, while encode and
 * encodedSize walk the same two tags in order. Builder.build, copy and decode all create instances
 * through that constructor. Unrecognised tags are kept in unknownFields and written back after the
 * known fields.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CryptoPublicDataStoreFolderGetReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val folder_id: String? = null,
  ds_domains: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStoreFolderGetReq, CryptoPublicDataStoreFolderGetReq.Builder>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  /**
   * Declared in the class body rather than as a constructor property, so the incoming list goes
   * through immutableCopyOf first.
   */
  @JvmField
  val ds_domains: List<String> = immutableCopyOf("ds_domains", ds_domains)

  /**
   * The builder starts with the current values, so build() on an untouched builder yields an equal
   * message. ds_domains is assigned directly and skips the setter's null-element check.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.folder_id = folder_id
    builder.ds_domains = ds_domains
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStoreFolderGetReq) return false
    // Unknown bytes count toward equality, so two requests with the same folder_id and ds_domains
    // can still differ.
    if (unknownFields != other.unknownFields) return false
    if (folder_id != other.folder_id) return false
    if (ds_domains != other.ds_domains) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // real hash of 0 is recomputed on each call. With part hashes u, f and d, the result is
    // u*37*37 + f*37 + d, and a null folder_id contributes 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + folder_id.hashCode()
      result = result * 37 + ds_domains.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only set fields are listed, so an empty request prints as
    // CryptoPublicDataStoreFolderGetReq{}.
    if (folder_id != null) result +=
        """folder_id=${sanitize(folder_id)}"""
    if (!ds_domains.isEmpty()) result +=
        """ds_domains=${sanitize(ds_domains)}"""
    return """CryptoPublicDataStoreFolderGetReq{${result.joinToString(separator = ", ")}}"""
  }

  public fun copy(
    folder_id: String? = this.folder_id,
    ds_domains: List<String> = this.ds_domains,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoPublicDataStoreFolderGetReq {
    return CryptoPublicDataStoreFolderGetReq(folder_id, ds_domains, unknownFields)
  }

  public class Builder(
  ) : Message.Builder<CryptoPublicDataStoreFolderGetReq, Builder>() {
    @JvmField
    public var folder_id: String? = null

    @JvmField
    public var ds_domains: List<String> = emptyList()

    public fun folder_id(folder_id: String?): Builder {
      this.folder_id = folder_id
      return this
    }

    public fun ds_domains(ds_domains: List<String>): Builder {
      // Throws on a list containing null; assigning the public field directly bypasses this.
      checkElementsNotNull(ds_domains)
      this.ds_domains = ds_domains
      return this
    }

    public override fun build(): CryptoPublicDataStoreFolderGetReq =
        CryptoPublicDataStoreFolderGetReq(folder_id, ds_domains, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStoreFolderGetReq> =
        object : ProtoAdapter<CryptoPublicDataStoreFolderGetReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoPublicDataStoreFolderGetReq::class, 
      "type.googleapis.com/CryptoPublicDataStoreFolderGetReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(value: CryptoPublicDataStoreFolderGetReq): Int {
        // Must match what encode writes. Each ds_domains entry is its own tag-2 record: ["a",
        // "bc"] gives 1+1+1 = 3 plus 1+1+2 = 4, for 7 bytes in total, and a null folder_id adds
        // nothing.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.folder_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.ds_domains)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CryptoPublicDataStoreFolderGetReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.folder_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.ds_domains)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CryptoPublicDataStoreFolderGetReq {
        var folder_id: String? = null
        val ds_domains = mutableListOf<String>()
        val beginMessage = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one wins. Tag-2 records
            // are appended in the order they appear on the wire.
            1 -> folder_id = ProtoAdapter.STRING.decode(reader)
            2 -> ds_domains.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return CryptoPublicDataStoreFolderGetReq(folder_id, ds_domains, unknownFields)
      }

      // Only unknownFields are cleared; folder_id and ds_domains stay as they are.
      public override fun redact(value: CryptoPublicDataStoreFolderGetReq):
          CryptoPublicDataStoreFolderGetReq = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStoreFolderGetReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
