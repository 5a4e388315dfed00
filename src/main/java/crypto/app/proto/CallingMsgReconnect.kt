/*
 * Defines a proto2 message with a user and a device identifier, four repeated string lists and an
 * optional noudp flag, along with its Wire adapter for binary encoding and an Android Parcelable
 * creator. Instances come from the constructor, the Builder, copy or ADAPTER.decode, and every one
 * of these paths ends in the primary constructor, which turns each list argument into the stored
 * read-only list. The adapter writes tags 1 to 7 in order and then any unknown field bytes kept
 * from decoding. encodedSize adds up the same pieces, so the two have to change together. equals,
 * hashCode, toString, newBuilder and copy each cover all seven fields plus unknownFields, so a new
 * field must be added to each of them.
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

class CallingMsgReconnect(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val user_id: String? = null,
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val device_id: String? = null,
  candidates_rtp: List<String> = emptyList(),
  candidates_rtcp: List<String> = emptyList(),
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val noudp: Boolean? = null,
  candidates6_rtp: List<String> = emptyList(),
  candidates6_rtcp: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CallingMsgReconnect, CallingMsgReconnect.Builder>(ADAPTER, unknownFields) {
  /**
   * Field 3 as stored: the constructor parameter of the same name passes through Wire's
   * immutableCopyOf with its field name. The message therefore holds a read-only list and not the
   * caller's, the Builder's or the decoder's mutable list.
   */
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
  )
  @JvmField
  val candidates_rtp: List<String> = immutableCopyOf("candidates_rtp", candidates_rtp)

  /**
   * Handled the same way as candidates_rtp, for tag 4; tags 6 and 7 below follow the same rule.
   */
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
  )
  @JvmField
  val candidates_rtcp: List<String> = immutableCopyOf("candidates_rtcp", candidates_rtcp)

  @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
  )
  @JvmField
  val candidates6_rtp: List<String> = immutableCopyOf("candidates6_rtp", candidates6_rtp)

  @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
  )
  @JvmField
  val candidates6_rtcp: List<String> = immutableCopyOf("candidates6_rtcp", candidates6_rtcp)

  /**
   * Copies every field into a fresh Builder. The lists are handed over as this message's read-only
   * lists, so code using the Builder must replace a list through a setter or an assignment and not
   * add to it. unknownFields are carried over so that build() emits them again.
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
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknownFields first, then each field. Lists compare element by element in order, so
   * the same candidates in a different order make two messages unequal. A message decoded with
   * unrecognised tags is unequal to one built with the same known fields.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallingMsgReconnect) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (candidates_rtp != other.candidates_rtp) return false
    if (candidates_rtcp != other.candidates_rtcp) return false
    if (noudp != other.noudp) return false
    if (candidates6_rtp != other.candidates6_rtp) return false
    if (candidates6_rtcp != other.candidates6_rtcp) return false
    return true
  }

  /**
   * Computes the hash lazily and caches it in the inherited hashCode field, where 0 means not yet
   * computed, so a hash that works out to exactly 0 is recomputed on every call. Each step
   * multiplies the running value by 37 and adds the next field's hash, and null scalars add 0, so
   * field order affects the result.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + candidates_rtp.hashCode()
      result = result * 37 + candidates_rtcp.hashCode()
      result = result * 37 + (noudp?.hashCode() ?: 0)
      result = result * 37 + candidates6_rtp.hashCode()
      result = result * 37 + candidates6_rtcp.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Lists only the fields that are set: null scalars and empty lists are skipped, strings and
   * lists pass through sanitize, and the Boolean is printed as is. With user_id set, noudp false
   * and nothing else set, the output has the form CallingMsgReconnect{user_id=..., noudp=false};
   * with nothing set it is CallingMsgReconnect{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    if (candidates_rtp.isNotEmpty()) result += """candidates_rtp=${sanitize(candidates_rtp)}"""
    if (candidates_rtcp.isNotEmpty()) result += """candidates_rtcp=${sanitize(candidates_rtcp)}"""
    if (noudp != null) result += """noudp=$noudp"""
    if (candidates6_rtp.isNotEmpty()) result += """candidates6_rtp=${sanitize(candidates6_rtp)}"""
    if (candidates6_rtcp.isNotEmpty()) result += """candidates6_rtcp=${sanitize(candidates6_rtcp)}"""
    return result.joinToString(prefix = "CallingMsgReconnect{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value. The constructor receives the arguments by
   * position, so their order here must follow the constructor's parameter order, and the new
   * instance runs the lists through immutableCopyOf again.
   */
  fun copy(
    user_id: String? = this.user_id,
    device_id: String? = this.device_id,
    candidates_rtp: List<String> = this.candidates_rtp,
    candidates_rtcp: List<String> = this.candidates_rtcp,
    noudp: Boolean? = this.noudp,
    candidates6_rtp: List<String> = this.candidates6_rtp,
    candidates6_rtcp: List<String> = this.candidates6_rtcp,
    unknownFields: ByteString = this.unknownFields,
  ): CallingMsgReconnect = CallingMsgReconnect(user_id, device_id, candidates_rtp, candidates_rtcp, noudp,
      candidates6_rtp, candidates6_rtcp, unknownFields)

  /**
   * Mutable counterpart filled by newBuilder. Its fields start as null or empty, which matches a
   * message with nothing set.
   */
  class Builder : Message.Builder<CallingMsgReconnect, Builder>() {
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

    // Goes through the primary constructor, which makes read-only list copies. buildUnknownFields
    // supplies whatever unknown bytes were added, such as those carried in by newBuilder.
    override fun build(): CallingMsgReconnect = CallingMsgReconnect(
        user_id = user_id,
        device_id = device_id,
        candidates_rtp = candidates_rtp,
        candidates_rtcp = candidates_rtcp,
        noudp = noudp,
        candidates6_rtp = candidates6_rtp,
        candidates6_rtcp = candidates6_rtcp,
        unknownFields = buildUnknownFields()
    )

    fun user_id(user_id: String?) = apply { this.user_id = user_id }

    fun device_id(device_id: String?) = apply { this.device_id = device_id }

    // Rejects a list that holds null elements through checkElementsNotNull, then replaces any
    // earlier list instead of appending to it. Assigning the @JvmField directly bypasses this
    // setter's check.
    fun candidates_rtp(candidates_rtp: List<String>) = apply {
        checkElementsNotNull(candidates_rtp)
        this.candidates_rtp = candidates_rtp
    }

    fun candidates_rtcp(candidates_rtcp: List<String>) = apply {
        checkElementsNotNull(candidates_rtcp)
        this.candidates_rtcp = candidates_rtcp
    }

    fun noudp(noudp: Boolean?) = apply { this.noudp = noudp }

    fun candidates6_rtp(candidates6_rtp: List<String>) = apply {
        checkElementsNotNull(candidates6_rtp)
        this.candidates6_rtp = candidates6_rtp
    }

    fun candidates6_rtcp(candidates6_rtcp: List<String>) = apply {
        checkElementsNotNull(candidates6_rtcp)
        this.candidates6_rtcp = candidates6_rtcp
    }
  }

  companion object {
    /**
     * Ties the message to its length-delimited wire form under proto2 syntax. CREATOR reuses it,
     * so the Parcelable form is the same protobuf bytes.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CallingMsgReconnect> = object :
        ProtoAdapter<CallingMsgReconnect>(
          FieldEncoding.LENGTH_DELIMITED, 
          CallingMsgReconnect::class, 
          "type.googleapis.com/CallingMsgReconnect", 
          Syntax.PROTO_2, 
          null
        ) {
      // Must give exactly the byte count that encode writes. Absent scalars add 0, and each list
      // element carries its own tag key. For example, user_id "ab" costs 4 bytes (key, length, two
      // data bytes), noudp true costs 2, and candidates_rtp with two one-character strings costs 6
      // (key, length and data byte per element).
      override fun encodedSize(value: CallingMsgReconnect): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.candidates_rtp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.candidates_rtcp)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.noudp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.candidates6_rtp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.candidates6_rtcp)
        return size
      }

      // Writes the known fields in ascending tag order. Null scalars write nothing and so do empty
      // lists. The saved unknown bytes go last and unchanged, so a decode followed by an encode
      // keeps fields this class does not recognise.
      override fun encode(writer: ProtoWriter, value: CallingMsgReconnect) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.candidates_rtp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.candidates_rtcp)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.noudp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.candidates6_rtp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.candidates6_rtcp)
        writer.writeBytes(value.unknownFields)
      }

      // Reads tags until the message ends. Each occurrence of a repeated tag appends one string,
      // so elements keep their wire order, while for tags 1, 2 and 5 a later occurrence overwrites
      // an earlier one. Any other tag is read as unknown and collected into the ByteString that
      // forEachTag returns. Absent fields stay null or empty, and noudp is not set to
      // DEFAULT_NOUDP.
      override fun decode(reader: ProtoReader): CallingMsgReconnect {
        var user_id: String? = null
        var device_id: String? = null
        val candidates_rtp = mutableListOf<String>()
        val candidates_rtcp = mutableListOf<String>()
        var noudp: Boolean? = null
        val candidates6_rtp = mutableListOf<String>()
        val candidates6_rtcp = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> candidates_rtp.add(ProtoAdapter.STRING.decode(reader))
            4 -> candidates_rtcp.add(ProtoAdapter.STRING.decode(reader))
            5 -> noudp = ProtoAdapter.BOOL.decode(reader)
            6 -> candidates6_rtp.add(ProtoAdapter.STRING.decode(reader))
            7 -> candidates6_rtcp.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists filled above go to the constructor, which stores read-only copies, so
        // these lists are never exposed.
        return CallingMsgReconnect(
          user_id = user_id,
          device_id = device_id,
          candidates_rtp = candidates_rtp,
          candidates_rtcp = candidates_rtcp,
          noudp = noudp,
          candidates6_rtp = candidates6_rtp,
          candidates6_rtcp = candidates6_rtcp,
          unknownFields = unknownFields
        )
      }
      
      // Clears only unknownFields. No field is marked redacted, so every known value, including
      // both identifiers, stays in the result.
      override fun redact(value: CallingMsgReconnect): CallingMsgReconnect =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    @JvmField
    val CREATOR: Parcelable.Creator<CallingMsgReconnect> = AndroidMessage.newCreator(ADAPTER)

    /**
     * The proto2 default for field 5. noudp itself stays null when the field never appeared, so an
     * absent field and an explicit false remain distinguishable.
     */
    const val DEFAULT_NOUDP = false
  }
}
