/*
 * Defines a Wire protobuf message that carries one optional nested ConferenceEncryptedState under
 * tag 1, plus any unknown fields. On encode, ADAPTER writes tag 1 first and then the retained
 * unknown bytes. On decode, it sends tag 1 to the nested adapter and keeps every other tag as
 * unknown. newBuilder, Builder.build and copy move the same two values between forms, while equals
 * and a cached hashCode compare both.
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

class ConferenceSignalRekeyUpdate(
        @field:WireField(
                tag = 1,
                adapter = "crypto.app.proto.ConferenceEncryptedState#ADAPTER"
        )
        @JvmField
        val encrypted_state: ConferenceEncryptedState? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalRekeyUpdate, ConferenceSignalRekeyUpdate.Builder>(ADAPTER,
        unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        // Copying both the field and the unknown bytes lets build() on the returned builder give
        // back a message equal to this one.
        builder.encrypted_state = encrypted_state
        builder.addUnknownFields(unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceSignalRekeyUpdate) return false
        if (unknownFields != other.unknownFields) return false
        if (encrypted_state != other.encrypted_state) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode here is the cache field inherited from Wire's Message, where 0 means not yet
        // computed. If the computed value is itself 0, it is simply recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Worked example: if the unknown bytes hash to 5 and the state hashes to 2, the result
            // is 5 * 37 + 2 = 187. A null state adds 0.
            result = result * 37 + (encrypted_state?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null state leaves the list empty, which prints as "ConferenceSignalRekeyUpdate{}".
        if (encrypted_state != null) result += """encrypted_state=$encrypted_state"""
        return result.joinToString(prefix = "ConferenceSignalRekeyUpdate{", separator = ", ", postfix =
        "}")
    }

    fun copy(encrypted_state: ConferenceEncryptedState? = this.encrypted_state, unknownFields:
    ByteString = this.unknownFields): ConferenceSignalRekeyUpdate =
            ConferenceSignalRekeyUpdate(encrypted_state, unknownFields)

    class Builder : Message.Builder<ConferenceSignalRekeyUpdate, Builder>() {
        @JvmField
        var encrypted_state: ConferenceEncryptedState? = null

        fun encrypted_state(encrypted_state: ConferenceEncryptedState?): Builder {
            this.encrypted_state = encrypted_state
            return this
        }

        override fun build(): ConferenceSignalRekeyUpdate =
                ConferenceSignalRekeyUpdate(encrypted_state, buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceSignalRekeyUpdate> = object :
                ProtoAdapter<ConferenceSignalRekeyUpdate>(
                        FieldEncoding.LENGTH_DELIMITED,
                        ConferenceSignalRekeyUpdate::class,
                        "type.googleapis.com/ConferenceSignalRekeyUpdate",
                        Syntax.PROTO_2,
                        null
                ) {
            override fun encodedSize(`value`: ConferenceSignalRekeyUpdate): Int {
                var size = value.unknownFields.size
                // Wire's encodedSizeWithTag counts 0 bytes for a null value, so an absent state
                // adds nothing. Otherwise it counts the tag, the length prefix and the nested
                // body.
                size += ConferenceEncryptedState.ADAPTER.encodedSizeWithTag(1,
                        value.encrypted_state)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ConferenceSignalRekeyUpdate) {
                // The field is written before the unknown bytes, in the same parts that
                // encodedSize adds up. A null state writes nothing here.
                ConferenceEncryptedState.ADAPTER.encodeWithTag(writer, 1, value.encrypted_state)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ConferenceSignalRekeyUpdate {
                var encrypted_state: ConferenceEncryptedState? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        // If tag 1 appears more than once, each occurrence replaces the previous
                        // value, so the last one wins and earlier ones are not merged in.
                        1 -> encrypted_state = ConferenceEncryptedState.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Every tag except 1 was passed to readUnknownField, so these bytes hold exactly
                // the fields this type does not declare.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return ConferenceSignalRekeyUpdate(
                        encrypted_state = encrypted_state,
                        unknownFields = unknownFields
                )
            }

            // Redaction recurses into the nested state through its own adapter's redact and drops
            // the unknown bytes. A null state stays null.
            override fun redact(`value`: ConferenceSignalRekeyUpdate): ConferenceSignalRekeyUpdate =
                    value.copy(
                            encrypted_state =
                                    value.encrypted_state?.let(ConferenceEncryptedState.ADAPTER::redact),
                            unknownFields = ByteString.EMPTY
                    )
        }

        /**
         * Parcel transport uses ADAPTER, so a parcelled instance carries the same nested state and
         * unknown bytes as a wire-encoded one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceSignalRekeyUpdate> = AndroidMessage.newCreator(ADAPTER)
    }
}
