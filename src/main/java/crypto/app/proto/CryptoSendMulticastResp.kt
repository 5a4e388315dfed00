/*
 * Holds a response with an optional status, four repeated string lists under tags 2 to 5, and an
 * optional boolean can_selfcast under tag 6, and converts it to and from protobuf bytes through
 * the companion ADAPTER. Decoding sorts each incoming tag into its field: strings for tags 2 to 5
 * are appended to their lists in wire order, and unknown tags are kept as raw bytes. encode and
 * encodedSize go through the fields in tag order and then add the unknown bytes, and equals and
 * hashCode cover every field plus unknownFields. Builder mirrors the fields for building changed
 * copies, and CREATOR parcels the message through ADAPTER.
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
 * can_selfcast is a nullable Boolean so that absent (null) stays distinct from an explicit false,
 * which is still written to the wire.
 */
public class CryptoSendMulticastResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  unreachable_remotes: List<String> = emptyList(),
  blocked: List<String> = emptyList(),
  missing_remotes: List<String> = emptyList(),
  failed_remotes: List<String> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val can_selfcast: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoSendMulticastResp, CryptoSendMulticastResp.Builder>(ADAPTER, unknownFields) {
  /**
   * The four list properties are declared in the body because each constructor argument first
   * passes through immutableCopyOf with its field name. The tags run 2, 3, 4 and 5 in declaration
   * order.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val unreachable_remotes: List<String> = immutableCopyOf("unreachable_remotes", unreachable_remotes)

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val blocked: List<String> = immutableCopyOf("blocked", blocked)

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val missing_remotes: List<String> = immutableCopyOf("missing_remotes", missing_remotes)

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val failed_remotes: List<String> = immutableCopyOf("failed_remotes", failed_remotes)

  /**
   * The builder receives the same list references the message holds, so build can start from the
   * message's current values.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.unreachable_remotes = unreachable_remotes
    builder.blocked = blocked
    builder.missing_remotes = missing_remotes
    builder.failed_remotes = failed_remotes
    builder.can_selfcast = can_selfcast
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoSendMulticastResp) return false
    // Unknown bytes are compared first. Every list comparison depends on order, so identical
    // strings in a different order make two responses unequal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (unreachable_remotes != other.unreachable_remotes) return false
    if (blocked != other.blocked) return false
    if (missing_remotes != other.missing_remotes) return false
    if (failed_remotes != other.failed_remotes) return false
    if (can_selfcast != other.can_selfcast) return false
    return true
  }

  /**
   * The cached hash folds seven terms in this order: unknownFields, status, the four lists and
   * can_selfcast, each step multiplying by 37 and adding the next hash. Null status or
   * can_selfcast adds 0, and 0 in super.hashCode means not computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + unreachable_remotes.hashCode()
      result = result * 37 + blocked.hashCode()
      result = result * 37 + missing_remotes.hashCode()
      result = result * 37 + failed_remotes.hashCode()
      result = result * 37 + (can_selfcast?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // Empty lists are skipped, and non-empty ones go through sanitize as a whole. A response with
    // only status "ok" and can_selfcast true prints CryptoSendMulticastResp{status=ok,
    // can_selfcast=true}.
    if (unreachable_remotes.isNotEmpty()) result += """unreachable_remotes=${sanitize(unreachable_remotes)}"""
    if (blocked.isNotEmpty()) result += """blocked=${sanitize(blocked)}"""
    if (missing_remotes.isNotEmpty()) result += """missing_remotes=${sanitize(missing_remotes)}"""
    if (failed_remotes.isNotEmpty()) result += """failed_remotes=${sanitize(failed_remotes)}"""
    if (can_selfcast != null) result += """can_selfcast=${can_selfcast}"""
    return result.joinToString(prefix = "CryptoSendMulticastResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    unreachable_remotes: List<String> = this.unreachable_remotes,
    blocked: List<String> = this.blocked,
    missing_remotes: List<String> = this.missing_remotes,
    failed_remotes: List<String> = this.failed_remotes,
    can_selfcast: Boolean? = this.can_selfcast,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoSendMulticastResp = CryptoSendMulticastResp(status, unreachable_remotes, blocked, missing_remotes, failed_remotes, can_selfcast, unknownFields)

  public class Builder : Message.Builder<CryptoSendMulticastResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var unreachable_remotes: List<String> = emptyList()

    @JvmField
    public var blocked: List<String> = emptyList()

    @JvmField
    public var missing_remotes: List<String> = emptyList()

    @JvmField
    public var failed_remotes: List<String> = emptyList()

    @JvmField
    public var can_selfcast: Boolean? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun unreachable_remotes(unreachable_remotes: List<String>): Builder {
      // Rejects a list with a null element. The setters for tags 3 to 5 apply the same check
      // before storing.
      checkElementsNotNull(unreachable_remotes)
      this.unreachable_remotes = unreachable_remotes
      return this
    }

    public fun blocked(blocked: List<String>): Builder {
      checkElementsNotNull(blocked)
      this.blocked = blocked
      return this
    }

    public fun missing_remotes(missing_remotes: List<String>): Builder {
      checkElementsNotNull(missing_remotes)
      this.missing_remotes = missing_remotes
      return this
    }

    public fun failed_remotes(failed_remotes: List<String>): Builder {
      checkElementsNotNull(failed_remotes)
      this.failed_remotes = failed_remotes
      return this
    }

    public fun can_selfcast(can_selfcast: Boolean?): Builder {
      this.can_selfcast = can_selfcast
      return this
    }

    override fun build(): CryptoSendMulticastResp = CryptoSendMulticastResp(
      status = status,
      unreachable_remotes = unreachable_remotes,
      blocked = blocked,
      missing_remotes = missing_remotes,
      failed_remotes = failed_remotes,
      can_selfcast = can_selfcast,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoSendMulticastResp> = object : ProtoAdapter<CryptoSendMulticastResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoSendMulticastResp::class,
      "type.googleapis.com/CryptoSendMulticastResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: CryptoSendMulticastResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // A repeated string costs one key byte, a length varint and its bytes for each element.
        // ["a", "bc"] adds (1+1+1) + (1+1+2) = 7, and an empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.unreachable_remotes)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.blocked)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.missing_remotes)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.failed_remotes)
        // A non-null Boolean costs 1 key byte plus 1 value byte, 2 in all, for false as well as
        // true; a null adds 0.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.can_selfcast)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoSendMulticastResp) {
        // This order must match encodedSize term for term, or the written bytes and the reported
        // size will differ.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.unreachable_remotes)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.blocked)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.missing_remotes)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.failed_remotes)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.can_selfcast)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoSendMulticastResp {
        var status: String? = null
        val unreachable_remotes = mutableListOf<String>()
        val blocked = mutableListOf<String>()
        val missing_remotes = mutableListOf<String>()
        val failed_remotes = mutableListOf<String>()
        var can_selfcast: Boolean? = null
        // Tags can arrive in any order and repeat. Each occurrence of tags 2 to 5 appends one
        // string to its list, while tags 1 and 6 keep their last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // A record under tag 2 adds exactly one element, so ["x", "y"] arrives as two separate
            // tag-2 records.
            2 -> unreachable_remotes.add(ProtoAdapter.STRING.decode(reader))
            3 -> blocked.add(ProtoAdapter.STRING.decode(reader))
            4 -> missing_remotes.add(ProtoAdapter.STRING.decode(reader))
            5 -> failed_remotes.add(ProtoAdapter.STRING.decode(reader))
            6 -> can_selfcast = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoSendMulticastResp(
          status = status,
          unreachable_remotes = unreachable_remotes,
          blocked = blocked,
          missing_remotes = missing_remotes,
          failed_remotes = failed_remotes,
          can_selfcast = can_selfcast,
          unknownFields = unknownFields
        )
      }

      // No field here is cleared: status, all four lists and can_selfcast are copied unchanged,
      // and only unknownFields is emptied.
      override fun redact(`value`: CryptoSendMulticastResp): CryptoSendMulticastResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoSendMulticastResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
