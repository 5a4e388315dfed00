/*
 * Groups any number of ClientRiskEvent messages into one proto2 request as a repeated tag-1 field.
 * Each event is written as its own length-delimited record by ClientRiskEvent.ADAPTER, and decode
 * appends one event per tag-1 record in the order they are read. The constructor stores an
 * immutable copy of the list, so the mutable list built during decode, or one passed to the
 * Builder, cannot change the message afterwards. redact also reaches into each event.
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
import okio.ByteString

/**
  Grouping of client risk events that have been reported by the client.
 */
class ClientRiskReportReq(
  events: List<ClientRiskEvent> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ClientRiskReportReq, ClientRiskReportReq.Builder>(ADAPTER, unknownFields) {
  /**
   * immutableCopyOf gets the field name events for its error reporting, and it is what decouples
   * this field from the caller's list.
   */
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ClientRiskEvent#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  val events: List<ClientRiskEvent> = immutableCopyOf("events", events)

  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder receives the message's own immutable list, so changing the builder means
    // replacing the list, not editing it.
    builder.events = events
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientRiskReportReq) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order, so the same events in a different order are not
    // equal.
    return events == other.events
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + events.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a request with no events prints as ClientRiskReportReq{}.
    if (events.isNotEmpty()) result += """events=$events"""
    return result.joinToString(prefix = "ClientRiskReportReq{", separator = ", ", postfix = "}")
  }

  fun copy(events: List<ClientRiskEvent> = this.events, unknownFields: ByteString = this.unknownFields):
      ClientRiskReportReq = ClientRiskReportReq(events, unknownFields)

  class Builder : Message.Builder<ClientRiskReportReq, Builder>() {
    @JvmField
    var events: List<ClientRiskEvent> = emptyList()

    fun events(events: List<ClientRiskEvent>): Builder {
      // Null elements are rejected when set, but the list is only copied when build() runs.
      checkElementsNotNull(events)
      this.events = events
      return this
    }

    override fun build(): ClientRiskReportReq = ClientRiskReportReq(
      events = events,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClientRiskReportReq> = object : ProtoAdapter<ClientRiskReportReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClientRiskReportReq::class, 
      "type.googleapis.com/ClientRiskReportReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: ClientRiskReportReq): Int {
        var size = value.unknownFields.size
        // The repeated adapter counts one tagged, length-prefixed record per event, and an empty
        // list adds nothing.
        size += ClientRiskEvent.ADAPTER.asRepeated().encodedSizeWithTag(1, value.events)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ClientRiskReportReq) {
        ClientRiskEvent.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.events)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ClientRiskReportReq {
        val events = mutableListOf<ClientRiskEvent>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one event, so events keep their wire order even when other
            // tags appear between them.
            1 -> events.add(ClientRiskEvent.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ClientRiskReportReq(
          events = events,
          unknownFields = unknownFields
        )
      }

      // Each event goes through ClientRiskEvent's own redact, which clears that event's unknown
      // bytes, and then this message's unknown bytes are cleared.
      override fun redact(value: ClientRiskReportReq): ClientRiskReportReq = value.copy(
        events = value.events.redactElements(ClientRiskEvent.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling encodes and decodes through ADAPTER, so the events keep their order in the
     * parcel.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ClientRiskReportReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
