/*
 * Holds a protobuf-2 reply with six optional fields: a status string, a Long last_room_change, a
 * Boolean call_active, an Int in_call_users, a Long call_start_epoch and an availability enum. The
 * companion ADAPTER does all the byte work. encodedSize and encode walk tags 1 to 6 in order and
 * append the kept unknown fields. decode reads tags in any order and keeps unrecognised tags, and
 * unrecognised availability numbers, as unknown fields. Builder, newBuilder and copy make changed
 * instances, and CREATOR carries the reply across an Android Parcel by way of ADAPTER.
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
 * Each field is null when absent. Nothing here checks that call_active, in_call_users and
 * call_start_epoch agree with one another, so a reader must accept any combination, such as
 * call_active = false with a start epoch set.
 */
public class ChatRoomActiveStateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val last_room_change: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val call_active: Boolean? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val in_call_users: Int? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val call_start_epoch: Long? = null,
  @field:WireField(
    tag = 6,
    adapter = "crypto.app.proto.ChatRoomActiveStateStatus#ADAPTER"
  )
  @JvmField
  public val availability: ChatRoomActiveStateStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ChatRoomActiveStateResp, ChatRoomActiveStateResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.last_room_change = last_room_change
    builder.call_active = call_active
    builder.in_call_users = in_call_users
    builder.call_start_epoch = call_start_epoch
    builder.availability = availability
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatRoomActiveStateResp) return false
    // Unknown fields take part in equality, so an unrecognised availability number kept there also
    // makes two replies differ.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (last_room_change != other.last_room_change) return false
    if (call_active != other.call_active) return false
    if (in_call_users != other.in_call_users) return false
    if (call_start_epoch != other.call_start_epoch) return false
    if (availability != other.availability) return false
    return true
  }

  /**
   * Each of the six fields adds one multiply-by-37 step, with 0 for null, and the result is cached
   * unless it comes out as 0. Example: with unknown-field hash u and only in_call_users = 3 set,
   * the steps end in ((((u*37)*37)*37 + 0)*37 + 3)*37*37 + 0 terms for the nulls that follow.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (last_room_change?.hashCode() ?: 0)
      result = result * 37 + (call_active?.hashCode() ?: 0)
      result = result * 37 + (in_call_users?.hashCode() ?: 0)
      result = result * 37 + (call_start_epoch?.hashCode() ?: 0)
      result = result * 37 + (availability?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints set fields only. For example, call_active = true and in_call_users = 2 print
   * ChatRoomActiveStateResp{call_active=true, in_call_users=2}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (last_room_change != null) result += """last_room_change=${last_room_change}"""
    if (call_active != null) result += """call_active=${call_active}"""
    if (in_call_users != null) result += """in_call_users=${in_call_users}"""
    if (call_start_epoch != null) result += """call_start_epoch=${call_start_epoch}"""
    if (availability != null) result += """availability=${availability}"""
    return result.joinToString(prefix = "ChatRoomActiveStateResp{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values; passing null for a field clears it in the copy.
   */
  public fun copy(
    status: String? = this.status,
    last_room_change: Long? = this.last_room_change,
    call_active: Boolean? = this.call_active,
    in_call_users: Int? = this.in_call_users,
    call_start_epoch: Long? = this.call_start_epoch,
    availability: ChatRoomActiveStateStatus? = this.availability,
    unknownFields: ByteString = this.unknownFields,
  ): ChatRoomActiveStateResp = ChatRoomActiveStateResp(status, last_room_change, call_active, in_call_users, call_start_epoch, availability, unknownFields)

  /**
   * Plain mutable fields with chaining setters; build() reads them at the moment it is called.
   */
  public class Builder : Message.Builder<ChatRoomActiveStateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var last_room_change: Long? = null

    @JvmField
    public var call_active: Boolean? = null

    @JvmField
    public var in_call_users: Int? = null

    @JvmField
    public var call_start_epoch: Long? = null

    @JvmField
    public var availability: ChatRoomActiveStateStatus? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun last_room_change(last_room_change: Long?): Builder {
      this.last_room_change = last_room_change
      return this
    }

    public fun call_active(call_active: Boolean?): Builder {
      this.call_active = call_active
      return this
    }

    public fun in_call_users(in_call_users: Int?): Builder {
      this.in_call_users = in_call_users
      return this
    }

    public fun call_start_epoch(call_start_epoch: Long?): Builder {
      this.call_start_epoch = call_start_epoch
      return this
    }

    public fun availability(availability: ChatRoomActiveStateStatus?): Builder {
      this.availability = availability
      return this
    }

    // The built reply takes the builder's unknown fields, so a reply rebuilt from newBuilder keeps
    // tags it did not recognise.
    override fun build(): ChatRoomActiveStateResp = ChatRoomActiveStateResp(
      status = status,
      last_room_change = last_room_change,
      call_active = call_active,
      in_call_users = in_call_users,
      call_start_epoch = call_start_epoch,
      availability = availability,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Declared default for availability. Neither the constructor nor decode applies it, so a reply
     * without tag 6 has availability == null.
     */
    @JvmField
    public val DEFAULT_AVAILABILITY: ChatRoomActiveStateStatus = ChatRoomActiveStateStatus.crass_available

    @JvmField
    public val ADAPTER: ProtoAdapter<ChatRoomActiveStateResp> = object : ProtoAdapter<ChatRoomActiveStateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      ChatRoomActiveStateResp::class,
      "type.googleapis.com/ChatRoomActiveStateResp",
      Syntax.PROTO_2,
      null
    ) {
      // Must count exactly what encode writes. Each encodedSizeWithTag gives 0 for a null field
      // and otherwise the key byte plus the value's encoded length.
      override fun encodedSize(`value`: ChatRoomActiveStateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.last_room_change)
        // BOOL always takes one value byte, so a present call_active adds 2 bytes whether it is
        // true or false.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.call_active)
        // For example, in_call_users = 3 costs 1 key byte plus 1 value byte, while a negative Int
        // is sign-extended to a 10-byte varint, 11 bytes in all.
        size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.in_call_users)
        size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.call_start_epoch)
        // An enum is written as its number in a varint, so its size depends on that number and not
        // on the constant's name.
        size += ChatRoomActiveStateStatus.ADAPTER.encodedSizeWithTag(6, value.availability)
        return size
      }

      // Tags go out in ascending order, followed by the unknown fields copied as raw bytes.
      override fun encode(writer: ProtoWriter, `value`: ChatRoomActiveStateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.last_room_change)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.call_active)
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.in_call_users)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.call_start_epoch)
        ChatRoomActiveStateStatus.ADAPTER.encodeWithTag(writer, 6, value.availability)
        writer.writeBytes(value.unknownFields)
      }

      // Every field starts as null, and a tag that appears twice keeps the last value read.
      override fun decode(reader: ProtoReader): ChatRoomActiveStateResp {
        var status: String? = null
        var last_room_change: Long? = null
        var call_active: Boolean? = null
        var in_call_users: Int? = null
        var call_start_epoch: Long? = null
        var availability: ChatRoomActiveStateStatus? = null
        // The collected unknown fields include tags other than 1 to 6 and any availability number
        // stored by the catch below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> last_room_change = ProtoAdapter.INT64.decode(reader)
            3 -> call_active = ProtoAdapter.BOOL.decode(reader)
            4 -> in_call_users = ProtoAdapter.INT32.decode(reader)
            5 -> call_start_epoch = ProtoAdapter.INT64.decode(reader)
            6 -> try {
              availability = ChatRoomActiveStateStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An availability number with no constant leaves availability null, and the raw
              // number is kept as an unknown varint on tag 6 so that re-encoding writes it back.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatRoomActiveStateResp(
          status = status,
          last_room_change = last_room_change,
          call_active = call_active,
          in_call_users = in_call_users,
          call_start_epoch = call_start_epoch,
          availability = availability,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction keeps all six fields and drops only the unknown
      // fields.
      override fun redact(`value`: ChatRoomActiveStateResp): ChatRoomActiveStateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Static creator that Android uses to rebuild the reply from a Parcel; it decodes with
     * ADAPTER, so an unrecognised availability survives parcelling as an unknown field.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ChatRoomActiveStateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
