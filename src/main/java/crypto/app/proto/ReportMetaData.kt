/*
 * Holds a protobuf message with a string message_id, an INT32 timestamp and an enum type, and
 * moves it to and from bytes with Wire. ADAPTER decodes tags into locals, then encodes them in tag
 * order followed by any unknown bytes. Builder, newBuilder and copy move between mutable and
 * immutable forms, and CREATOR parcels through ADAPTER. Tag 3 is handled differently from the
 * others: an enum number that BiocodedMessageReportType.ADAPTER cannot map is not dropped. It is
 * kept among the unknown fields instead, so re-encoding puts it back on the wire.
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
 * Absent tags leave fields null. type is also null when the number received has no matching
 * constant, and that number then sits in unknownFields.
 */
class ReportMetaData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val message_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  val timestamp: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.BiocodedMessageReportType#ADAPTER"
  )
  @JvmField
  val type: BiocodedMessageReportType? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ReportMetaData, ReportMetaData.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown bytes keeps an unmapped enum number alive through a builder round trip.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.message_id = message_id
    builder.timestamp = timestamp
    builder.type = type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportMetaData) return false
    // Unknown bytes count towards equality, so two messages that differ only in an unmapped tag-3
    // number are not equal.
    if (unknownFields != other.unknownFields) return false
    if (message_id != other.message_id) return false
    if (timestamp != other.timestamp) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash is not computed yet, so a hash that truly comes out as 0
    // is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (message_id?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (type?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (message_id != null) result += """message_id=${sanitize(message_id)}"""
    // timestamp and type are printed as they are; only message_id goes through sanitize. Null
    // fields are omitted, so an empty message prints ReportMetaData{}.
    if (timestamp != null) result += """timestamp=$timestamp"""
    if (type != null) result += """type=$type"""
    return result.joinToString(prefix = "ReportMetaData{", separator = ", ", postfix = "}")
  }

  fun copy(
    message_id: String? = this.message_id,
    timestamp: Int? = this.timestamp,
    type: BiocodedMessageReportType? = this.type,
    unknownFields: ByteString = this.unknownFields
  ): ReportMetaData = ReportMetaData(message_id, timestamp, type, unknownFields)

  class Builder : Message.Builder<ReportMetaData, Builder>() {
    @JvmField
    var message_id: String? = null

    @JvmField
    var timestamp: Int? = null

    @JvmField
    var type: BiocodedMessageReportType? = null

    fun message_id(message_id: String?): Builder {
      this.message_id = message_id
      return this
    }

    fun timestamp(timestamp: Int?): Builder {
      this.timestamp = timestamp
      return this
    }

    fun type(type: BiocodedMessageReportType?): Builder {
      this.type = type
      return this
    }

    // Unset fields stay null, and the builder's gathered unknown bytes become unknownFields.
    override fun build(): ReportMetaData = ReportMetaData(
      message_id = message_id,
      timestamp = timestamp,
      type = type,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportMetaData> = object : ProtoAdapter<ReportMetaData>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportMetaData::class, 
      "type.googleapis.com/ReportMetaData", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: ReportMetaData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message_id)
        // INT32 is written as a varint, so a negative timestamp takes ten bytes under protobuf
        // encoding. A null timestamp adds nothing.
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.timestamp)
        size += BiocodedMessageReportType.ADAPTER.encodedSizeWithTag(3, value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportMetaData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.timestamp)
        BiocodedMessageReportType.ADAPTER.encodeWithTag(writer, 3, value.type)
        // Unknown bytes, including any preserved tag-3 number, are appended after the known tags.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ReportMetaData {
        var message_id: String? = null
        var timestamp: Int? = null
        var type: BiocodedMessageReportType? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message_id = ProtoAdapter.STRING.decode(reader)
            2 -> timestamp = ProtoAdapter.INT32.decode(reader)
            // Example: tag 3 carries 7 and no constant has that number. decode throws
            // EnumConstantNotFoundException, and type keeps its prior value (null unless an
            // earlier tag 3 set it). Tag 3 with varint 7 is then added to the unknown bytes. A
            // later encode writes no known tag 3 while type is null, but it still emits that
            // varint from unknownFields.
            3 -> try {
              type = BiocodedMessageReportType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportMetaData(
          message_id = message_id,
          timestamp = timestamp,
          type = type,
          unknownFields = unknownFields
        )
      }

      // Keeps all fields and only drops the unknown ones.
      override fun redact(value: ReportMetaData): ReportMetaData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling goes through ADAPTER, so an unmapped tag-3 number survives a trip through a
     * Parcel.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ReportMetaData> = AndroidMessage.newCreator(ADAPTER)
  }
}
