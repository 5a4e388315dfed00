/*
 * Wire proto2 message that wraps one optional nested ConferenceEncryptedState under tag 1, plus
 * unrecognized fields kept as raw bytes. ADAPTER passes the nested value to
 * ConferenceEncryptedState.ADAPTER for size, encode, decode and redact, and handles only the tag
 * and the unknown bytes itself. Builder, newBuilder and copy move the same two values between
 * mutable and immutable forms. CREATOR reuses ADAPTER for Android parcels.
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
import java.io.IOException

class ConferenceSignalDatacall(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ConferenceEncryptedState#ADAPTER",
  )
  @JvmField
  val encrypted_state: ConferenceEncryptedState? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalDatacall, ConferenceSignalDatacall.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.encrypted_state = encrypted_state
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalDatacall) return false
    if (unknownFields != other.unknownFields) return false
    // The nested comparison relies on the equals method of ConferenceEncryptedState.
    if (encrypted_state != other.encrypted_state) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in super.hashCode, with 0 meaning unset. With a null encrypted_state,
    // the result is unknownFields.hashCode() * 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (encrypted_state?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The nested message prints through its own toString, with no sanitize step. A null value is
    // omitted, giving ConferenceSignalDatacall{}.
    if (encrypted_state != null) result += """encrypted_state=$encrypted_state"""
    return result.joinToString(", ", prefix = "ConferenceSignalDatacall{", postfix = "}")
  }

  fun copy(
    encrypted_state: ConferenceEncryptedState? = this.encrypted_state,
    unknownFields: ByteString = this.unknownFields
  ): ConferenceSignalDatacall = ConferenceSignalDatacall(encrypted_state, unknownFields)

  class Builder : Message.Builder<ConferenceSignalDatacall, Builder>() {
    @JvmField
    var encrypted_state: ConferenceEncryptedState? = null

    fun encrypted_state(encrypted_state: ConferenceEncryptedState?): Builder {
      this.encrypted_state = encrypted_state
      return this
    }

    override fun build(): ConferenceSignalDatacall =
        ConferenceSignalDatacall(
          encrypted_state = encrypted_state,
          unknownFields = buildUnknownFields()
        )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalDatacall> = object :
        ProtoAdapter<ConferenceSignalDatacall>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalDatacall::class, 
      "type.googleapis.com/ConferenceSignalDatacall", 
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: ConferenceSignalDatacall): Int {
        var size = value.unknownFields.size
        // A null encrypted_state adds 0. Otherwise this adds the nested size plus its tag and
        // length prefix. The total must match what encode writes, since it sets the outer length
        // prefix.
        size += ConferenceEncryptedState.ADAPTER.encodedSizeWithTag(1, value.encrypted_state)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: ConferenceSignalDatacall) {
        // Nothing is written for a null value. The nested bytes go out before the kept unknown
        // bytes.
        ConferenceEncryptedState.ADAPTER.encodeWithTag(writer, 1, value.encrypted_state)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): ConferenceSignalDatacall {
        var encrypted_state: ConferenceEncryptedState? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier nested value rather than merging with it.
            1 -> encrypted_state = ConferenceEncryptedState.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalDatacall(
          encrypted_state = encrypted_state,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into the nested message through its own adapter and also clears the
      // unknown bytes. A null value stays null.
      override fun redact(value: ConferenceSignalDatacall): ConferenceSignalDatacall = value.copy(
        encrypted_state = value.encrypted_state?.let(ConferenceEncryptedState.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalDatacall> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
