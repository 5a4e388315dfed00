/*
 * Carries four optional values, datastore_id, key, epoch and user_id, as a protobuf message under
 * tags 1 to 4. The companion ADAPTER sizes, writes and reads these tags in ascending order,
 * followed by the preserved unknown bytes, and decode leaves any field whose tag is absent as
 * null. Builder mirrors the four fields with chainable setters: newBuilder seeds it from an
 * instance and build produces a new immutable instance, while copy does the same in one call.
 * CREATOR serves Android parcels through ADAPTER.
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

class GroupChatInfo(
  datastore_id: String? = null,
  key: ByteString? = null,
  epoch: Int? = null,
  user_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<GroupChatInfo, GroupChatInfo.Builder>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val datastore_id: String? = datastore_id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  public val key: ByteString? = key

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val epoch: Int? = epoch

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val user_id: String? = user_id

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.datastore_id = datastore_id
    builder.key = key
    builder.epoch = epoch
    builder.user_id = user_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality covers unknownFields as well as all four fields, and key is compared by ByteString
   * content.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GroupChatInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (datastore_id != other.datastore_id) return false
    if (key != other.key) return false
    if (epoch != other.epoch) return false
    if (user_id != other.user_id) return false
    return true
  }

  /**
   * Computed once and cached in the base class, with each null field adding 0 before the next
   * multiply by 37. A result of 0 is not cached and is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (datastore_id?.hashCode() ?: 0)
      result = result * 37 + (key?.hashCode() ?: 0)
      result = result * 37 + (epoch?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear. The two strings go through sanitize, while key and epoch are
   * printed with their own toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (datastore_id != null) result += """datastore_id=${sanitize(datastore_id)}"""
    if (key != null) result += """key=$key"""
    if (epoch != null)
    result += """epoch=$epoch"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "GroupChatInfo{", separator = ", ", postfix = "}")
  }

  public fun copy(
    datastore_id: String? = this.datastore_id,
    key: ByteString? = this.key,
    epoch: Int? = this.epoch,
    user_id: String? = this.user_id,
    unknownFields: ByteString = this.unknownFields
  ): GroupChatInfo = GroupChatInfo(datastore_id, key, epoch, user_id, unknownFields)

  /**
   * Mutable staging object whose fields start null. Setters return this for chaining, and build
   * copies the current values, plus any unknown fields added through newBuilder, into a new
   * GroupChatInfo.
   */
  public class Builder : Message.Builder<GroupChatInfo, Builder>() {
    @JvmField
    public var datastore_id: String? = null

    @JvmField
    public var key: ByteString? = null

    @JvmField
    public var epoch: Int? = null

    @JvmField
    public var user_id: String? = null

    public fun datastore_id(datastore_id: String?): Builder {
      this.datastore_id = datastore_id
      return this
    }

    public fun key(key: ByteString?): Builder {
      this.key = key
      return this
    }

    public fun epoch(epoch: Int?): Builder {
      this.epoch = epoch
      return this
    }

    public fun user_id(user_id: String?): Builder {
      this.user_id = user_id
      return this
    }

    public override fun build(): GroupChatInfo = GroupChatInfo(
      datastore_id = datastore_id,
      key = key,
      epoch = epoch,
      user_id = user_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GroupChatInfo> = object : ProtoAdapter<GroupChatInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      GroupChatInfo::class, 
      "type.googleapis.com/GroupChatInfo", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode byte for byte. A datastore_id of "abc" costs 1 tag byte, 1 length byte
      // and 3 data bytes, or 5 in all; a 16-byte key costs 18; epoch 3 costs 2; and a negative
      // epoch is sign-extended to a 10-byte varint and costs 11.
      public override fun encodedSize(`value`: GroupChatInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.datastore_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.key)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.epoch)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GroupChatInfo) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.datastore_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.key)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.epoch)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      // Fields start null and each tag overwrites its variable, so if tag 3 appears twice the
      // later epoch wins; any other tag goes to unknownFields.
      public override fun decode(reader: ProtoReader): GroupChatInfo {
        var datastore_id: String? = null
        var key: ByteString? = null
        var epoch: Int? = null
        var user_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> datastore_id = ProtoAdapter.STRING.decode(reader)
            2 -> key = ProtoAdapter.BYTES.decode(reader)
            3 -> epoch = ProtoAdapter.INT32.decode(reader)
            4 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GroupChatInfo(
          datastore_id = datastore_id,
          key = key,
          epoch = epoch,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; all four known fields, key included, are kept.
      public override fun redact(`value`: GroupChatInfo): GroupChatInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<GroupChatInfo> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
