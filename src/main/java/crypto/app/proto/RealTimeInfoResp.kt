/*
 * Models a response with an optional status, an optional fragment_count, an optional eof flag and
 * a repeated list of RealTimeInfoDuration messages, and converts it to and from protobuf bytes
 * with the companion ADAPTER. Decoding collects the scalars as they appear and appends one
 * RealTimeInfoDuration per tag-4 record. It then calls the constructor, which stores an immutable
 * copy of the list. Builder, newBuilder and copy all funnel back through that constructor, so
 * every instance holds an immutable list. Unrecognized tags ride along in unknownFields through
 * decode, encode, equals and Parcel transfer.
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

public class RealTimeInfoResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val fragment_count: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val eof: Boolean? = null,
  fragment_durations: List<RealTimeInfoDuration> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RealTimeInfoResp, RealTimeInfoResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Declared in the body rather than the constructor so the passed list can be replaced by
   * immutableCopyOf, which keeps later changes to the caller's list from showing up here.
   */
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.RealTimeInfoDuration#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val fragment_durations: List<RealTimeInfoDuration> = immutableCopyOf("fragment_durations", fragment_durations)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.fragment_count = fragment_count
    builder.eof = eof
    // Sharing the list is fine because it is immutable; the builder's setter replaces it rather
    // than adding to it.
    builder.fragment_durations = fragment_durations
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RealTimeInfoResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (fragment_count != other.fragment_count) return false
    if (eof != other.eof) return false
    if (fragment_durations != other.fragment_durations) return false
    return true
  }

  /**
   * Fields are folded in declaration order, each step computing result * 37 + hash, with null
   * counting as 0; an empty list still contributes its own list hash. Example: with an
   * unknownFields hash of 1, a status hash of 2 and both other scalars null, the running value
   * goes 39, 1443, 53391, then 53391 * 37 plus the list hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (fragment_count?.hashCode() ?: 0)
      result = result * 37 + (eof?.hashCode() ?: 0)
      result = result * 37 + fragment_durations.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (fragment_count != null) result += """fragment_count=${fragment_count}"""
    if (eof != null) result += """eof=${eof}"""
    // An empty list is left out, so a message with nothing set prints as RealTimeInfoResp{}.
    if (fragment_durations.isNotEmpty()) result += """fragment_durations=${fragment_durations}"""
    return result.joinToString(prefix = "RealTimeInfoResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    fragment_count: Int? = this.fragment_count,
    eof: Boolean? = this.eof,
    fragment_durations: List<RealTimeInfoDuration> = this.fragment_durations,
    unknownFields: ByteString = this.unknownFields,
  ): RealTimeInfoResp = RealTimeInfoResp(status, fragment_count, eof, fragment_durations, unknownFields)

  public class Builder : Message.Builder<RealTimeInfoResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var fragment_count: Int? = null

    @JvmField
    public var eof: Boolean? = null

    @JvmField
    public var fragment_durations: List<RealTimeInfoDuration> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun fragment_count(fragment_count: Int?): Builder {
      this.fragment_count = fragment_count
      return this
    }

    public fun eof(eof: Boolean?): Builder {
      this.eof = eof
      return this
    }

    public fun fragment_durations(fragment_durations: List<RealTimeInfoDuration>): Builder {
      // checkElementsNotNull throws if the list contains a null element, before anything is
      // stored.
      checkElementsNotNull(fragment_durations)
      this.fragment_durations = fragment_durations
      return this
    }

    override fun build(): RealTimeInfoResp = RealTimeInfoResp(
      status = status,
      fragment_count = fragment_count,
      eof = eof,
      fragment_durations = fragment_durations,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RealTimeInfoResp> = object : ProtoAdapter<RealTimeInfoResp>(
      FieldEncoding.LENGTH_DELIMITED,
      RealTimeInfoResp::class,
      "type.googleapis.com/RealTimeInfoResp",
      Syntax.PROTO_2,
      null
    ) {
      // The repeated adapter writes one tagged record per element, so the total is the sum of each
      // element's tagged size. This must match encode byte for byte, because the result becomes
      // the length prefix when the message is nested.
      override fun encodedSize(`value`: RealTimeInfoResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.fragment_count)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.eof)
        size += RealTimeInfoDuration.ADAPTER.asRepeated().encodedSizeWithTag(4, value.fragment_durations)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RealTimeInfoResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fragment_count)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.eof)
        // Elements are written in list order, and an empty list writes nothing for tag 4.
        RealTimeInfoDuration.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.fragment_durations)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RealTimeInfoResp {
        var status: String? = null
        var fragment_count: Int? = null
        var eof: Boolean? = null
        val fragment_durations = mutableListOf<RealTimeInfoDuration>()
        // A second tag-2 or tag-3 record overwrites the first, while every tag-4 record is
        // appended. For example, a payload with three tag-4 records decodes to a list of three in
        // the order received.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> fragment_count = ProtoAdapter.INT32.decode(reader)
            3 -> eof = ProtoAdapter.BOOL.decode(reader)
            4 -> fragment_durations.add(RealTimeInfoDuration.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RealTimeInfoResp(
          status = status,
          fragment_count = fragment_count,
          eof = eof,
          fragment_durations = fragment_durations,
          unknownFields = unknownFields
        )
      }

      // Each duration is passed through its own adapter's redact and the unknown bytes are
      // cleared; status, fragment_count and eof stay as they are.
      override fun redact(`value`: RealTimeInfoResp): RealTimeInfoResp = value.copy(
        fragment_durations = value.fragment_durations.redactElements(RealTimeInfoDuration.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<RealTimeInfoResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
