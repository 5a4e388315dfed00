/*
 * Carries a conference state update: a list of client entries, an optional call phase and an
 * optional relay configuration, converted to and from protobuf by the companion ADAPTER. Instances
 * are immutable. Kotlin code changes them with copy and Java code uses newBuilder and Builder, and
 * both paths feed the one constructor. CREATOR reuses ADAPTER for parceling. The repeated state
 * field behaves differently from the others: it defaults to an empty list rather than null, and
 * decode builds it by appending one entry per tag-1 record. An unrecognised phase number is moved
 * into unknownFields instead of being dropped, so it survives a decode-then-encode round trip.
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
 * state here is a plain constructor parameter, not a property. The stored property below is the
 * one that carries the WireField annotation.
 */
class ConferenceSignalStateChanged(
  state: List<ConferenceClient> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ConferenceCallPhase#ADAPTER"
  )
  public val phase: ConferenceCallPhase? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ConferenceCallRelayConfig#ADAPTER"
  )
  public val relay_config: ConferenceCallRelayConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalStateChanged, ConferenceSignalStateChanged.Builder>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ConferenceClient#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Every path that builds a message, including Builder.build and copy, goes through this line.
   * The stored list is therefore the result of immutableCopyOf, not the argument passed in.
   */
  public val state: List<ConferenceClient> = immutableCopyOf("state", state)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * The Builder receives the same list instance held here. A Java caller changes the entries by
   * replacing Builder.state.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.state = state
    builder.phase = phase
    builder.relay_config = relay_config
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalStateChanged) return false
    // Unknown fields count toward equality. state is compared as an ordered list, so the same
    // clients in a different order are unequal.
    if (unknownFields != other.unknownFields) return false
    if (state != other.state) return false
    if (phase != other.phase) return false
    if (relay_config != other.relay_config) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // The hash is computed once and cached in the base class's hashCode field, where 0 means not
    // yet computed. Because the list's own hash is used, element order changes the result.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + state.hashCode()
      result = result * 37 + (phase?.hashCode() ?: 0)
      result = result * 37 + (relay_config?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty state list is left out just as a null field is, so a default message prints
    // ConferenceSignalStateChanged{}.
    if (state.isNotEmpty()) result += """state=$state"""
    if (phase != null) result += """phase=$phase"""
    if (relay_config != null) result += """relay_config=$relay_config"""
    return result.joinToString(prefix = "ConferenceSignalStateChanged{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps this message's value. A replacement state list still passes
   * through the constructor's immutableCopyOf.
   */
  public fun copy(
    state: List<ConferenceClient> = this.state,
    phase: ConferenceCallPhase? = this.phase,
    relay_config: ConferenceCallRelayConfig? = this.relay_config,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceSignalStateChanged = ConferenceSignalStateChanged(state, phase, relay_config,
      unknownFields)

  public class Builder : Message.Builder<ConferenceSignalStateChanged, Builder>() {
    @JvmField
    public var state: List<ConferenceClient> = emptyList()

    @JvmField
    public var phase: ConferenceCallPhase? = null

    @JvmField
    public var relay_config: ConferenceCallRelayConfig? = null

    public fun state(state: List<ConferenceClient>): Builder {
      // checkElementsNotNull runs only in this setter. Assigning the public state field directly
      // does not call it.
      checkElementsNotNull(state)
      this.state = state
      return this
    }

    public fun phase(phase: ConferenceCallPhase?): Builder {
      this.phase = phase
      return this
    }

    public fun relay_config(relay_config: ConferenceCallRelayConfig?): Builder {
      this.relay_config = relay_config
      return this
    }

    public override fun build(): ConferenceSignalStateChanged = ConferenceSignalStateChanged(
      state = state,
      phase = phase,
      relay_config = relay_config,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceSignalStateChanged> = object :
        ProtoAdapter<ConferenceSignalStateChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalStateChanged::class, 
      "type.googleapis.com/ConferenceSignalStateChanged", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(value: ConferenceSignalStateChanged): Int {
        var size = value.unknownFields.size
        // asRepeated sizes one tag-1 record per client. An empty list adds 0 bytes, and three
        // clients add three tagged records.
        size += ConferenceClient.ADAPTER.asRepeated().encodedSizeWithTag(1, value.state)
        size += ConferenceCallPhase.ADAPTER.encodedSizeWithTag(2, value.phase)
        size += ConferenceCallRelayConfig.ADAPTER.encodedSizeWithTag(3, value.relay_config)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ConferenceSignalStateChanged): Unit {
        // The clients are written first, one record each in list order, then phase and
        // relay_config, then the preserved unknown bytes.
        ConferenceClient.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.state)
        ConferenceCallPhase.ADAPTER.encodeWithTag(writer, 2, value.phase)
        ConferenceCallRelayConfig.ADAPTER.encodeWithTag(writer, 3, value.relay_config)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ConferenceSignalStateChanged {
        val state = mutableListOf<ConferenceClient>()
        var phase: ConferenceCallPhase? = null
        var relay_config: ConferenceCallRelayConfig? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one client, so wire order is kept even when tag-1 records
            // are not next to each other.
            1 -> state.add(ConferenceClient.ADAPTER.decode(reader))
            // If the varint matches no known phase constant, decoding does not fail. The raw
            // number is stored as an unknown varint field under tag 2, and phase keeps its earlier
            // value, which is null if none was read.
            2 -> try {
              phase = ConferenceCallPhase.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> relay_config = ConferenceCallRelayConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalStateChanged(
          state = state,
          phase = phase,
          relay_config = relay_config,
          unknownFields = unknownFields
        )
      }

      // phase is kept as it is, and each client in state is redacted with its own adapter.
      // relay_config is redacted if present. Unknown fields are cleared, which also drops any
      // unrecognised phase number that decode kept.
      public override
          fun redact(value: ConferenceSignalStateChanged): ConferenceSignalStateChanged = value.copy(
        state = value.state.redactElements(ConferenceClient.ADAPTER),
        relay_config = value.relay_config?.let(ConferenceCallRelayConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling encodes the message with ADAPTER, so the parceled form matches the wire format.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceSignalStateChanged> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
