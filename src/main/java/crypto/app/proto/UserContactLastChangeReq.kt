/*
 * Models a proto2 Wire request with no declared fields, which can be parceled on Android through
 * CREATOR. All of its content lives in unknownFields. Decode puts every field it meets there, and
 * encode writes those same bytes back out, so the message relays whatever a sender included.
 * Equality and hashing depend on those bytes alone.
 */
package crypto.app.proto

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

class UserContactLastChangeReq(unknownFields: ByteString = ByteString.EMPTY)
    : AndroidMessage<UserContactLastChangeReq,
        UserContactLastChangeReq.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder = Builder().also {
        it.addUnknownFields(unknownFields)
    }

    fun copy(unknownFields: ByteString = this.unknownFields) =
        UserContactLastChangeReq(unknownFields)

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is UserContactLastChangeReq -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * Recomputed on every call, with no cached value. Equal unknown bytes give equal hashes, which
     * matches equals.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The output is constant and never shows unknown fields, so two unequal messages print the
     * same.
     */
    override fun toString(): String = "UserContactLastChangeReq{}"

    class Builder : Message.Builder<UserContactLastChangeReq,
            Builder>() {
        override fun build() =
            UserContactLastChangeReq(buildUnknownFields())
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserContactLastChangeReq> =
            object : ProtoAdapter<UserContactLastChangeReq>(
                FieldEncoding.LENGTH_DELIMITED,
                UserContactLastChangeReq::class,
                "type.googleapis.com/UserContactLastChangeReq",
                com.squareup.wire.Syntax.PROTO_2, null
            ) {
                // An empty message encodes to 0 bytes.
                override fun encodedSize(value: UserContactLastChangeReq): Int = value.unknownFields.size

                override fun encode(writer: com.squareup.wire.ProtoWriter, value: UserContactLastChangeReq) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: com.squareup.wire.ProtoReader): UserContactLastChangeReq {
                    val endTool = reader.beginMessage()
                    while (true) {
                        val tag = reader.nextTag()
                        when (tag) {
                            -1 -> break
                            else -> {
                                // With no known tags, every field lands here and ends up in the
                                // returned unknownFields.
                                reader.readUnknownField(tag)
                            }
                        }
                    }
                    return UserContactLastChangeReq(reader.endMessageAndGetUnknownFields(endTool))
                }

                // Clearing the unknown bytes leaves a message equal to UserContactLastChangeReq().
                override fun redact(value: UserContactLastChangeReq): UserContactLastChangeReq = value.copy(
                    ByteString.EMPTY
                )
            }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<UserContactLastChangeReq> =
            newCreator(ADAPTER)
    }
}
