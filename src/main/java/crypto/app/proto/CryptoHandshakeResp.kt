/*
 * Holds a proto2 message with an optional status string, a repeated list of CryptoHandshakeData
 * and a repeated list of strings, at tags 1 to 3, and converts it to and from the protobuf wire
 * format through Wire. Both lists are stored as immutable copies made in the constructor. Builder
 * setters check them for null elements. The companion ADAPTER writes the fields in tag order, then
 * the retained unknown bytes. Handshake elements go through CryptoHandshakeData.ADAPTER, while the
 * string list uses the built-in string adapter, one record per entry.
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

public class CryptoHandshakeResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  handshakes: List<CryptoHandshakeData> = emptyList(),
  failed_handshakes: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoHandshakeResp, CryptoHandshakeResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Built by immutableCopyOf from the constructor argument, so later changes to the caller's list
   * are not seen here.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.CryptoHandshakeData#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val handshakes: List<CryptoHandshakeData> = immutableCopyOf("handshakes", handshakes)

  /**
   * A repeated string field. Each entry is written as a separate tag-3 record, because strings
   * cannot be packed.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val failed_handshakes: List<String> = immutableCopyOf("failed_handshakes", failed_handshakes)

  /**
   * Hands both immutable lists to the builder as they are. Edits there should replace a list, not
   * mutate it.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.handshakes = handshakes
    builder.failed_handshakes = failed_handshakes
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoHandshakeResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (handshakes != other.handshakes) return false
    if (failed_handshakes != other.failed_handshakes) return false
    return true
  }

  /**
   * Both lists add their order-sensitive List hash even when empty. An empty list contributes 1,
   * while a null status contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + handshakes.hashCode()
      result = result * 37 + failed_handshakes.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * failed_handshakes goes through the list form of sanitize, which escapes each string. Handshake
   * elements print with their own toString, and empty lists are skipped.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (handshakes.isNotEmpty()) result += """handshakes=${handshakes}"""
    if (failed_handshakes.isNotEmpty()) result += """failed_handshakes=${sanitize(failed_handshakes)}"""
    return result.joinToString(prefix = "CryptoHandshakeResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    handshakes: List<CryptoHandshakeData> = this.handshakes,
    failed_handshakes: List<String> = this.failed_handshakes,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoHandshakeResp = CryptoHandshakeResp(status, handshakes, failed_handshakes, unknownFields)

  public class Builder : Message.Builder<CryptoHandshakeResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var handshakes: List<CryptoHandshakeData> = emptyList()

    @JvmField
    public var failed_handshakes: List<String> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun handshakes(handshakes: List<CryptoHandshakeData>): Builder {
      checkElementsNotNull(handshakes)
      this.handshakes = handshakes
      return this
    }

    // Throws on a null string in the list. Assigning the public field directly avoids this check.
    public fun failed_handshakes(failed_handshakes: List<String>): Builder {
      checkElementsNotNull(failed_handshakes)
      this.failed_handshakes = failed_handshakes
      return this
    }

    override fun build(): CryptoHandshakeResp = CryptoHandshakeResp(
      status = status,
      handshakes = handshakes,
      failed_handshakes = failed_handshakes,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoHandshakeResp> = object : ProtoAdapter<CryptoHandshakeResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoHandshakeResp::class,
      "type.googleapis.com/CryptoHandshakeResp",
      Syntax.PROTO_2,
      null
    ) {
      // Strings are sized as tag, length and UTF-8 bytes. failed_handshakes ["a", "bc"] costs
      // (1+1+1) + (1+1+2) = 7 bytes, and an empty string still costs 2.
      override fun encodedSize(`value`: CryptoHandshakeResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += CryptoHandshakeData.ADAPTER.asRepeated().encodedSizeWithTag(2, value.handshakes)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.failed_handshakes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoHandshakeResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        CryptoHandshakeData.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.handshakes)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.failed_handshakes)
        writer.writeBytes(value.unknownFields)
      }

      // Tags 2 and 3 may be interleaved on the wire. Each record appends to its own list, so the
      // order within each list follows the wire, and a repeated tag 1 keeps the last value.
      override fun decode(reader: ProtoReader): CryptoHandshakeResp {
        var status: String? = null
        val handshakes = mutableListOf<CryptoHandshakeData>()
        val failed_handshakes = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> handshakes.add(CryptoHandshakeData.ADAPTER.decode(reader))
            3 -> failed_handshakes.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoHandshakeResp(
          status = status,
          handshakes = handshakes,
          failed_handshakes = failed_handshakes,
          unknownFields = unknownFields
        )
      }

      // Redacts each handshake through its adapter, clears unknown fields, and keeps status and
      // the failed_handshakes strings unchanged.
      override fun redact(`value`: CryptoHandshakeResp): CryptoHandshakeResp = value.copy(
        handshakes = value.handshakes.redactElements(CryptoHandshakeData.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets the message pass through an Android Parcel using ADAPTER's encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoHandshakeResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
