/*
 * Proto2 message with an optional resolve_updates flag and an optional resolve_epoch number, each
 * null when absent from the wire. Kotlin callers derive changed instances with copy, and Java
 * callers use newBuilder and Builder. ADAPTER sizes, writes and reads tag 1, then tag 2, then any
 * unknown bytes, and it keeps unrecognised tags so they survive a decode and re-encode. The
 * companion also exposes the proto2 default values for both fields.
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

/**
 * Absent fields stay null rather than taking DEFAULT_RESOLVE_UPDATES or DEFAULT_RESOLVE_EPOCH.
 * Callers that want the default must substitute it, for example with resolve_epoch ?:
 * DEFAULT_RESOLVE_EPOCH.
 */
class CryptoChatRoomUpdates(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    )
    @JvmField
    val resolve_updates: Boolean? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
    )
    @JvmField
    val resolve_epoch: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoChatRoomUpdates, CryptoChatRoomUpdates.Builder>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin, which uses copy. Java gets a builder holding both fields and the unknown
     * bytes.
     */
    override fun newBuilder(): Builder = Builder().apply {
        resolve_updates = this@CryptoChatRoomUpdates.resolve_updates
        resolve_epoch = this@CryptoChatRoomUpdates.resolve_epoch
        addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CryptoChatRoomUpdates) return false
        // Unknown bytes count, so equal known fields are not enough for equality.
        if (unknownFields != other.unknownFields) return false
        if (resolve_updates != other.resolve_updates) return false
        if (resolve_epoch != other.resolve_epoch) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        // The cached value 0 means not yet computed. A message whose hash is truly 0 recomputes on
        // each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + resolve_updates.hashCode()
            result = result * 37 + resolve_epoch.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are omitted, for example CryptoChatRoomUpdates{resolve_epoch=7}.
        if (resolve_updates != null) result += """resolve_updates=$resolve_updates"""
        if (resolve_epoch != null) result += """resolve_epoch=$resolve_epoch"""
        return result.joinToString(prefix = "CryptoChatRoomUpdates{", separator = ", ", postfix = "}")
    }

    /**
     * Arguments left out keep this message's values.
     */
    fun copy(
        resolve_updates: Boolean? = this.resolve_updates,
        resolve_epoch: Long? = this.resolve_epoch,
        unknownFields: ByteString = this.unknownFields,
    ): CryptoChatRoomUpdates = CryptoChatRoomUpdates(resolve_updates, resolve_epoch, unknownFields)

    class Builder : Message.Builder<CryptoChatRoomUpdates, Builder>() {
        @JvmField
        var resolve_updates: Boolean? = null

        @JvmField
        var resolve_epoch: Long? = null

        fun resolve_updates(resolve_updates: Boolean?): Builder {
            this.resolve_updates = resolve_updates
            return this
        }

        fun resolve_epoch(resolve_epoch: Long?): Builder {
            this.resolve_epoch = resolve_epoch
            return this
        }

        // Unknown bytes added to the builder are carried into the built message.
        override fun build(): CryptoChatRoomUpdates = CryptoChatRoomUpdates(
            resolve_updates = resolve_updates,
            resolve_epoch = resolve_epoch,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CryptoChatRoomUpdates> = object :
            ProtoAdapter<CryptoChatRoomUpdates>(
                FieldEncoding.LENGTH_DELIMITED, 
                CryptoChatRoomUpdates::class, 
                "type.googleapis.com/CryptoChatRoomUpdates", 
                Syntax.PROTO_2, 
                null
            ) {
            // Must match encode exactly. resolve_updates true costs 2 bytes and resolve_epoch 7
            // costs 2, so 4 in total. A negative epoch costs 1 key byte + 10 varint bytes, and
            // null fields add 0.
            override fun encodedSize(value: CryptoChatRoomUpdates): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.resolve_updates)
                size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.resolve_epoch)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CryptoChatRoomUpdates) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.resolve_updates)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.resolve_epoch)
                // Unknown bytes are written last, after tags 1 and 2.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CryptoChatRoomUpdates {
                var `resolve_updates`: Boolean? = null
                var `resolve_epoch`: Long? = null
                // A tag repeated on the wire keeps its last value. Tags other than 1 and 2 are
                // collected and returned as unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> `resolve_updates` = ProtoAdapter.BOOL.decode(reader)
                        2 -> `resolve_epoch` = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CryptoChatRoomUpdates(
                    resolve_updates = `resolve_updates`,
                    resolve_epoch = `resolve_epoch`,
                    unknownFields = unknownFields
                )
            }

            // Nothing is redacted except the unknown bytes, which are dropped.
            override fun redact(value: CryptoChatRoomUpdates): CryptoChatRoomUpdates = 
                value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Parcelling goes through ADAPTER, using the same bytes encode writes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoChatRoomUpdates> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L

        /**
         * Proto2 default for resolve_updates. Decode never applies it, so a missing tag gives
         * null.
         */
        const val DEFAULT_RESOLVE_UPDATES: Boolean = false

        /**
         * Proto2 default for resolve_epoch. A missing tag still decodes to null, not 0.
         */
        const val DEFAULT_RESOLVE_EPOCH: Long = 0L
    }
}
