/*
 * Models a pin-failure report for one domain as a Wire protobuf message usable as an Android
 * Parcelable: a domain string, a repeated list of SSLPinData entries and a report string. The
 * companion ADAPTER encodes the fields in tag order and then the unknown bytes, and its decode
 * gathers every tag-2 record through SSLPinData.ADAPTER into a list. Builder and newBuilder move
 * all three fields and the unknown fields across, and build hands them back to the constructor.
 * Redaction reaches into the nested entries as well as clearing this message's unknown fields.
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

class SSLPinFailReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val domain: String? = null,
  pins: List<SSLPinData> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val report: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SSLPinFailReq, SSLPinFailReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than the constructor so the passed list goes through
   * immutableCopyOf, labelled "pins", before being stored; the decoder passes its own mutable list
   * here.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.SSLPinData#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  val pins: List<SSLPinData> = immutableCopyOf("pins", pins)

  fun copy(
    domain: String? = this.domain,
    pins: List<SSLPinData> = this.pins,
    report: String? = this.report,
    unknownFields: ByteString = this.unknownFields
  ): SSLPinFailReq = SSLPinFailReq(domain, pins, report, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SSLPinFailReq) return false
    if (unknownFields != other.unknownFields) return false
    if (domain != other.domain) return false
    // List equality compares entries pairwise with SSLPinData.equals, so the same pins in a
    // different order are unequal.
    if (pins != other.pins) return false
    if (report != other.report) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (domain?.hashCode() ?: 0)
      // An empty list still contributes its own hashCode, unlike the nullable fields, which
      // contribute 0.
      result = result * 37 + pins.hashCode()
      result = result * 37 + (report?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.domain = domain
    builder.pins = pins
    builder.report = report
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (domain != null) result += """domain=${sanitize(domain)}"""
    // An empty list is omitted just like a null string, so a message with only a domain prints
    // just that field.
    if (pins.isNotEmpty()) result += """pins=$pins"""
    if (report != null) result += """report=${sanitize(report)}"""
    return result.joinToString(prefix = "SSLPinFailReq{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<SSLPinFailReq, Builder>() {
    @JvmField
    var domain: String? = null

    @JvmField
    var pins: List<SSLPinData> = emptyList()

    @JvmField
    var report: String? = null

    fun domain(domain: String?): Builder {
      this.domain = domain
      return this
    }

    fun pins(pins: List<SSLPinData>): Builder {
      checkElementsNotNull(pins)
      this.pins = pins
      return this
    }

    fun report(report: String?): Builder {
      this.report = report
      return this
    }

    override fun build(): SSLPinFailReq = SSLPinFailReq(domain, pins, report,
        buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SSLPinFailReq> = object : ProtoAdapter<SSLPinFailReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      SSLPinFailReq::class, 
      "type.googleapis.com/SSLPinFailReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: SSLPinFailReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.domain)
        // Each entry is written as its own tag-2, length-prefixed record, so two pins add two tags
        // plus, for each entry, its encoded size and a length prefix.
        size += SSLPinData.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pins)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.report)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SSLPinFailReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.domain)
        SSLPinData.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pins)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.report)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SSLPinFailReq {
        var domain: String? = null
        val pins = mutableListOf<SSLPinData>()
        var report: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> domain = ProtoAdapter.STRING.decode(reader)
            // Every tag-2 record appends one entry, so three records in the input give a
            // three-element list in input order.
            2 -> pins.add(SSLPinData.ADAPTER.decode(reader))
            3 -> report = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SSLPinFailReq(
          domain = domain,
          pins = pins,
          report = report,
          unknownFields = unknownFields
        )
      }

      // Each nested SSLPinData goes through its own redact, which clears its unknown fields too.
      override fun redact(`value`: SSLPinFailReq): SSLPinFailReq = value.copy(
        pins = value.pins.redactElements(SSLPinData.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are rebuilt by decoding their bytes through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SSLPinFailReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
