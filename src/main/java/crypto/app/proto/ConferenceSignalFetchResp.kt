/*
 * Holds an immutable proto2 message with an optional status string under tag 1 and a repeated list
 * of ConferenceSignalPacket messages under tag 2. ADAPTER decodes packets one entry at a time and
 * encodes them back in list order. Any unknown tags are preserved alongside them. Builder,
 * newBuilder and copy produce changed instances, and CREATOR parcels through the ADAPTER encoding.
 * An absent list is represented as an empty list, never as null.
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

public class ConferenceSignalFetchResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  signal: List<ConferenceSignalPacket> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalFetchResp, ConferenceSignalFetchResp.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ConferenceSignalPacket#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The constructor argument is stored as the list immutableCopyOf returns. That list is what
   * equals, hashCode, toString and the adapter read.
   */
  @JvmField
  public val signal: List<ConferenceSignalPacket> = immutableCopyOf("signal", signal)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    // The builder receives the message's own list. A later call to signal() or build() still goes
    // through the null check and immutableCopyOf.
    builder.signal = signal
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalFetchResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    // List equality is element by element in order, so the same packets in a different order make
    // the messages unequal.
    if (signal != other.signal) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      // Unlike status, the list is never null, so its hash is added directly. An empty list still
      // contributes its own hash.
      result = result * 37 + signal.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // An empty list is left out entirely, so a message with only status shows just status=….
    if (signal.isNotEmpty()) result += """signal=${signal}"""
    return result.joinToString(prefix = "ConferenceSignalFetchResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    signal: List<ConferenceSignalPacket> = this.signal,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceSignalFetchResp = ConferenceSignalFetchResp(status, signal, unknownFields)

  public class Builder : Message.Builder<ConferenceSignalFetchResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var signal: List<ConferenceSignalPacket> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // checkElementsNotNull rejects a list that holds null before it is stored. Assigning the
    // public field directly skips this check.
    public fun signal(signal: List<ConferenceSignalPacket>): Builder {
      checkElementsNotNull(signal)
      this.signal = signal
      return this
    }

    // The builder's current list goes to the constructor, which applies immutableCopyOf again.
    override fun build(): ConferenceSignalFetchResp = ConferenceSignalFetchResp(
      status = status,
      signal = signal,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceSignalFetchResp> = object : ProtoAdapter<ConferenceSignalFetchResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ConferenceSignalFetchResp::class,
      "type.googleapis.com/ConferenceSignalFetchResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: ConferenceSignalFetchResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // asRepeated sizes each packet as its own tag-2 entry. An empty list adds 0.
        size += ConferenceSignalPacket.ADAPTER.asRepeated().encodedSizeWithTag(2, value.signal)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConferenceSignalFetchResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        // Each packet is written as a separate tag-2 entry in list order, followed by the unknown
        // bytes.
        ConferenceSignalPacket.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.signal)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceSignalFetchResp {
        var status: String? = null
        val signal = mutableListOf<ConferenceSignalPacket>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // Each tag-2 entry appends one decoded packet, so three entries yield a three-element
            // list in wire order.
            2 -> signal.add(ConferenceSignalPacket.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalFetchResp(
          status = status,
          signal = signal,
          unknownFields = unknownFields
        )
      }

      // Each packet is redacted with its own adapter and the unknown fields are cleared. status is
      // kept as it is.
      override fun redact(`value`: ConferenceSignalFetchResp): ConferenceSignalFetchResp = value.copy(
        signal = value.signal.redactElements(ConferenceSignalPacket.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceSignalFetchResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
