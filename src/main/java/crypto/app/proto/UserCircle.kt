/*
 * Carries three optional strings, circle_id, circle_name and circle_type, as a proto2 message with
 * builder, copy, equality, hashing, printing, Wire serialization and Android parceling. Values
 * flow from the constructor or Builder.build into immutable fields, and back out through
 * newBuilder or copy. ADAPTER moves them to and from bytes, and CREATOR uses it for parceling. A
 * null field is treated as absent: encode skips it, toString omits it and hashCode counts it as 0.
 * Bytes for unrecognized tags stay in unknownFields from decode to encode, and only redact removes
 * them.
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

class UserCircle(
    circle_id: String? = null,
    circle_name: String? = null,
    circle_type: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserCircle, UserCircle.Builder>(ADAPTER, unknownFields) {
    /**
     * Each field is declared in the body and set from the constructor parameter of the same name.
     * The tag numbers here match the ones ADAPTER reads and writes.
     */
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @JvmField
    val circle_id: String? = circle_id

    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @JvmField
    val circle_name: String? = circle_name

    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    @JvmField
    val circle_type: String? = circle_type

    /**
     * Any argument left out keeps this message's value, so copy(circle_name = "x") changes only
     * the name and keeps unknownFields.
     */
    fun copy(
        circle_id: String? = this.circle_id,
        circle_name: String? = this.circle_name,
        circle_type: String? = this.circle_type,
        unknownFields: ByteString = this.unknownFields
    ): UserCircle = UserCircle(circle_id, circle_name, circle_type, unknownFields)

    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.circle_id = this.circle_id
        builder.circle_name = this.circle_name
        builder.circle_type = this.circle_type
        builder.addUnknownFields(this.unknownFields)
        return builder
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserCircle) return false

        // Equal only when unknownFields and all three strings match; a null string is not equal to
        // an empty one.
        if (this.unknownFields != other.unknownFields) return false
        if (this.circle_id != other.circle_id) return false
        if (this.circle_name != other.circle_name) return false
        if (this.circle_type != other.circle_type) return false

        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the message's hashCode field; 0 means not yet computed.
        var result = super.hashCode
        // With only circle_id set, the hash is ((u * 37 + idHash) * 37 + 0) * 37 + 0, where u is
        // the unknown-fields hash. A total of 0 is not cached and is recomputed on each call.
        if (result == 0) {
            result = this.unknownFields.hashCode()
            result = result * 37 + (this.circle_id?.hashCode() ?: 0)
            result = result * 37 + (this.circle_name?.hashCode() ?: 0)
            result = result * 37 + (this.circle_type?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = buildList {
            // Strings go through sanitize before printing. Null fields are skipped, so an all-null
            // circle prints as UserCircle{}.
            circle_id?.let { add("circle_id=${sanitize(it)}") }
            circle_name?.let { add("circle_name=${sanitize(it)}") }
            circle_type?.let { add("circle_type=${sanitize(it)}") }
        }
        return result.joinToString(", ", "UserCircle{", "}")
    }

    class Builder : Message.Builder<UserCircle, Builder>() {
        @JvmField
        var circle_id: String? = null

        /**
         * Each setter returns this Builder for chaining; setting the public field directly has the
         * same effect.
         */
        fun circle_id(circle_id: String?): Builder = apply {
            this.circle_id = circle_id
        }

        @JvmField
        var circle_name: String? = null

        fun circle_name(circle_name: String?): Builder = apply {
            this.circle_name = circle_name
        }

        @JvmField
        var circle_type: String? = null

        fun circle_type(circle_type: String?): Builder = apply {
            this.circle_type = circle_type
        }

        /**
         * Passes the fields positionally to the constructor, in tag order.
         */
        override fun build(): UserCircle = UserCircle(
            this.circle_id,
            this.circle_name,
            this.circle_type,
            this.buildUnknownFields()
        )
    }

    companion object {
        @Suppress("UNUSED")
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<UserCircle> = object : ProtoAdapter<UserCircle>(
            FieldEncoding.LENGTH_DELIMITED,
            UserCircle::class,
            "type.googleapis.com/UserCircle",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: UserCircle): Int {
                var size = value.unknownFields.size
                // A null string adds 0 bytes, just as encode writes nothing for it.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.circle_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.circle_name)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.circle_type)
                return size
            }

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: UserCircle) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.circle_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.circle_name)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.circle_type)
                // Unknown bytes go last, after tags 1 to 3.
                writer.writeBytes(value.unknownFields)
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): UserCircle {
                var circle_id: String? = null
                var circle_name: String? = null
                var circle_type: String? = null

                val token = reader.beginMessage()
                while (true) {
                    // When a tag repeats, the later string replaces the earlier one. Tags other
                    // than 1 to 3 are read into the unknown-field buffer, and -1 marks the end of
                    // the message.
                    when (val tag = reader.nextTag()) {
                        1 -> circle_id = ProtoAdapter.STRING.decode(reader)
                        2 -> circle_name = ProtoAdapter.STRING.decode(reader)
                        3 -> circle_type = ProtoAdapter.STRING.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserCircle(circle_id, circle_name, circle_type, reader.endMessageAndGetUnknownFields(token))
            }

            // Clears only unknownFields; the three strings remain unchanged.
            override fun redact(value: UserCircle): UserCircle = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserCircle> = AndroidMessage.newCreator(ADAPTER)
    }
}
