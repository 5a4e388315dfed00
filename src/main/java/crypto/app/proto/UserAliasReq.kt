/*
 * Represents a message with no declared fields, so whatever fields it receives are kept as raw
 * unknown bytes and written back unchanged. Those bytes are the only content it carries. ADAPTER
 * handles the byte form, and CREATOR uses it to pass the message through Android parcels.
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

class UserAliasReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserAliasReq, UserAliasReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equal only when the unknown bytes match, so two instances that arrived with different extra
   * fields compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAliasReq) return false
    return unknownFields == other.unknownFields
  }

  /**
   * Computed afresh on each call rather than cached in the inherited slot.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints the same text whatever unknown bytes are held.
   */
  override fun toString(): String = "UserAliasReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): UserAliasReq =
      UserAliasReq(unknownFields)

  class Builder : Message.Builder<UserAliasReq, UserAliasReq.Builder>() {
    override fun build(): UserAliasReq = UserAliasReq(
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<UserAliasReq> = object : ProtoAdapter<UserAliasReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAliasReq::class, 
      "type.googleapis.com/UserAliasReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: UserAliasReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserAliasReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAliasReq {
        // Every tag goes to readUnknownField, so decoding and then encoding returns the same field
        // bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserAliasReq(
          unknownFields = unknownFields
        )
      }

      // Redacting leaves an instance equal to UserAliasReq().
      override fun redact(`value`: UserAliasReq): UserAliasReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserAliasReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
