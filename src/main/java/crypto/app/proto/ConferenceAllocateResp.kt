/*
 * Holds a proto2 reply made of a status string, a conference_id string and a 32-bit
 * conference_index, and encodes or decodes it as protobuf bytes through the companion ADAPTER.
 * Instances are immutable. Builder gathers fields with chained setters, build() creates the
 * message, and newBuilder() turns an existing message back into a Builder. Records with tags other
 * than 1, 2 and 3 are collected during decode and written again, after the known fields, on
 * encode.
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
 * conference_index is a nullable Int, so a missing tag 3 stays distinguishable from an index of 0.
 */
public class ConferenceAllocateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val conference_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val conference_index: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceAllocateResp, ConferenceAllocateResp.Builder>(ADAPTER, unknownFields) {
  /**
   * The copy includes the unknown bytes, so build() on this Builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.conference_id = conference_id
    builder.conference_index = conference_index
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the unknown bytes first, then each field. A null index is not equal to 0.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceAllocateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (conference_id != other.conference_id) return false
    if (conference_index != other.conference_index) return false
    return true
  }

  /**
   * The stored hash in the base class is reused once it is non-zero. Null fields contribute 0 to
   * the sum.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (conference_id?.hashCode() ?: 0)
      result = result * 37 + (conference_index?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Strings pass through sanitize and the index prints as a plain number. Only null fields are
   * left out, so an index of 0 is still printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (conference_id != null) result += """conference_id=${sanitize(conference_id)}"""
    if (conference_index != null) result += """conference_index=${conference_index}"""
    return result.joinToString(prefix = "ConferenceAllocateResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, including the unknown bytes.
   */
  public fun copy(
    status: String? = this.status,
    conference_id: String? = this.conference_id,
    conference_index: Int? = this.conference_index,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceAllocateResp = ConferenceAllocateResp(status, conference_id, conference_index, unknownFields)

  public class Builder : Message.Builder<ConferenceAllocateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var conference_id: String? = null

    @JvmField
    public var conference_index: Int? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun conference_id(conference_id: String?): Builder {
      this.conference_id = conference_id
      return this
    }

    // Each setter returns the same Builder, so calls can be chained before build().
    public fun conference_index(conference_index: Int?): Builder {
      this.conference_index = conference_index
      return this
    }

    override fun build(): ConferenceAllocateResp = ConferenceAllocateResp(
      status = status,
      conference_id = conference_id,
      conference_index = conference_index,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceAllocateResp> = object : ProtoAdapter<ConferenceAllocateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ConferenceAllocateResp::class,
      "type.googleapis.com/ConferenceAllocateResp",
      Syntax.PROTO_2,
      null
    ) {
      // An index of 7 costs 2 bytes: 1 key byte and 1 varint byte. A negative index such as -1
      // costs 11 bytes, because INT32 sign-extends negatives to a 10-byte varint.
      override fun encodedSize(`value`: ConferenceAllocateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.conference_id)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.conference_index)
        return size
      }

      // The write order follows the tags, and the unknown bytes go last so that known fields come
      // out ahead of preserved ones.
      override fun encode(writer: ProtoWriter, `value`: ConferenceAllocateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.conference_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conference_index)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceAllocateResp {
        var status: String? = null
        var conference_id: String? = null
        var conference_index: Int? = null
        // Records are read in arrival order, and a later tag-3 record replaces an earlier one. An
        // empty input yields an instance with every field null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> conference_id = ProtoAdapter.STRING.decode(reader)
            3 -> conference_index = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceAllocateResp(
          status = status,
          conference_id = conference_id,
          conference_index = conference_index,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps status, conference_id and conference_index and clears only the unknown
      // bytes.
      override fun redact(`value`: ConferenceAllocateResp): ConferenceAllocateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling writes the ADAPTER encoding and reads it back with the same adapter.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceAllocateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
