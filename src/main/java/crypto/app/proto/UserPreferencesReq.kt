/*
 * Models a protobuf message with no declared fields and moves it between bytes and Android parcels
 * through ADAPTER and CREATOR. Every tag read from the wire is kept as raw unknown bytes, so
 * encode writes back exactly what decode received.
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

class UserPreferencesReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserPreferencesReq, UserPreferencesReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserPreferencesReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached in super.hashCode; the hash is simply that of the unknown bytes.
   */
  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list stays empty, so this always returns UserPreferencesReq{}, even when unknown bytes
    // are present.
    return result.joinToString(prefix = "UserPreferencesReq{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UserPreferencesReq =
      UserPreferencesReq(unknownFields)

  class Builder : Message.Builder<UserPreferencesReq, Builder>() {
    override fun build(): UserPreferencesReq = UserPreferencesReq(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserPreferencesReq> = object : ProtoAdapter<UserPreferencesReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserPreferencesReq::class, 
      "type.googleapis.com/UserPreferencesReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserPreferencesReq): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserPreferencesReq) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserPreferencesReq {
        // Every tag goes to readUnknownField, so fields sent by the other side are kept and sent
        // on unchanged.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserPreferencesReq(
          unknownFields = unknownFields
        )
      }

      // Redacting leaves an instance with no bytes at all, which encodes to zero length.
      override fun redact(value: UserPreferencesReq): UserPreferencesReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserPreferencesReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
