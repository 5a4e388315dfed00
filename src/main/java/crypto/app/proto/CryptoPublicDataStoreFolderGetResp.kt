/*
 * Holds a proto2 message with an optional status string at tag 1 and a repeated list of raw byte
 * strings at tag 2, and converts it to and from the protobuf wire format through Wire. The
 * constructor stores the byte-string list as an immutable copy. The Builder setter rejects null
 * elements. The companion ADAPTER handles the entries with the built-in bytes adapter, one
 * length-delimited record per entry. Unrecognised tags are kept in unknownFields, take part in
 * equals and hashCode, and are written after the known fields.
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

public class CryptoPublicDataStoreFolderGetResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  content: List<ByteString> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStoreFolderGetResp, CryptoPublicDataStoreFolderGetResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Each ByteString entry is stored as given in an immutable list. Entries are compared by
   * content, so equal bytes make equal messages.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val content: List<ByteString> = immutableCopyOf("content", content)

  /**
   * Gives the builder the immutable content list itself, so replacing it there means assigning a
   * new list.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.content = content
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStoreFolderGetResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (content != other.content) return false
    return true
  }

  /**
   * The list hash uses each ByteString's content hash in order, so reordering entries changes the
   * result. An empty list contributes 1.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + content.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * content is printed with ByteString's own toString rather than sanitize, and an empty list is
   * omitted. A message with only status "ok" prints CryptoPublicDataStoreFolderGetResp{status=ok}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (content.isNotEmpty()) result += """content=${content}"""
    return result.joinToString(prefix = "CryptoPublicDataStoreFolderGetResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    content: List<ByteString> = this.content,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoPublicDataStoreFolderGetResp = CryptoPublicDataStoreFolderGetResp(status, content, unknownFields)

  public class Builder : Message.Builder<CryptoPublicDataStoreFolderGetResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var content: List<ByteString> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // Throws on a null entry before storing the list. Writing the public field directly skips that
    // check.
    public fun content(content: List<ByteString>): Builder {
      checkElementsNotNull(content)
      this.content = content
      return this
    }

    override fun build(): CryptoPublicDataStoreFolderGetResp = CryptoPublicDataStoreFolderGetResp(
      status = status,
      content = content,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStoreFolderGetResp> = object : ProtoAdapter<CryptoPublicDataStoreFolderGetResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoPublicDataStoreFolderGetResp::class,
      "type.googleapis.com/CryptoPublicDataStoreFolderGetResp",
      Syntax.PROTO_2,
      null
    ) {
      // Each entry costs one tag byte, a varint length and its bytes. Entries of 3 and 0 bytes
      // cost (1+1+3) + (1+1+0) = 7, because an empty ByteString is still written as a record.
      override fun encodedSize(`value`: CryptoPublicDataStoreFolderGetResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(2, value.content)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoPublicDataStoreFolderGetResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 2, value.content)
        writer.writeBytes(value.unknownFields)
      }

      // Every tag-2 record appends one ByteString in wire order, including empty ones. A repeated
      // tag 1 keeps the last status.
      override fun decode(reader: ProtoReader): CryptoPublicDataStoreFolderGetResp {
        var status: String? = null
        val content = mutableListOf<ByteString>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> content.add(ProtoAdapter.BYTES.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoPublicDataStoreFolderGetResp(
          status = status,
          content = content,
          unknownFields = unknownFields
        )
      }

      // Only drops unknown fields. Status and every content entry are kept, since neither field is
      // marked redacted.
      override fun redact(`value`: CryptoPublicDataStoreFolderGetResp): CryptoPublicDataStoreFolderGetResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets the message pass through an Android Parcel using ADAPTER's encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStoreFolderGetResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
