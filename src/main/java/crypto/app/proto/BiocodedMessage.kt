/*
 * Holds one protobuf-2 record with eleven optional fields, three of them repeated lists, and
 * converts it to and from wire bytes through the Wire runtime. The companion ADAPTER does all the
 * byte work. encodedSize and encode walk tags 1 to 11 in order and then append any kept unknown
 * fields, while decode reads tags in whatever order they arrive and collects the ones it does not
 * recognise. Builder holds mutable field values and build() turns them into an immutable instance,
 * newBuilder() goes the other way, and copy() does the same with named arguments. CREATOR reuses
 * ADAPTER so the record can be written to and read from an Android Parcel.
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
 * Every scalar field is nullable and defaults to null, which means absent on the wire: a null
 * field is skipped by encode and adds nothing to encodedSize. The three list parameters are not
 * stored as given; the class body passes them through immutableCopyOf into the public list
 * properties below. unknownFields holds the bytes of tags this class does not recognise, so they
 * survive a decode followed by a re-encode.
 */
public class BiocodedMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val version: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.BiocodedMessageType#ADAPTER"
  )
  @JvmField
  public val message_type: BiocodedMessageType? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val content_id: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val content_group: ByteString? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val content_bytes: ByteString? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val timestamp: Int? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val expires_epoch: Int? = null,
  metadata: List<BiocodedMessageMeta> = emptyList(),
  reports: List<ReportMetaData> = emptyList(),
  accepted_reports: List<BiocodedMessageReportType> = emptyList(),
  @field:WireField(
    tag = 11,
    adapter = "crypto.app.proto.GroupChatInfo#ADAPTER"
  )
  @JvmField
  public val group_chat_info: GroupChatInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BiocodedMessage, BiocodedMessage.Builder>(ADAPTER, unknownFields) {
  // Repeated tag 8, filled from the constructor argument of the same name; tags 9 and 10 below
  // follow the same pattern with their own element adapters.
  @field:WireField(
    tag = 8,
    adapter = "crypto.app.proto.BiocodedMessageMeta#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val metadata: List<BiocodedMessageMeta> = immutableCopyOf("metadata", metadata)

  @field:WireField(
    tag = 9,
    adapter = "crypto.app.proto.ReportMetaData#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val reports: List<ReportMetaData> = immutableCopyOf("reports", reports)

  @field:WireField(
    tag = 10,
    adapter = "crypto.app.proto.BiocodedMessageReportType#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val accepted_reports: List<BiocodedMessageReportType> = immutableCopyOf("accepted_reports", accepted_reports)

  // Carries every field, lists included, and the unknown fields into a fresh Builder, so build()
  // on an unchanged builder gives a message equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.version = version
    builder.message_type = message_type
    builder.content_id = content_id
    builder.content_group = content_group
    builder.content_bytes = content_bytes
    builder.timestamp = timestamp
    builder.expires_epoch = expires_epoch
    builder.metadata = metadata
    builder.reports = reports
    builder.accepted_reports = accepted_reports
    builder.group_chat_info = group_chat_info
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BiocodedMessage) return false
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised tags compare unequal. Lists compare element by element in order, so
    // the same metadata entries in a different order also make the messages unequal.
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (message_type != other.message_type) return false
    if (content_id != other.content_id) return false
    if (content_group != other.content_group) return false
    if (content_bytes != other.content_bytes) return false
    if (timestamp != other.timestamp) return false
    if (expires_epoch != other.expires_epoch) return false
    if (metadata != other.metadata) return false
    if (reports != other.reports) return false
    if (accepted_reports != other.accepted_reports) return false
    if (group_chat_info != other.group_chat_info) return false
    return true
  }

  // The result is cached in the base class's hashCode field, where 0 means not yet computed, so a
  // message whose hash really is 0 recomputes it on every call. Each step multiplies by 37 and
  // adds the next field's hash, or 0 for null, and overflow simply wraps. Example: with
  // unknown-field hash u, version = 2 and message_type null, the first three steps give u, then
  // u*37 + 2, then (u*37 + 2)*37 + 0.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (message_type?.hashCode() ?: 0)
      result = result * 37 + (content_id?.hashCode() ?: 0)
      result = result * 37 + (content_group?.hashCode() ?: 0)
      result = result * 37 + (content_bytes?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (expires_epoch?.hashCode() ?: 0)
      result = result * 37 + metadata.hashCode()
      result = result * 37 + reports.hashCode()
      result = result * 37 + accepted_reports.hashCode()
      result = result * 37 + (group_chat_info?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Prints only fields that are set, leaving out null scalars and empty lists. For example,
  // version = 2 and timestamp = 10 with nothing else set prints BiocodedMessage{version=2,
  // timestamp=10}, and a message with nothing set prints BiocodedMessage{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += """version=${version}"""
    if (message_type != null) result += """message_type=${message_type}"""
    if (content_id != null) result += """content_id=${content_id}"""
    if (content_group != null) result += """content_group=${content_group}"""
    if (content_bytes != null) result += """content_bytes=${content_bytes}"""
    if (timestamp != null) result += """timestamp=${timestamp}"""
    if (expires_epoch != null) result += """expires_epoch=${expires_epoch}"""
    if (metadata.isNotEmpty()) result += """metadata=${metadata}"""
    if (reports.isNotEmpty()) result += """reports=${reports}"""
    if (accepted_reports.isNotEmpty()) result += """accepted_reports=${accepted_reports}"""
    if (group_chat_info != null) result += """group_chat_info=${group_chat_info}"""
    return result.joinToString(prefix = "BiocodedMessage{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this message's value. The result is a new instance made by the
  // primary constructor, so the lists go through immutableCopyOf again.
  public fun copy(
    version: Int? = this.version,
    message_type: BiocodedMessageType? = this.message_type,
    content_id: ByteString? = this.content_id,
    content_group: ByteString? = this.content_group,
    content_bytes: ByteString? = this.content_bytes,
    timestamp: Int? = this.timestamp,
    expires_epoch: Int? = this.expires_epoch,
    metadata: List<BiocodedMessageMeta> = this.metadata,
    reports: List<ReportMetaData> = this.reports,
    accepted_reports: List<BiocodedMessageReportType> = this.accepted_reports,
    group_chat_info: GroupChatInfo? = this.group_chat_info,
    unknownFields: ByteString = this.unknownFields,
  ): BiocodedMessage = BiocodedMessage(version, message_type, content_id, content_group, content_bytes, timestamp, expires_epoch, metadata, reports, accepted_reports, group_chat_info, unknownFields)

  // Mutable staging area for a message: the public fields can be assigned directly, and the fluent
  // setters return this for chaining.
  public class Builder : Message.Builder<BiocodedMessage, Builder>() {
    @JvmField
    public var version: Int? = null

    @JvmField
    public var message_type: BiocodedMessageType? = null

    @JvmField
    public var content_id: ByteString? = null

    @JvmField
    public var content_group: ByteString? = null

    @JvmField
    public var content_bytes: ByteString? = null

    @JvmField
    public var timestamp: Int? = null

    @JvmField
    public var expires_epoch: Int? = null

    @JvmField
    public var metadata: List<BiocodedMessageMeta> = emptyList()

    @JvmField
    public var reports: List<ReportMetaData> = emptyList()

    @JvmField
    public var accepted_reports: List<BiocodedMessageReportType> = emptyList()

    @JvmField
    public var group_chat_info: GroupChatInfo? = null

    public fun version(version: Int?): Builder {
      this.version = version
      return this
    }

    public fun message_type(message_type: BiocodedMessageType?): Builder {
      this.message_type = message_type
      return this
    }

    public fun content_id(content_id: ByteString?): Builder {
      this.content_id = content_id
      return this
    }

    public fun content_group(content_group: ByteString?): Builder {
      this.content_group = content_group
      return this
    }

    public fun content_bytes(content_bytes: ByteString?): Builder {
      this.content_bytes = content_bytes
      return this
    }

    public fun timestamp(timestamp: Int?): Builder {
      this.timestamp = timestamp
      return this
    }

    public fun expires_epoch(expires_epoch: Int?): Builder {
      this.expires_epoch = expires_epoch
      return this
    }

    public fun metadata(metadata: List<BiocodedMessageMeta>): Builder {
      // The list setters reject null elements before storing the list; assigning the public field
      // directly skips this check.
      checkElementsNotNull(metadata)
      this.metadata = metadata
      return this
    }

    public fun reports(reports: List<ReportMetaData>): Builder {
      checkElementsNotNull(reports)
      this.reports = reports
      return this
    }

    public fun accepted_reports(accepted_reports: List<BiocodedMessageReportType>): Builder {
      checkElementsNotNull(accepted_reports)
      this.accepted_reports = accepted_reports
      return this
    }

    public fun group_chat_info(group_chat_info: GroupChatInfo?): Builder {
      this.group_chat_info = group_chat_info
      return this
    }

    // buildUnknownFields() returns whatever was added through addUnknownFields, such as the
    // unknown fields that newBuilder carried over.
    override fun build(): BiocodedMessage = BiocodedMessage(
      version = version,
      message_type = message_type,
      content_id = content_id,
      content_group = content_group,
      content_bytes = content_bytes,
      timestamp = timestamp,
      expires_epoch = expires_epoch,
      metadata = metadata,
      reports = reports,
      accepted_reports = accepted_reports,
      group_chat_info = group_chat_info,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Default declared for message_type. Neither the constructor nor decode applies it, so a
     * message without tag 2 still has message_type == null.
     */
    @JvmField
    public val DEFAULT_MESSAGE_TYPE: BiocodedMessageType = BiocodedMessageType.bmt_system

    /**
     * The type URL names this message when it is packed into a google.protobuf.Any, and PROTO_2
     * gives every field explicit presence, which is why absent fields are null rather than zero.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<BiocodedMessage> = object : ProtoAdapter<BiocodedMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      BiocodedMessage::class,
      "type.googleapis.com/BiocodedMessage",
      Syntax.PROTO_2,
      null
    ) {
      // Must count exactly the bytes that encode writes, field for field, or a length prefix taken
      // from it would not match the body. encodedSizeWithTag returns 0 for null; for a present
      // value it counts the tag key plus the payload. Example: version = 150 on tag 1 costs 1 key
      // byte plus 2 varint bytes, 3 in all, while a negative Int is sign-extended to a 10-byte
      // varint, 11 in all.
      override fun encodedSize(`value`: BiocodedMessage): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
        size += BiocodedMessageType.ADAPTER.encodedSizeWithTag(2, value.message_type)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.content_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.content_group)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.content_bytes)
        size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.timestamp)
        size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.expires_epoch)
        // A repeated adapter counts one tag key per element, so three metadata entries add three
        // keys and three length-prefixed bodies, and an empty list adds 0.
        size += BiocodedMessageMeta.ADAPTER.asRepeated().encodedSizeWithTag(8, value.metadata)
        size += ReportMetaData.ADAPTER.asRepeated().encodedSizeWithTag(9, value.reports)
        size += BiocodedMessageReportType.ADAPTER.asRepeated().encodedSizeWithTag(10, value.accepted_reports)
        size += GroupChatInfo.ADAPTER.encodedSizeWithTag(11, value.group_chat_info)
        return size
      }

      // Writes the present fields in ascending tag order and then the kept unknown fields. Any
      // field added here must also be added to encodedSize and decode.
      override fun encode(writer: ProtoWriter, `value`: BiocodedMessage) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version)
        BiocodedMessageType.ADAPTER.encodeWithTag(writer, 2, value.message_type)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.content_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.content_group)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.content_bytes)
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.timestamp)
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.expires_epoch)
        BiocodedMessageMeta.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.metadata)
        ReportMetaData.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.reports)
        BiocodedMessageReportType.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.accepted_reports)
        GroupChatInfo.ADAPTER.encodeWithTag(writer, 11, value.group_chat_info)
        // Unknown fields are kept as already tag-encoded bytes, so they are copied out as they
        // are, with no new key.
        writer.writeBytes(value.unknownFields)
      }

      // Starts with every scalar null and every list empty, so a tag missing from the input stays
      // null or empty. A scalar or message tag seen twice keeps the last value read, and repeated
      // tags append in arrival order.
      override fun decode(reader: ProtoReader): BiocodedMessage {
        var version: Int? = null
        var message_type: BiocodedMessageType? = null
        var content_id: ByteString? = null
        var content_group: ByteString? = null
        var content_bytes: ByteString? = null
        var timestamp: Int? = null
        var expires_epoch: Int? = null
        val metadata = mutableListOf<BiocodedMessageMeta>()
        val reports = mutableListOf<ReportMetaData>()
        val accepted_reports = mutableListOf<BiocodedMessageReportType>()
        var group_chat_info: GroupChatInfo? = null
        // forEachTag loops until the end of this message's bytes and returns the unknown fields
        // recorded during the loop, both from readUnknownField and from addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.INT32.decode(reader)
            // An enum number with no matching constant in BiocodedMessageType throws. Catching it
            // leaves message_type null and stores the raw number as an unknown varint on tag 2, so
            // it is written back out on re-encode.
            2 -> try {
              message_type = BiocodedMessageType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> content_id = ProtoAdapter.BYTES.decode(reader)
            4 -> content_group = ProtoAdapter.BYTES.decode(reader)
            5 -> content_bytes = ProtoAdapter.BYTES.decode(reader)
            6 -> timestamp = ProtoAdapter.INT32.decode(reader)
            7 -> expires_epoch = ProtoAdapter.INT32.decode(reader)
            8 -> metadata.add(BiocodedMessageMeta.ADAPTER.decode(reader))
            9 -> reports.add(ReportMetaData.ADAPTER.decode(reader))
            // Same handling for each element: an unrecognised report-type number is left out of
            // accepted_reports and kept as an unknown varint on tag 10. The list can therefore be
            // shorter than the number of tag-10 entries read.
            10 -> try {
              accepted_reports.add(BiocodedMessageReportType.ADAPTER.decode(reader))
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            11 -> group_chat_info = GroupChatInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BiocodedMessage(
          version = version,
          message_type = message_type,
          content_id = content_id,
          content_group = content_group,
          content_bytes = content_bytes,
          timestamp = timestamp,
          expires_epoch = expires_epoch,
          metadata = metadata,
          reports = reports,
          accepted_reports = accepted_reports,
          group_chat_info = group_chat_info,
          unknownFields = unknownFields
        )
      }

      // Nested messages, both the two message lists and group_chat_info, go through their own
      // adapters' redact, and unknown fields are dropped. The scalar fields, byte fields and enum
      // list are kept unchanged because none of them is marked redacted.
      override fun redact(`value`: BiocodedMessage): BiocodedMessage = value.copy(
        metadata = value.metadata.redactElements(BiocodedMessageMeta.ADAPTER),
        reports = value.reports.redactElements(ReportMetaData.ADAPTER),
        group_chat_info = value.group_chat_info?.let(GroupChatInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Android looks up this static CREATOR to rebuild the message from a Parcel. It is made from
     * ADAPTER, so parcelling follows the same encoding and decoding rules as above.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<BiocodedMessage> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed serialization version for the Java-serializable message base.
     */
    private const val serialVersionUID: Long = 0L
  }
}
