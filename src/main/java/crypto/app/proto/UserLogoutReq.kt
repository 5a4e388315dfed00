/*
 * Represents a request that declares no fields. Any bytes it holds are unknown protobuf fields
 * kept from decoding or added through the Builder. ADAPTER reads every tag into those bytes and
 * writes them back unchanged, and CREATOR uses ADAPTER to move instances through Android parcels.
 * copy and newBuilder carry the same bytes forward, and equality depends on them alone.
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

class UserLogoutReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserLogoutReq, UserLogoutReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserLogoutReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is taken straight from the unknown bytes on each call, with no cached value.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "UserLogoutReq{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UserLogoutReq = UserLogoutReq(unknownFields = unknownFields)

  class Builder : Message.Builder<UserLogoutReq, Builder>() {
    override fun build(): UserLogoutReq {
      return UserLogoutReq(unknownFields = buildUnknownFields())
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserLogoutReq> = object : ProtoAdapter<UserLogoutReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserLogoutReq::class, 
      "type.googleapis.com/UserLogoutReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserLogoutReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserLogoutReq) {
        // This writes only the retained bytes, so a message built with no unknown fields encodes
        // to an empty byte string.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserLogoutReq {
        // With no known tags, the loop hands every field to readUnknownField and keeps it in the
        // returned bytes, so unrecognised input is preserved rather than rejected.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserLogoutReq(
          unknownFields = unknownFields
        )
      }

      // After redaction nothing remains, which makes every redacted instance equal to a freshly
      // built one.
      override fun redact(value: UserLogoutReq): UserLogoutReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserLogoutReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

  }
}
