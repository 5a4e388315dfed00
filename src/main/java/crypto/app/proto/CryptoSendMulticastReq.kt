/*
 * Describes a request that pairs an optional group_id string with a repeated list of
 * CryptoEncryptedMessage entries, and converts it to and from protobuf bytes through the companion
 * ADAPTER. The list sits under tag 1 and group_id under tag 2, so encode writes every message
 * record before group_id even though the constructor lists group_id first. Decoding appends list
 * entries in wire order, and unrecognised tags survive in unknownFields for re-encoding. Redaction
 * runs each entry through CryptoEncryptedMessage.ADAPTER and drops the unknown bytes.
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
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Constructor order differs from tag order: group_id is tag 2 and encrypted_messages is tag 1.
 * Code that builds this message positionally, such as copy, must follow the constructor order.
 */
public class CryptoSendMulticastReq(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val group_id: String? = null,
  encrypted_messages: List<CryptoEncryptedMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoSendMulticastReq, CryptoSendMulticastReq.Builder>(ADAPTER, unknownFields) {
  /**
   * The list is a body property because the constructor argument is first passed through
   * immutableCopyOf with the field name.
   */
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.CryptoEncryptedMessage#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val encrypted_messages: List<CryptoEncryptedMessage> = immutableCopyOf("encrypted_messages", encrypted_messages)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.group_id = group_id
    builder.encrypted_messages = encrypted_messages
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoSendMulticastReq) return false
    if (unknownFields != other.unknownFields) return false
    if (group_id != other.group_id) return false
    // The list comparison depends on order, so the same messages in another order make two
    // requests unequal.
    if (encrypted_messages != other.encrypted_messages) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (group_id?.hashCode() ?: 0)
      // The list hash is added directly because the list is never null; the result is (u*37 +
      // g)*37 + m, cached in super.hashCode.
      result = result * 37 + encrypted_messages.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (group_id != null) result += """group_id=${sanitize(group_id)}"""
    // An empty list is omitted. A non-empty one prints each element's own toString, and only
    // group_id goes through sanitize.
    if (encrypted_messages.isNotEmpty()) result += """encrypted_messages=${encrypted_messages}"""
    return result.joinToString(prefix = "CryptoSendMulticastReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    group_id: String? = this.group_id,
    encrypted_messages: List<CryptoEncryptedMessage> = this.encrypted_messages,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoSendMulticastReq = CryptoSendMulticastReq(group_id, encrypted_messages, unknownFields)

  public class Builder : Message.Builder<CryptoSendMulticastReq, Builder>() {
    @JvmField
    public var group_id: String? = null

    @JvmField
    public var encrypted_messages: List<CryptoEncryptedMessage> = emptyList()

    public fun group_id(group_id: String?): Builder {
      this.group_id = group_id
      return this
    }

    public fun encrypted_messages(encrypted_messages: List<CryptoEncryptedMessage>): Builder {
      // Rejects a list with a null element before it reaches build.
      checkElementsNotNull(encrypted_messages)
      this.encrypted_messages = encrypted_messages
      return this
    }

    override fun build(): CryptoSendMulticastReq = CryptoSendMulticastReq(
      group_id = group_id,
      encrypted_messages = encrypted_messages,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoSendMulticastReq> = object : ProtoAdapter<CryptoSendMulticastReq>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoSendMulticastReq::class,
      "type.googleapis.com/CryptoSendMulticastReq",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: CryptoSendMulticastReq): Int {
        var size = value.unknownFields.size
        // One tag-1 record per element, each with a key byte and a length varint. Three messages
        // of 50 bytes each add 3 × (1+1+50) = 156, and an empty list adds 0.
        size += CryptoEncryptedMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.encrypted_messages)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoSendMulticastReq) {
        // Writes in ascending tag order, list first, then group_id, then the raw unknown bytes.
        CryptoEncryptedMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.encrypted_messages)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoSendMulticastReq {
        var group_id: String? = null
        val encrypted_messages = mutableListOf<CryptoEncryptedMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one element in arrival order, so records interleaved with tag
            // 2 still keep their relative order in the list.
            1 -> encrypted_messages.add(CryptoEncryptedMessage.ADAPTER.decode(reader))
            2 -> group_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoSendMulticastReq(
          group_id = group_id,
          encrypted_messages = encrypted_messages,
          unknownFields = unknownFields
        )
      }

      // Every element is redacted by its own adapter, group_id is kept, and the unknown bytes are
      // cleared.
      override fun redact(`value`: CryptoSendMulticastReq): CryptoSendMulticastReq = value.copy(
        encrypted_messages = value.encrypted_messages.redactElements(CryptoEncryptedMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoSendMulticastReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
