/*
 * Represents a request with no fields of its own. ADAPTER reads every tag as an unknown field and
 * writes those bytes back, so the message is nothing but its unknown bytes. Equality, hashing and
 * copy all work on those bytes alone.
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

/**
 * user request to retrieve system configurations
 */
class UserSystemConfigurationReq(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSystemConfigurationReq, UserSystemConfigurationReq.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSystemConfigurationReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages that have fields, this hash is not cached; it is taken from the unknown
   * bytes on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    // With no fields the list stays empty, so the result is always UserSystemConfigurationReq{}.
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "UserSystemConfigurationReq{", separator = ", ",
        postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UserSystemConfigurationReq =
      UserSystemConfigurationReq(unknownFields)

  class Builder :
      Message.Builder<UserSystemConfigurationReq, Builder>() {
    override fun build(): UserSystemConfigurationReq = UserSystemConfigurationReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserSystemConfigurationReq> = object :
        ProtoAdapter<UserSystemConfigurationReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserSystemConfigurationReq::class, 
      "type.googleapis.com/UserSystemConfigurationReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserSystemConfigurationReq): Int {
        var size = value.unknownFields.size
        // The size is exactly the unknown byte count, so an empty request encodes to zero bytes.
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserSystemConfigurationReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserSystemConfigurationReq {
        val token = reader.beginMessage()
        while (true) {
          // Every tag before -1 goes to readUnknownField, so any incoming fields are kept verbatim
          // in unknownFields.
          when (val tag = reader.nextTag()) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSystemConfigurationReq(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Clearing the unknown bytes leaves nothing, so a redacted request equals
      // UserSystemConfigurationReq().
      override fun redact(value: UserSystemConfigurationReq):
          UserSystemConfigurationReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling writes and reads through ADAPTER, so a parcel carries only the unknown bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserSystemConfigurationReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
