/*
 * Carries one optional boolean, enabled, and converts it to and from protobuf bytes and Android
 * parcels. A null value and an explicit false are kept distinct through building, copying,
 * equality and encoding. newBuilder copies enabled and the unknown bytes into a Builder, and build
 * turns them back into a new immutable instance. ADAPTER writes tag 1 before the retained unknown
 * fields, and decode keeps any unrecognised tags. CREATOR parcels through ADAPTER.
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
import okio.ByteString

class UserMultiDeviceSetReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val enabled: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserMultiDeviceSetReq, UserMultiDeviceSetReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.enabled = enabled
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserMultiDeviceSetReq) return false
    if (unknownFields != other.unknownFields) return false
    return enabled == other.enabled
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited field once it is nonzero. A null enabled adds 0, so
    // the hash then depends only on the unknown bytes.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (enabled?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null enabled prints as UserMultiDeviceSetReq{}, while an explicit false prints as
    // enabled=false.
    if (enabled != null) result += """enabled=$enabled"""
    return result.joinToString(prefix = "UserMultiDeviceSetReq{", separator = ", ", postfix = "}")
  }

  fun copy(enabled: Boolean? = this.enabled, unknownFields: ByteString = this.unknownFields): UserMultiDeviceSetReq = UserMultiDeviceSetReq(enabled = enabled, unknownFields = unknownFields)

  class Builder : Message.Builder<UserMultiDeviceSetReq, Builder>() {
    var enabled: Boolean? = null

    fun enabled(enabled: Boolean?): Builder {
      this.enabled = enabled
      return this
    }

    override fun build(): UserMultiDeviceSetReq {
      return UserMultiDeviceSetReq(enabled = enabled, unknownFields = buildUnknownFields())
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserMultiDeviceSetReq> = object : ProtoAdapter<UserMultiDeviceSetReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserMultiDeviceSetReq::class, 
      "type.googleapis.com/UserMultiDeviceSetReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserMultiDeviceSetReq): Int {
        var size = value.unknownFields.size
        // A null value costs nothing. Either true or false costs 2 bytes: one for the tag and one
        // for the varint 1 or 0. So false is still sent when it is set.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserMultiDeviceSetReq) {
        // The field goes first and the unknown bytes after it, which matches the order encodedSize
        // counts.
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserMultiDeviceSetReq {
        var enabled: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, each decode overwrites the previous value, so the last one wins.
            // If tag 1 is absent, enabled stays null.
            1 -> enabled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserMultiDeviceSetReq(
          enabled = enabled,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps enabled and removes only the unknown bytes.
      override fun redact(value: UserMultiDeviceSetReq): UserMultiDeviceSetReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserMultiDeviceSetReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

    const val DEFAULT_ENABLED: Boolean = false

  }
}
