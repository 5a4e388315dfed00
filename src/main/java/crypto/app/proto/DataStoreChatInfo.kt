/*
 * Holds a proto2 message with a list of GroupChatUser entries (tag 1), an optional chat title
 * string (tag 2) and an optional 32-bit epoch (tag 3), and maps it to and from protobuf bytes.
 * ADAPTER sizes, encodes, decodes and redacts it. Builder and copy create new immutable instances
 * from existing values, and CREATOR parcels it through ADAPTER. Unrecognised tags survive a decode
 * as unknownFields and are written back after the known fields. Absent optional fields stay null
 * rather than taking a default value.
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
 * A null epoch is distinct from an explicit 0: null writes nothing on encode, while 0 writes a tag
 * and a zero value, and equals and hashCode tell the two apart.
 */
class DataStoreChatInfo(
  chat_users: List<GroupChatUser> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val chat_title: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  val epoch: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DataStoreChatInfo, DataStoreChatInfo.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.GroupChatUser#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Copied into an unmodifiable list, so the caller or a builder cannot change this message's
   * users afterwards.
   */
  @JvmField
  val chat_users: List<GroupChatUser> = immutableCopyOf("chat_users", chat_users)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.chat_users = chat_users
    builder.chat_title = chat_title
    builder.epoch = epoch
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DataStoreChatInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_users != other.chat_users) return false
    if (chat_title != other.chat_title) return false
    if (epoch != other.epoch) return false
    return true
  }

  /**
   * Fields are combined as ((u*37+users)*37+title)*37+epoch, with null counting as 0; e.g. u=1,
   * users hash 2, no title and epoch 5 give ((1*37+2)*37+0)*37+5 = 53396, which is cached unless
   * it comes out as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_users.hashCode()
      result = result * 37 + (chat_title?.hashCode() ?: 0)
      result = result * 37 + (epoch?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only null is skipped for the title, so an empty title string still prints, while an empty user
   * list is omitted.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (chat_users.isNotEmpty()) result += """chat_users=$chat_users"""
    if (chat_title != null) result += """chat_title=$chat_title"""
    if (epoch != null) result += """epoch=$epoch"""
    return result.joinToString(prefix = "DataStoreChatInfo{", separator = ", ", postfix = "}")
  }

  fun copy(
    chat_users: List<GroupChatUser> = this.chat_users,
    chat_title: String? = this.chat_title,
    epoch: Int? = this.epoch,
    unknownFields: ByteString = this.unknownFields
  ): DataStoreChatInfo = DataStoreChatInfo(chat_users, chat_title, epoch, unknownFields)

  class Builder : Message.Builder<DataStoreChatInfo, Builder>() {
    @JvmField
    var chat_users: List<GroupChatUser> = emptyList()

    @JvmField
    var chat_title: String? = null

    @JvmField
    var epoch: Int? = null

    // Rejects a list containing null elements; assigning the public field directly bypasses this
    // check.
    fun chat_users(chat_users: List<GroupChatUser>): Builder {
      checkElementsNotNull(chat_users)
      this.chat_users = chat_users
      return this
    }

    fun chat_title(chat_title: String?): Builder {
      this.chat_title = chat_title
      return this
    }

    fun epoch(epoch: Int?): Builder {
      this.epoch = epoch
      return this
    }

    // Unknown fields collected on the builder carry over into the built message.
    override fun build(): DataStoreChatInfo = DataStoreChatInfo(
      chat_users = chat_users,
      chat_title = chat_title,
      epoch = epoch,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DataStoreChatInfo> = object : ProtoAdapter<DataStoreChatInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      DataStoreChatInfo::class, 
      "type.googleapis.com/DataStoreChatInfo", 
      Syntax.PROTO_2, 
      null
    ) {
      // INT32 sign-extends negative values to a 10-byte varint, so epoch = -1 adds 11 bytes (tag
      // plus value), while epoch = 5 adds 2.
      override fun encodedSize(value: DataStoreChatInfo): Int {
        var size = value.unknownFields.size
        size += GroupChatUser.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chat_users)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.chat_title)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.epoch)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DataStoreChatInfo) {
        GroupChatUser.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chat_users)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chat_title)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.epoch)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DataStoreChatInfo {
        var chat_title: String? = null
        var epoch: Int? = null
        val chat_users = mutableListOf<GroupChatUser>()
        // Tag 1 entries accumulate in wire order, tags 2 and 3 keep the last value seen, and any
        // other tag is kept in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> {
              chat_users.add(GroupChatUser.ADAPTER.decode(reader))
            }
            2 -> {
              chat_title = ProtoAdapter.STRING.decode(reader)
            }
            3 -> {
              epoch = ProtoAdapter.INT32.decode(reader)
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return DataStoreChatInfo(
          chat_users = chat_users,
          chat_title = chat_title,
          epoch = epoch,
          unknownFields = unknownFields
        )
      }

      // Users are redacted through GroupChatUser's adapter and unknown bytes are dropped;
      // chat_title and epoch pass through unchanged.
      override fun redact(value: DataStoreChatInfo): DataStoreChatInfo = value.copy(
        chat_users = value.chat_users.redactElements(GroupChatUser.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DataStoreChatInfo> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
