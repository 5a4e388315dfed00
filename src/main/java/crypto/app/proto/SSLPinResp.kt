/*
 * Holds a response made of a repeated list of SSLPinData messages, optional issued_at and max_age
 * numbers and an optional fingerprint string, and turns it into and out of protobuf bytes through
 * the companion ADAPTER. The pins list arrives as a plain constructor argument and is stored as an
 * immutable copy. As a result, decoding, building and copying all end in an instance whose list
 * can't be changed afterwards. Nested SSLPinData values are sized, written, read and redacted by
 * SSLPinData.ADAPTER. Unrecognized tags are preserved in unknownFields and written after the known
 * fields.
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

public class SSLPinResp(
  pins: List<SSLPinData> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val issued_at: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val max_age: Long? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val fingerprint: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SSLPinResp, SSLPinResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is the first field written by encode, even though the property lives in the class body,
   * ahead of tags 2 to 4.
   */
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.SSLPinData#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val pins: List<SSLPinData> = immutableCopyOf("pins", pins)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.pins = pins
    builder.issued_at = issued_at
    builder.max_age = max_age
    builder.fingerprint = fingerprint
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknown bytes first and then pins with list equality, so the same pins in another
   * order make the messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SSLPinResp) return false
    if (unknownFields != other.unknownFields) return false
    if (pins != other.pins) return false
    if (issued_at != other.issued_at) return false
    if (max_age != other.max_age) return false
    if (fingerprint != other.fingerprint) return false
    return true
  }

  /**
   * Caches the result in super.hashCode. pins contributes its order-dependent list hash right
   * after unknownFields, so two messages whose pins differ only in order usually hash differently.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + pins.hashCode()
      result = result * 37 + (issued_at?.hashCode() ?: 0)
      result = result * 37 + (max_age?.hashCode() ?: 0)
      result = result * 37 + (fingerprint?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Pins are printed with the list's own toString, which uses each SSLPinData's toString.
    // fingerprint, the only string field, is passed through sanitize.
    if (pins.isNotEmpty()) result += """pins=${pins}"""
    if (issued_at != null) result += """issued_at=${issued_at}"""
    if (max_age != null) result += """max_age=${max_age}"""
    if (fingerprint != null) result += """fingerprint=${sanitize(fingerprint)}"""
    return result.joinToString(prefix = "SSLPinResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    pins: List<SSLPinData> = this.pins,
    issued_at: Long? = this.issued_at,
    max_age: Long? = this.max_age,
    fingerprint: String? = this.fingerprint,
    unknownFields: ByteString = this.unknownFields,
  ): SSLPinResp = SSLPinResp(pins, issued_at, max_age, fingerprint, unknownFields)

  public class Builder : Message.Builder<SSLPinResp, Builder>() {
    @JvmField
    public var pins: List<SSLPinData> = emptyList()

    @JvmField
    public var issued_at: Long? = null

    @JvmField
    public var max_age: Long? = null

    @JvmField
    public var fingerprint: String? = null

    // Throws if any element is null. The list itself is stored as given and copied later by the
    // constructor.
    public fun pins(pins: List<SSLPinData>): Builder {
      checkElementsNotNull(pins)
      this.pins = pins
      return this
    }

    public fun issued_at(issued_at: Long?): Builder {
      this.issued_at = issued_at
      return this
    }

    public fun max_age(max_age: Long?): Builder {
      this.max_age = max_age
      return this
    }

    public fun fingerprint(fingerprint: String?): Builder {
      this.fingerprint = fingerprint
      return this
    }

    override fun build(): SSLPinResp = SSLPinResp(
      pins = pins,
      issued_at = issued_at,
      max_age = max_age,
      fingerprint = fingerprint,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SSLPinResp> = object : ProtoAdapter<SSLPinResp>(
      FieldEncoding.LENGTH_DELIMITED,
      SSLPinResp::class,
      "type.googleapis.com/SSLPinResp",
      Syntax.PROTO_2,
      null
    ) {
      // INT64 values are written as varints, so a negative issued_at or max_age costs ten bytes.
      // The sum must equal what encode writes, since it serves as the length prefix when nested.
      override fun encodedSize(`value`: SSLPinResp): Int {
        var size = value.unknownFields.size
        size += SSLPinData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pins)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.issued_at)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.max_age)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.fingerprint)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SSLPinResp) {
        SSLPinData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pins)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.issued_at)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_age)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.fingerprint)
        writer.writeBytes(value.unknownFields)
      }

      // Values for tags 2, 3 and 4 keep the last occurrence, while each tag-1 record adds a pin. A
      // payload holding only tag 4 decodes to an empty pins list and null numbers.
      override fun decode(reader: ProtoReader): SSLPinResp {
        val pins = mutableListOf<SSLPinData>()
        var issued_at: Long? = null
        var max_age: Long? = null
        var fingerprint: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> pins.add(SSLPinData.ADAPTER.decode(reader))
            2 -> issued_at = ProtoAdapter.INT64.decode(reader)
            3 -> max_age = ProtoAdapter.INT64.decode(reader)
            4 -> fingerprint = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SSLPinResp(
          pins = pins,
          issued_at = issued_at,
          max_age = max_age,
          fingerprint = fingerprint,
          unknownFields = unknownFields
        )
      }

      // Pins go through SSLPinData.ADAPTER.redact one by one and unknown bytes are dropped;
      // issued_at, max_age and fingerprint are kept unchanged.
      override fun redact(`value`: SSLPinResp): SSLPinResp = value.copy(
        pins = value.pins.redactElements(SSLPinData.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<SSLPinResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
