/*
 * Models a request with no declared fields, so all of its content is whatever unknown protobuf
 * fields it carries. Builder, copy and newBuilder only pass those bytes along. ADAPTER decodes
 * every tag into those bytes and writes them back verbatim, and CREATOR parcels through ADAPTER.
 * Two instances are equal exactly when their unknown bytes match, and toString always prints
 * UserInfoReq{} because its field list is empty.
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

class UserInfoReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserInfoReq, UserInfoReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserInfoReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This hash is not cached the way it is in messages with fields; it is just the hash of the
   * unknown bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "UserInfoReq{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UserInfoReq = UserInfoReq(unknownFields = unknownFields)

  class Builder : Message.Builder<UserInfoReq, Builder>() {
    override fun build(): UserInfoReq {
      return UserInfoReq(unknownFields = buildUnknownFields())
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserInfoReq> = object : ProtoAdapter<UserInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserInfoReq::class, 
      "type.googleapis.com/UserInfoReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserInfoReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserInfoReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserInfoReq {
        // Every tag goes through readUnknownField, so fields from a newer schema survive a
        // decode-then-encode round trip.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserInfoReq(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an empty message, so a redacted value encodes to zero
      // bytes.
      override fun redact(value: UserInfoReq): UserInfoReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserInfoReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

  }
}
