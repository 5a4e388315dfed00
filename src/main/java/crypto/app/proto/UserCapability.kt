/*
 * Holds one optional ID string and two optional flags as a proto2 message, with builder, copy,
 * equality, hashing, printing, Wire serialization and Android parceling. Every field is nullable:
 * null means the value was not set or was absent from decoded input, and encode writes nothing for
 * it. newBuilder and build move values between the immutable message and the mutable Builder.
 * ADAPTER handles the bytes and also backs CREATOR. Unrecognized tags survive a decode and
 * re-encode in unknownFields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import java.io.IOException

class UserCapability(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    @JvmField
    val user_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    @JvmField
    val conference_call: Boolean? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    @JvmField
    val chatroom: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserCapability, UserCapability.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.user_id = user_id
        builder.conference_call = conference_call
        builder.chatroom = chatroom
        builder.addUnknownFields(unknownFields)
        return builder
    }

    fun copy(
        user_id: String? = this.user_id,
        conference_call: Boolean? = this.conference_call,
        chatroom: Boolean? = this.chatroom,
        unknownFields: ByteString = this.unknownFields
    ): UserCapability = UserCapability(user_id, conference_call, chatroom, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserCapability) return false
        // Comparison includes unknownFields and treats null as distinct from false, so a flag left
        // unset is not equal to one set to false.
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (conference_call != other.conference_call) return false
        if (chatroom != other.chatroom) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the message's hashCode field; 0 means not yet computed.
        var result = super.hashCode
        // Each field is folded in with a factor of 37, and null adds 0. Boolean false hashes to
        // 1237 and true to 1231, so an unset flag and a false flag give different results. A total
        // of exactly 0 is never cached and is recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (user_id?.hashCode() ?: 0)
            result = result * 37 + (conference_call?.hashCode() ?: 0)
            result = result * 37 + (chatroom?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = buildList {
        // Null fields are left out, and only the string goes through sanitize. With just
        // conference_call = true set, the output is UserCapability{conference_call=true}.
        user_id?.let { string -> add("user_id=${sanitize(string)}") }
        conference_call?.let { boolean -> add("conference_call=${boolean}") }
        chatroom?.let { boolean -> add("chatroom=${boolean}") }
    }.joinToString(prefix = "UserCapability{", separator = ", ", postfix = "}")

    /**
     * Builds instances of [UserCapability].
     */
    class Builder : Message.Builder<UserCapability, Builder>() {
        @JvmField
        var user_id: String? = null

        @JvmField
        var conference_call: Boolean? = null

        @JvmField
        var chatroom: Boolean? = null

        // Each setter returns the same Builder so calls can chain; passing null clears that field.
        fun user_id(user_id: String?): Builder = apply {
            this.user_id = user_id
        }

        fun conference_call(conference_call: Boolean?): Builder = apply {
            this.conference_call = conference_call
        }

        fun chatroom(chatroom: Boolean?): Builder = apply {
            this.chatroom = chatroom
        }

        // buildUnknownFields gathers any bytes added through addUnknownFields, such as those
        // copied in by newBuilder.
        override fun build(): UserCapability = UserCapability(
            user_id = user_id,
            conference_call = conference_call,
            chatroom = chatroom,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        /**
         * decode and the constructor leave a missing flag null rather than substituting these
         * constants.
         */
        const val DEFAULT_CONFERENCE_CALL: Boolean = true

        const val DEFAULT_CHATROOM: Boolean = false

        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserCapability> = object : ProtoAdapter<UserCapability>(
            FieldEncoding.LENGTH_DELIMITED,
            UserCapability::class,
            "type.googleapis.com/UserCapability",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: UserCapability): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                // encodedSizeWithTag yields 0 for a null value, which matches encode writing
                // nothing for it.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.conference_call)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.chatroom)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: UserCapability) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.conference_call)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.chatroom)
                // Tags are written in ascending order 1, 2, 3, followed by any unknown bytes.
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): UserCapability {
                var user_id: String? = null
                var conference_call: Boolean? = null
                var chatroom: Boolean? = null

                val token = reader.beginMessage()
                while (true) {
                    // A tag seen more than once overwrites the earlier value. For example, tag 2
                    // true followed by tag 2 false yields conference_call = false.
                    when (val tag = reader.nextTag()) {
                        1 -> user_id = ProtoAdapter.STRING.decode(reader)
                        2 -> conference_call = ProtoAdapter.BOOL.decode(reader)
                        3 -> chatroom = ProtoAdapter.BOOL.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The token returned by beginMessage is passed back here to close the message and
                // collect the bytes of skipped tags.
                return UserCapability(user_id, conference_call, chatroom, reader.endMessageAndGetUnknownFields(token))
            }

            // Keeps all three fields and removes only unknownFields.
            override fun redact(value: UserCapability): UserCapability = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserCapability> = AndroidMessage.newCreator(ADAPTER)
    }
}
