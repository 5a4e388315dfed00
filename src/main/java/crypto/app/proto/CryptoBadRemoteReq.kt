/*
 * Carries a list of remote_id strings as a repeated field at tag 1 in a Wire protocol-buffer
 * message that can also be sent through a Parcel. Callers fill the list through the constructor or
 * Builder, and the property holds an immutable copy of it. The companion ADAPTER writes each
 * element as its own tag-1 record and collects them back in order on decode. Unrecognised fields
 * ride along in unknownFields until redact clears them.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class CryptoBadRemoteReq(
  remote_id: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoBadRemoteReq, CryptoBadRemoteReq.Builder>(ADAPTER, unknownFields) {
  @field:JvmField
  @field:com.squareup.wire.WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = com.squareup.wire.WireField.Label.REPEATED,
  )
  /**
   * immutableCopyOf copies the incoming list, so later changes to the caller's list do not show
   * here, and it keeps the order and any duplicates.
   */
  public val remote_id: List<String> = immutableCopyOf("remote_id", remote_id)

  public fun copy(remote_id: List<String> = this.remote_id,
      unknownFields: ByteString = this.unknownFields): CryptoBadRemoteReq =
      CryptoBadRemoteReq(remote_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    return other is CryptoBadRemoteReq
        && unknownFields == other.unknownFields
        && remote_id == other.remote_id
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + remote_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder shares this list, and build() copies it again through the constructor.
    builder.remote_id = remote_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is treated like an absent field and left out of the text.
    if (remote_id.isNotEmpty()) result.add("remote_id=$remote_id")
    return result.joinToString(prefix = "CryptoBadRemoteReq{", separator = ", ", postfix = "}")
  }

  public class Builder : Message.Builder<CryptoBadRemoteReq, Builder>() {
    @JvmField
    public var remote_id: List<String> = emptyList()

    public fun remote_id(remote_id: List<String>): Builder {
      // Rejects a list that contains null elements before storing it.
      checkElementsNotNull(remote_id)
      this.remote_id = remote_id
      return this
    }

    override fun build(): CryptoBadRemoteReq = CryptoBadRemoteReq(remote_id, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoBadRemoteReq> = object :
        ProtoAdapter<CryptoBadRemoteReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoBadRemoteReq::class, 
      "type.googleapis.com/CryptoBadRemoteReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: CryptoBadRemoteReq): Int {
        var size = value.unknownFields.size
        // Elements are not packed. Each one costs a one-byte key for tag 1, a length varint and
        // its UTF-8 bytes, so ["ab"] adds 1 + 1 + 2 = 4 bytes, and an empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.remote_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoBadRemoteReq) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.remote_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoBadRemoteReq {
        val remote_id = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so the order on the wire becomes the list
            // order and repeated values are kept.
            1 -> remote_id.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoBadRemoteReq(
          remote_id = remote_id,
          unknownFields = unknownFields
        )
      }

      // The remote ids are kept, and only the unknown bytes are removed.
      override fun redact(`value`: CryptoBadRemoteReq): CryptoBadRemoteReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoBadRemoteReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
