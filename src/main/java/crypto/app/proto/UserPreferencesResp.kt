/*
 * Represents a protobuf response with no declared fields and moves it between bytes and Android
 * parcels through ADAPTER and CREATOR. decode stores each incoming tag as raw unknown bytes.
 * equals and hashCode look only at those bytes, and encode writes them back untouched, so content
 * this class does not model still round-trips.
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

class UserPreferencesResp(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserPreferencesResp, UserPreferencesResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Only the unknown bytes carry over, since there are no other fields to copy.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserPreferencesResp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Prints UserPreferencesResp{} in every case, as no entry is ever added to the list.
    return result.joinToString(prefix = "UserPreferencesResp{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): UserPreferencesResp =
      UserPreferencesResp(unknownFields)

  class Builder : Message.Builder<UserPreferencesResp, Builder>() {
    override fun build(): UserPreferencesResp = UserPreferencesResp(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserPreferencesResp> = object : ProtoAdapter<UserPreferencesResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserPreferencesResp::class, 
      "type.googleapis.com/UserPreferencesResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size is just the unknown byte count, matching encode, which writes only those bytes.
      override fun encodedSize(value: UserPreferencesResp): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserPreferencesResp) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserPreferencesResp {
        // Passing readUnknownField for every tag means no tag is rejected or interpreted.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return UserPreferencesResp(
          unknownFields = unknownFields
        )
      }

      // Redacting drops all content, leaving a response equal to UserPreferencesResp().
      override fun redact(value: UserPreferencesResp): UserPreferencesResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserPreferencesResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
