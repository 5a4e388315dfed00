/*
 * Carries a protobuf version 2 call offer made of two optional strings, four repeated string lists
 * of candidates and two optional flags, with any unrecognised fields kept as raw bytes. Incoming
 * bytes go through ADAPTER.decode into the constructor, and outgoing messages go through
 * encodedSize and encode in tag order. Changes are made by taking newBuilder or copy, setting
 * values and building a new instance, because the message itself is immutable. The hash is
 * computed once and cached in the base class, and CREATOR lets Android parcels carry the message
 * through the same adapter.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The list parameters are plain constructor arguments, not properties. Each is passed through
 * immutableCopyOf into the annotated properties declared in the class body, so later changes to a
 * caller's list are not seen by the message.
 */
class CallingMsgOffer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val device_id: String? = null,
  candidates_rtp: List<String> = emptyList(),
  candidates_rtcp: List<String> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val noudp: Boolean? = null,
  candidates6_rtp: List<String> = emptyList(),
  candidates6_rtcp: List<String> = emptyList(),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val data_call: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallingMsgOffer, CallingMsgOffer.Builder>(ADAPTER, unknownFields) {
  /**
   * Repeated fields are declared in the body so that the copy step can run, and their tags (3, 4,
   * 6 and 7) must stay in step with encode, encodedSize and decode.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  val candidates_rtp: List<String> = immutableCopyOf("candidates_rtp", candidates_rtp)

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  val candidates_rtcp: List<String> = immutableCopyOf("candidates_rtcp", candidates_rtcp)

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  val candidates6_rtp: List<String> = immutableCopyOf("candidates6_rtp", candidates6_rtp)

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  val candidates6_rtcp: List<String> = immutableCopyOf("candidates6_rtcp", candidates6_rtcp)

  /**
   * Lists are handed to the builder as they are; the builder's list setters reject null elements,
   * but these direct assignments skip that check.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.device_id = device_id
    builder.candidates_rtp = candidates_rtp
    builder.candidates_rtcp = candidates_rtcp
    builder.noudp = noudp
    builder.candidates6_rtp = candidates6_rtp
    builder.candidates6_rtcp = candidates6_rtcp
    builder.data_call = data_call
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same known values but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgOffer) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (candidates_rtp != other.candidates_rtp) return false
    if (candidates_rtcp != other.candidates_rtcp) return false
    if (noudp != other.noudp) return false
    if (candidates6_rtp != other.candidates6_rtp) return false
    if (candidates6_rtcp != other.candidates6_rtcp) return false
    if (data_call != other.data_call) return false
    return true
  }

  /**
   * A cached value of 0 means not computed yet. If the real result is 0, it is recomputed on every
   * call. A null field adds 0, because Kotlin's hashCode on null gives 0, so an unset user_id adds
   * nothing beyond the multiply by 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + candidates_rtp.hashCode()
      result = result * 37 + candidates_rtcp.hashCode()
      result = result * 37 + noudp.hashCode()
      result = result * 37 + candidates6_rtp.hashCode()
      result = result * 37 + candidates6_rtcp.hashCode()
      result = result * 37 + data_call.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null flags, null strings and empty lists are left out. For example, user_id "ab" with noudp
   * true and nothing else set prints CallingMsgOffer{user_id=ab, noudp=true}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    if (candidates_rtp.isNotEmpty()) result += """candidates_rtp=${sanitize(candidates_rtp)}"""
    if (candidates_rtcp.isNotEmpty()) result += """candidates_rtcp=${sanitize(candidates_rtcp)}"""
    if (noudp != null) result += """noudp=$noudp"""
    if (candidates6_rtp.isNotEmpty()) result += """candidates6_rtp=${sanitize(candidates6_rtp)}"""
    if (candidates6_rtcp.isNotEmpty()) result +=
        """candidates6_rtcp=${sanitize(candidates6_rtcp)}"""
    if (data_call != null) result += """data_call=$data_call"""
    return result.joinToString(prefix = "CallingMsgOffer{", separator = ", ", postfix = "}")
  }

  /**
   * Unnamed arguments keep the current values, and the lists are copied again by the constructor.
   */
  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    candidates_rtp: List<String> = this.candidates_rtp,
    candidates_rtcp: List<String> = this.candidates_rtcp,
    noudp: Boolean? = this.noudp,
    candidates6_rtp: List<String> = this.candidates6_rtp,
    candidates6_rtcp: List<String> = this.candidates6_rtcp,
    data_call: Boolean? = this.data_call,
    unknownFields: ByteString = this.unknownFields
  ): CallingMsgOffer = CallingMsgOffer(user_id, device_id, candidates_rtp, candidates_rtcp, noudp,
      candidates6_rtp, candidates6_rtcp, data_call, unknownFields)

  /**
   * Fields start unset: null for strings and flags, and empty for lists. build therefore gives
   * null, not the DEFAULT constants, for flags that were never set.
   */
  class Builder : Message.Builder<CallingMsgOffer, CallingMsgOffer.Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var device_id: String? = null

    @JvmField
    var candidates_rtp: List<String> = emptyList()

    @JvmField
    var candidates_rtcp: List<String> = emptyList()

    @JvmField
    var noudp: Boolean? = null

    @JvmField
    var candidates6_rtp: List<String> = emptyList()

    @JvmField
    var candidates6_rtcp: List<String> = emptyList()

    @JvmField
    var data_call: Boolean? = null

    fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    // A list with a null element is rejected here before it is stored.
    fun candidates_rtp(candidates_rtp: List<String>): Builder {
      checkElementsNotNull(candidates_rtp)
      this.candidates_rtp = candidates_rtp
      return this
    }

    fun candidates_rtcp(candidates_rtcp: List<String>): Builder {
      checkElementsNotNull(candidates_rtcp)
      this.candidates_rtcp = candidates_rtcp
      return this
    }

    fun noudp(noudp: Boolean?): Builder {
      this.noudp = noudp
      return this
    }

    fun candidates6_rtp(candidates6_rtp: List<String>): Builder {
      checkElementsNotNull(candidates6_rtp)
      this.candidates6_rtp = candidates6_rtp
      return this
    }

    fun candidates6_rtcp(candidates6_rtcp: List<String>): Builder {
      checkElementsNotNull(candidates6_rtcp)
      this.candidates6_rtcp = candidates6_rtcp
      return this
    }

    fun data_call(data_call: Boolean?): Builder {
      this.data_call = data_call
      return this
    }

    // Unknown fields come from whatever was passed to addUnknownFields, for example by newBuilder.
    override fun build(): CallingMsgOffer = CallingMsgOffer(
      user_id = user_id,
      device_id = device_id,
      candidates_rtp = candidates_rtp,
      candidates_rtcp = candidates_rtcp,
      noudp = noudp,
      candidates6_rtp = candidates6_rtp,
      candidates6_rtcp = candidates6_rtcp,
      data_call = data_call,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgOffer> = object : ProtoAdapter<CallingMsgOffer>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallingMsgOffer::class, 
      "type.googleapis.com/CallingMsgOffer", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must add up exactly what encode writes, so a field added to one must be added to the
      // other. Null and empty fields add 0. For example, user_id "ab" costs 4 bytes (key, length
      // and two payload bytes), and noudp true costs 2.
      override fun encodedSize(value: CallingMsgOffer): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.candidates_rtp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.candidates_rtcp)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.noudp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.candidates6_rtp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.candidates6_rtcp)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.data_call)
        return size
      }

      // Known fields are written in tag order, and unknown bytes are appended last. After a decode
      // and re-encode, unrecognised fields therefore move to the end.
      override fun encode(writer: ProtoWriter, value: CallingMsgOffer) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.candidates_rtp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.candidates_rtcp)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.noudp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.candidates6_rtp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.candidates6_rtcp)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.data_call)
        writer.writeBytes(value.unknownFields)
      }

      // Repeated tags append one string per occurrence, while a single-value tag seen twice keeps
      // the last value. A flag absent from the input stays null.
      override fun decode(reader: ProtoReader): CallingMsgOffer {
        var user_id: String? = null
        var device_id: String? = null
        val candidates_rtp = mutableListOf<String>()
        val candidates_rtcp = mutableListOf<String>()
        var noudp: Boolean? = null
        val candidates6_rtp = mutableListOf<String>()
        val candidates6_rtcp = mutableListOf<String>()
        var data_call: Boolean? = null
        // Tags outside 1 to 8 are kept by readUnknownField, and forEachTag returns them as the
        // bytes stored in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> candidates_rtp.add(ProtoAdapter.STRING.decode(reader))
            4 -> candidates_rtcp.add(ProtoAdapter.STRING.decode(reader))
            5 -> noudp = ProtoAdapter.BOOL.decode(reader)
            6 -> candidates6_rtp.add(ProtoAdapter.STRING.decode(reader))
            7 -> candidates6_rtcp.add(ProtoAdapter.STRING.decode(reader))
            8 -> data_call = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallingMsgOffer(
          user_id = user_id,
          device_id = device_id,
          candidates_rtp = candidates_rtp,
          candidates_rtcp = candidates_rtcp,
          noudp = noudp,
          candidates6_rtp = candidates6_rtp,
          candidates6_rtcp = candidates6_rtcp,
          data_call = data_call,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped, because no known field is marked for redaction, so ids
      // and candidates stay in the result.
      override fun redact(value: CallingMsgOffer): CallingMsgOffer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels hold the message in the same encoded form that ADAPTER produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgOffer> = newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

    /**
     * Neither the constructor, the builder nor decode substitutes this constant for a null noudp.
     * A reader that wants false for an absent flag has to apply it.
     */
    const val DEFAULT_NOUDP: Boolean = false

    /**
     * This works the same way for data_call, which stays null when it is absent instead of turning
     * into this false value.
     */
    const val DEFAULT_DATA_CALL: Boolean = false
  }
}
