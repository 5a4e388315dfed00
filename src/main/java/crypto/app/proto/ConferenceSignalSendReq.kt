/*
 * Holds a request carrying a conference id, a signal packet, a boolean flag and a target client,
 * and converts it to and from the protobuf wire format. Instances are immutable. Kotlin code
 * changes them with copy, Java code uses newBuilder and Builder, and both paths end in the same
 * constructor. The companion ADAPTER does all sizing, encoding, decoding and redaction, and
 * CREATOR reuses it for parceling. A new field therefore has to be added to the constructor,
 * Builder, copy and every ADAPTER method together. Tags the decoder does not recognise are kept in
 * unknownFields and written back on encode.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field is optional and defaults to null. Null means absent, and an absent field adds
 * nothing to the encoded bytes.
 */
class ConferenceSignalSendReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public val conference_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.ConferenceSignalPacket#ADAPTER"
  )
  public val signal: ConferenceSignalPacket? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public val signal_target: Boolean? = null,
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.ConferenceSignalClient#ADAPTER"
  )
  public val target: ConferenceSignalClient? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalSendReq, ConferenceSignalSendReq.Builder>(ADAPTER, unknownFields)
{
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This is hidden from Kotlin. It seeds a Builder with every field plus the unknown fields, so a
   * Java caller can change a few fields and build an otherwise identical message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.conference_id = conference_id
    builder.signal = signal
    builder.signal_target = signal_target
    builder.target = target
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality. Two messages with the same known fields but different
   * unrecognised tags from the wire are therefore not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalSendReq) return false
    if (unknownFields != other.unknownFields) return false
    if (conference_id != other.conference_id) return false
    if (signal != other.signal) return false
    if (signal_target != other.signal_target) return false
    if (target != other.target) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode field, where 0 means not yet computed. A
    // message whose hash works out to exactly 0 is recomputed on each call, which gives the same
    // answer because every field is a read-only val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step computes result * 37 plus the field's hash, with 0 for null. For example,
      // starting from h, an absent conference_id gives h*37.
      result = result * 37 + (conference_id?.hashCode() ?: 0)
      result = result * 37 + (signal?.hashCode() ?: 0)
      result = result * 37 + (signal_target?.hashCode() ?: 0)
      result = result * 37 + (target?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    // Only present fields are listed, so a message with just signal_target = true prints
    // ConferenceSignalSendReq{signal_target=true}.
    val result = mutableListOf<String>()
    // Only the string id passes through sanitize before printing; the other fields use their own
    // toString.
    if (conference_id != null) result += """conference_id=${sanitize(conference_id)}"""
    if (signal != null) result += """signal=$signal"""
    if (signal_target != null) result += """signal_target=$signal_target"""
    if (target != null) result += """target=$target"""
    return result.joinToString(prefix = "ConferenceSignalSendReq{", separator = ", ", postfix = "}")
  }

  /**
   * Kotlin uses this in place of the hidden newBuilder. Any argument left out keeps this message's
   * value, including its unknown fields.
   */
  public fun copy(
    conference_id: String? = this.conference_id,
    signal: ConferenceSignalPacket? = this.signal,
    signal_target: Boolean? = this.signal_target,
    target: ConferenceSignalClient? = this.target,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceSignalSendReq = ConferenceSignalSendReq(conference_id, signal, signal_target, target,
      unknownFields)

  /**
   * The setters are chainable and each returns the same Builder. Nothing is checked before build.
   */
  public class Builder : Message.Builder<ConferenceSignalSendReq, Builder>() {
    @JvmField
    public var conference_id: String? = null

    @JvmField
    public var signal: ConferenceSignalPacket? = null

    @JvmField
    public var signal_target: Boolean? = null

    @JvmField
    public var target: ConferenceSignalClient? = null

    public fun conference_id(conference_id: String?): Builder {
      this.conference_id = conference_id
      return this
    }

    public fun signal(signal: ConferenceSignalPacket?): Builder {
      this.signal = signal
      return this
    }

    public fun signal_target(signal_target: Boolean?): Builder {
      this.signal_target = signal_target
      return this
    }

    public fun target(target: ConferenceSignalClient?): Builder {
      this.target = target
      return this
    }

    // buildUnknownFields returns whatever addUnknownFields gathered, such as the bytes copied in
    // by newBuilder.
    public override fun build(): ConferenceSignalSendReq = ConferenceSignalSendReq(
      conference_id = conference_id,
      signal = signal,
      signal_target = signal_target,
      target = target,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * LENGTH_DELIMITED means that, when this message is nested inside another, it is written as a
     * length-prefixed block. The type URL and PROTO_2 describe the message for the library.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceSignalSendReq> = object :
        ProtoAdapter<ConferenceSignalSendReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalSendReq::class, 
      "type.googleapis.com/ConferenceSignalSendReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // The result must match what encode writes, byte for byte. It is the sum of each tagged
      // field's size plus the raw unknown bytes, and absent fields add 0.
      public override fun encodedSize(value: ConferenceSignalSendReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.conference_id)
        size += ConferenceSignalPacket.ADAPTER.encodedSizeWithTag(2, value.signal)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.signal_target)
        size += ConferenceSignalClient.ADAPTER.encodedSizeWithTag(4, value.target)
        return size
      }

      // Fields are written in tag order 1 to 4, then the preserved unknown bytes are appended
      // unchanged.
      public override fun encode(writer: ProtoWriter, value: ConferenceSignalSendReq): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conference_id)
        ConferenceSignalPacket.ADAPTER.encodeWithTag(writer, 2, value.signal)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.signal_target)
        ConferenceSignalClient.ADAPTER.encodeWithTag(writer, 4, value.target)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ConferenceSignalSendReq {
        var conference_id: String? = null
        var signal: ConferenceSignalPacket? = null
        var signal_target: Boolean? = null
        var target: ConferenceSignalClient? = null
        // forEachTag reads records until the message ends and returns the bytes of every tag sent
        // to readUnknownField. If a tag appears twice, the later value overwrites the earlier one,
        // for the nested messages as well as the scalars.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> conference_id = ProtoAdapter.STRING.decode(reader)
            2 -> signal = ConferenceSignalPacket.ADAPTER.decode(reader)
            3 -> signal_target = ProtoAdapter.BOOL.decode(reader)
            4 -> target = ConferenceSignalClient.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalSendReq(
          conference_id = conference_id,
          signal = signal,
          signal_target = signal_target,
          target = target,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the two nested messages and drops the unknown fields.
      // conference_id and signal_target are kept as they are.
      public override fun redact(value: ConferenceSignalSendReq): ConferenceSignalSendReq = value.copy(
        signal = value.signal?.let(ConferenceSignalPacket.ADAPTER::redact),
        target = value.target?.let(ConferenceSignalClient.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling encodes the message with ADAPTER, so the parceled form and the wire format stay in
     * step.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceSignalSendReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
