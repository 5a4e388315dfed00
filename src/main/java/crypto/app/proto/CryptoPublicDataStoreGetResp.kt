/*
 * Carries a response made of an optional text status and an optional raw byte payload, content,
 * and converts it to and from protobuf bytes through the companion ADAPTER. encode writes status
 * under tag 1, then content under tag 2, then any unknown bytes captured during decode.
 * encodedSize sums those same three parts. Instances never change; newBuilder, Builder and copy
 * produce changed ones, and CREATOR hands ADAPTER to Android so the message can travel in a
 * Parcel.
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

/**
 * Both fields are nullable so an absent field can be told apart from an empty one. content == null
 * means tag 2 was not present, while an empty ByteString means it was present with zero length and
 * is written back as a key plus a zero length.
 */
public class CryptoPublicDataStoreGetResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val content: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStoreGetResp, CryptoPublicDataStoreGetResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.content = content
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStoreGetResp) return false
    // unknownFields is compared first and counts toward equality. content is compared by
    // ByteString equality, which compares the bytes themselves.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (content != other.content) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, with 0 meaning not computed. It folds three terms as
   * (u*37 + s)*37 + c, where u, s and c are the hashes of unknownFields, status and content, and a
   * null field counts as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (content?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // content is not passed through sanitize and prints in whatever form ByteString.toString
    // gives. Like status, it is left out when null.
    if (content != null) result += """content=${content}"""
    return result.joinToString(prefix = "CryptoPublicDataStoreGetResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    content: ByteString? = this.content,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoPublicDataStoreGetResp = CryptoPublicDataStoreGetResp(status, content, unknownFields)

  public class Builder : Message.Builder<CryptoPublicDataStoreGetResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var content: ByteString? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun content(content: ByteString?): Builder {
      this.content = content
      return this
    }

    override fun build(): CryptoPublicDataStoreGetResp = CryptoPublicDataStoreGetResp(
      status = status,
      content = content,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStoreGetResp> = object : ProtoAdapter<CryptoPublicDataStoreGetResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoPublicDataStoreGetResp::class,
      "type.googleapis.com/CryptoPublicDataStoreGetResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: CryptoPublicDataStoreGetResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // A 3-byte content adds 1 key byte, 1 length byte and 3 data bytes, 5 in all; a null
        // content adds 0. This sum must stay in step with what encode writes.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.content)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoPublicDataStoreGetResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.content)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoPublicDataStoreGetResp {
        var status: String? = null
        var content: ByteString? = null
        // Tags are handled in whatever order the sender used. A repeated tag 1 or 2 keeps only its
        // last value, and any other tag is stored raw for re-encoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> content = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoPublicDataStoreGetResp(
          status = status,
          content = content,
          unknownFields = unknownFields
        )
      }

      // Neither field is cleared; only the unknown bytes are dropped, so status and content pass
      // through redaction unchanged.
      override fun redact(`value`: CryptoPublicDataStoreGetResp): CryptoPublicDataStoreGetResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Rebuilds instances from a Parcel by decoding with ADAPTER, so parcelling follows the same
     * tag rules as decode.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStoreGetResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
