/*
 * Stands for a request with no declared fields, so an instance is nothing more than the unknown
 * protobuf fields it carries. ADAPTER reads each incoming tag into those bytes and writes them
 * back as they came, and CREATOR relies on ADAPTER for parcelling. newBuilder and copy carry the
 * bytes forward into new instances. Equality and hashing depend on those bytes alone.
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
import okio.ByteString

class UserMultiDeviceStateReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserMultiDeviceStateReq, UserMultiDeviceStateReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserMultiDeviceStateReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This is computed fresh from the unknown bytes on each call, with nothing stored.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "UserMultiDeviceStateReq{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UserMultiDeviceStateReq = UserMultiDeviceStateReq(unknownFields = unknownFields)

  class Builder : Message.Builder<UserMultiDeviceStateReq, Builder>() {
    override fun build(): UserMultiDeviceStateReq {
      return UserMultiDeviceStateReq(unknownFields = buildUnknownFields())
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserMultiDeviceStateReq> = object : ProtoAdapter<UserMultiDeviceStateReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserMultiDeviceStateReq::class, 
      "type.googleapis.com/UserMultiDeviceStateReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserMultiDeviceStateReq): Int {
        // The size is just the length of the unknown bytes, which is 0 for an instance built
        // without any.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserMultiDeviceStateReq) {
        // The output is the stored bytes exactly, so decoding it gives back an equal instance.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserMultiDeviceStateReq {
        // Every tag falls through to readUnknownField, so fields this class does not know are kept
        // instead of dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserMultiDeviceStateReq(
          unknownFields = unknownFields
        )
      }

      // Once its unknown bytes are cleared, a redacted instance is equal to one built with no
      // arguments.
      override fun redact(value: UserMultiDeviceStateReq): UserMultiDeviceStateReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserMultiDeviceStateReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

  }
}
