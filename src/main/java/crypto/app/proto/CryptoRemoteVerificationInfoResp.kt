/*
 * Models a response with an optional status string and a repeated list of CryptoRemoteInfo entries
 * under tag 2, and converts it to and from protobuf bytes through the companion ADAPTER. Decoding
 * appends one list entry for each tag-2 record, in wire order. Encoding writes status, then one
 * record per entry, then any unknown bytes kept from decoding. Builder collects field values and
 * build creates the message. Redaction passes each entry through CreyptoRemoteInfo's own adapter,
 * so nested redaction rules apply to every element.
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

public class CryptoRemoteVerificationInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  pubkeys: List<CryptoRemoteInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoRemoteVerificationInfoResp, CryptoRemoteVerificationInfoResp.Builder>(ADAPTER, unknownFields) {
  /**
   * pubkeys is declared in the body rather than in the constructor because the incoming list first
   * goes through immutableCopyOf together with the field name.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.CryptoRemoteInfo#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val pubkeys: List<CryptoRemoteInfo> = immutableCopyOf("pubkeys", pubkeys)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.pubkeys = pubkeys
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoRemoteVerificationInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    // List equality goes element by element and depends on order, so the same entries in a
    // different order make two responses unequal.
    if (pubkeys != other.pubkeys) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      // pubkeys is never null, so its list hash is added directly, without the 0 fallback used for
      // status.
      result = result * 37 + pubkeys.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // An empty pubkeys list is left out of the output. A non-empty list prints each
    // CryptoRemoteInfo through its own toString, without sanitize.
    if (pubkeys.isNotEmpty()) result += """pubkeys=${pubkeys}"""
    return result.joinToString(prefix = "CryptoRemoteVerificationInfoResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    pubkeys: List<CryptoRemoteInfo> = this.pubkeys,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoRemoteVerificationInfoResp = CryptoRemoteVerificationInfoResp(status, pubkeys, unknownFields)

  public class Builder : Message.Builder<CryptoRemoteVerificationInfoResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var pubkeys: List<CryptoRemoteInfo> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun pubkeys(pubkeys: List<CryptoRemoteInfo>): Builder {
      // Fails fast on a list that contains a null element, before the list is stored for build.
      checkElementsNotNull(pubkeys)
      this.pubkeys = pubkeys
      return this
    }

    override fun build(): CryptoRemoteVerificationInfoResp = CryptoRemoteVerificationInfoResp(
      status = status,
      pubkeys = pubkeys,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoRemoteVerificationInfoResp> = object : ProtoAdapter<CryptoRemoteVerificationInfoResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoRemoteVerificationInfoResp::class,
      "type.googleapis.com/CryptoRemoteVerificationInfoResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: CryptoRemoteVerificationInfoResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // asRepeated counts one tag-2 record per element, each with its own key and length prefix;
        // an empty list adds 0. For two entries that encode to 10 and 20 bytes, this adds (1+1+10)
        // + (1+1+20) = 34.
        size += CryptoRemoteInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pubkeys)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoRemoteVerificationInfoResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        CryptoRemoteInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pubkeys)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoRemoteVerificationInfoResp {
        var status: String? = null
        val pubkeys = mutableListOf<CryptoRemoteInfo>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // Each tag-2 record appends one decoded CryptoRemoteInfo. The list keeps wire order
            // even when those records are interleaved with tag 1 or unknown tags.
            2 -> pubkeys.add(CryptoRemoteInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoRemoteVerificationInfoResp(
          status = status,
          pubkeys = pubkeys,
          unknownFields = unknownFields
        )
      }

      // Besides dropping the unknown bytes, each element is redacted by CryptoRemoteInfo.ADAPTER,
      // so whatever that adapter clears is cleared in every pubkey; status is kept.
      override fun redact(`value`: CryptoRemoteVerificationInfoResp): CryptoRemoteVerificationInfoResp = value.copy(
        pubkeys = value.pubkeys.redactElements(CryptoRemoteInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoRemoteVerificationInfoResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
