/*
 * Models a request that carries a list of user ID strings as a proto2 message that can be built,
 * compared, printed, serialized with Wire and passed through an Android Parcel. Instances come
 * from the constructor or Builder.build. newBuilder moves the values back into a mutable Builder.
 * The companion ADAPTER converts to and from bytes, and CREATOR uses it for parceling. Bytes for
 * tags this class does not read are carried in unknownFields through decode, equals, hashCode and
 * encode, and only redact drops them.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import java.io.IOException

class UserCapabilitiesReq(
    user_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserCapabilitiesReq, UserCapabilitiesReq.Builder>(ADAPTER, unknownFields) {
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        tag = 1
    )
    @JvmField
    val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

    fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString = this.unknownFields): UserCapabilitiesReq =
        UserCapabilitiesReq(user_ids, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserCapabilitiesReq) return false

        // unknownFields counts toward equality, so two requests with the same IDs but different
        // unrecognized bytes are not equal.
        if (this.unknownFields != other.unknownFields) return false
        if (this.user_ids != other.user_ids) return false

        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the message's hashCode field; 0 means not yet computed.
        var result = super.hashCode
        // The result is (unknown-fields hash) * 37 + list hash, and Int arithmetic wraps on
        // overflow. A total that really comes to 0 looks the same as not yet computed, so it is
        // recomputed on every call.
        if (result == 0) {
            result = this.unknownFields.hashCode() * 37
            result = result + this.user_ids.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list adds nothing, so a request with no IDs prints as UserCapabilitiesReq{}.
        if (!this.user_ids.isEmpty()) result += "user_ids=" + sanitize(this.user_ids)

        return result.joinToString(", ", "UserCapabilitiesReq{", "}")
    }

    override fun newBuilder(): Builder {
        val builder = Builder()
        // Assigns the list straight to the field, so the null-element check in the user_ids setter
        // is not run here.
        builder.user_ids = this.user_ids
        builder.addUnknownFields(this.unknownFields)

        return builder
    }

    class Builder: Message.Builder<UserCapabilitiesReq, Builder>() {
        @JvmField
        var user_ids: List<String> = emptyList()

        fun user_ids(user_ids: List<String>): Builder {
            // Rejects a list that contains a null element before storing it; setting the public
            // field directly skips this check.
            checkElementsNotNull(user_ids)
            this.user_ids = user_ids
            return this
        }

        override fun build(): UserCapabilitiesReq = UserCapabilitiesReq(
            this.user_ids,
            this.buildUnknownFields(),
        )
    }

    companion object {
        @Suppress("UNUSED")
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserCapabilitiesReq> = object : ProtoAdapter<UserCapabilitiesReq>(
            FieldEncoding.LENGTH_DELIMITED,
            UserCapabilitiesReq::class,
            "type.googleapis.com/UserCapabilitiesReq",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: UserCapabilitiesReq): Int {
                var size = value.unknownFields.size
                // Must count exactly what encode writes: each ID goes out as its own tag-1 field,
                // so an empty list adds 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: UserCapabilitiesReq) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
                // Unknown bytes are written after the known fields, so re-encoding a decoded
                // message keeps the bytes of tags it could not read.
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): UserCapabilitiesReq {
                val user_ids = mutableListOf<String>()

                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // Each tag-1 occurrence appends one ID, so wire order is kept. For
                        // example, tag-1 "a" followed by tag-1 "b" decodes to [a, b].
                        1 -> user_ids.add(ProtoAdapter.STRING.decode(reader))
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserCapabilitiesReq(user_ids, reader.endMessageAndGetUnknownFields(token))
            }

            // Only unknownFields is cleared; the IDs are kept unchanged.
            override fun redact(value: UserCapabilitiesReq): UserCapabilitiesReq = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserCapabilitiesReq> = AndroidMessage.newCreator(ADAPTER)
    }
}
