/*
 * Holds a proto2 message with an optional status string at tag 1 and a repeated list of
 * CryptoHandshakeData at tag 2, and converts it to and from the protobuf wire format through Wire.
 * The constructor stores the list as an immutable copy, and the companion ADAPTER sizes, encodes,
 * decodes and redacts each element through CryptoHandshakeData.ADAPTER. The Builder's list setter
 * rejects null elements before build() hands the list to the constructor. Unknown tags are carried
 * in unknownFields and written after the known fields.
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

public class CryptoGetPreKeysResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  handshakes: List<CryptoHandshakeData> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoGetPreKeysResp, CryptoGetPreKeysResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Built from the constructor argument by immutableCopyOf, so the message never shares a mutable
   * list with its caller.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.CryptoHandshakeData#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val handshakes: List<CryptoHandshakeData> = immutableCopyOf("handshakes", handshakes)

  /**
   * Passes the immutable handshakes list itself. Code changing the builder should assign a new
   * list rather than mutate this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.handshakes = handshakes
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoGetPreKeysResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (handshakes != other.handshakes) return false
    return true
  }

  /**
   * The list hash depends on element order, so the same handshakes in a different order give a
   * different hash, and equals treats them as different too.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + handshakes.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty handshakes list is omitted. With status "ok" and no handshakes, the output is
   * CryptoGetPreKeysResp{status=ok}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (handshakes.isNotEmpty()) result += """handshakes=${handshakes}"""
    return result.joinToString(prefix = "CryptoGetPreKeysResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    handshakes: List<CryptoHandshakeData> = this.handshakes,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoGetPreKeysResp = CryptoGetPreKeysResp(status, handshakes, unknownFields)

  public class Builder : Message.Builder<CryptoGetPreKeysResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var handshakes: List<CryptoHandshakeData> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // Throws on a null element before storing the list. Writing the public field directly bypasses
    // this check.
    public fun handshakes(handshakes: List<CryptoHandshakeData>): Builder {
      checkElementsNotNull(handshakes)
      this.handshakes = handshakes
      return this
    }

    override fun build(): CryptoGetPreKeysResp = CryptoGetPreKeysResp(
      status = status,
      handshakes = handshakes,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoGetPreKeysResp> = object : ProtoAdapter<CryptoGetPreKeysResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoGetPreKeysResp::class,
      "type.googleapis.com/CryptoGetPreKeysResp",
      Syntax.PROTO_2,
      null
    ) {
      // Each handshake becomes its own tag-2 record: one tag byte, a varint length, and the
      // element's encoded size. An element of 20 bytes therefore adds 22, and an empty list adds
      // nothing.
      override fun encodedSize(`value`: CryptoGetPreKeysResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += CryptoHandshakeData.ADAPTER.asRepeated().encodedSizeWithTag(2, value.handshakes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoGetPreKeysResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        CryptoHandshakeData.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.handshakes)
        writer.writeBytes(value.unknownFields)
      }

      // Every tag-2 record decodes one element and appends it, keeping wire order. A repeated tag
      // 1 keeps only its last value.
      override fun decode(reader: ProtoReader): CryptoGetPreKeysResp {
        var status: String? = null
        val handshakes = mutableListOf<CryptoHandshakeData>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> handshakes.add(CryptoHandshakeData.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoGetPreKeysResp(
          status = status,
          handshakes = handshakes,
          unknownFields = unknownFields
        )
      }

      // Redacts each handshake through CryptoHandshakeData.ADAPTER, keeps status and clears
      // unknown fields.
      override fun redact(`value`: CryptoGetPreKeysResp): CryptoGetPreKeysResp = value.copy(
        handshakes = value.handshakes.redactElements(CryptoHandshakeData.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets the message pass through an Android Parcel using ADAPTER's encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoGetPreKeysResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
