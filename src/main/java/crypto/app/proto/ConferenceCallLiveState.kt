/*
 * Holds one snapshot of conference call live state as a proto2 message with seven optional fields:
 * an index, a millisecond epoch timestamp, a flag and four nested messages. Instances are
 * immutable and are made through the constructor, Builder, copy or ADAPTER.decode. ADAPTER turns
 * them into and out of protobuf bytes, and CREATOR reuses that encoding for Android parceling.
 * Bytes read under tags this class does not know are kept in unknownFields, so they survive a
 * decode and re-encode round trip unless redact drops them.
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
 * Every field is nullable, and null means the field is absent from the encoded form. There are no
 * proto2 defaults here, so a missing field reads back as null rather than as zero or false.
 */
class ConferenceCallLiveState(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val conf_index: Int? = null,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val set_epoch_millis: Long? = null,

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val raise_hand: Boolean? = null,

    @field:WireField(
        tag = 4,
        adapter = "crypto.app.proto.ConferenceCallLiveStateChatroomMicrophone#ADAPTER"
    )
    val chatroom_microphone: ConferenceCallLiveStateChatroomMicrophone? = null,

    @field:WireField(
        tag = 5,
        adapter = "crypto.app.proto.ConferenceCallLiveStateBoolParameter#ADAPTER"
    )
    val have_raised_hand: ConferenceCallLiveStateBoolParameter? = null,

    @field:WireField(
        tag = 6,
        adapter = "crypto.app.proto.ConferenceCallLiveStateVideoSharing#ADAPTER"
    )
    val video_sharing: ConferenceCallLiveStateVideoSharing? = null,

    @field:WireField(
        tag = 7,
        adapter = "crypto.app.proto.ConferenceCallLiveStateConferenceCallMicrophone#ADAPTER"
    )
    val conf_call_microphone: ConferenceCallLiveStateConferenceCallMicrophone? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceCallLiveState, ConferenceCallLiveState.Builder>(ADAPTER, unknownFields) {

    /**
     * Seeds a Builder with every field and the unknown bytes, so building it without changes gives
     * a message equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.conf_index = this.conf_index
        builder.set_epoch_millis = this.set_epoch_millis
        builder.raise_hand = this.raise_hand
        builder.chatroom_microphone = this.chatroom_microphone
        builder.have_raised_hand = this.have_raised_hand
        builder.video_sharing = this.video_sharing
        builder.conf_call_microphone = this.conf_call_microphone
        builder.addUnknownFields(unknownFields)
        return builder
    }

    class Builder : Message.Builder<ConferenceCallLiveState, Builder>() {
        @JvmField
        var conf_index: Int? = null

        @JvmField
        var set_epoch_millis: Long? = null

        @JvmField
        var raise_hand: Boolean? = null

        @JvmField
        var chatroom_microphone: ConferenceCallLiveStateChatroomMicrophone? = null

        @JvmField
        var have_raised_hand: ConferenceCallLiveStateBoolParameter? = null

        @JvmField
        var video_sharing: ConferenceCallLiveStateVideoSharing? = null

        @JvmField
        var conf_call_microphone: ConferenceCallLiveStateConferenceCallMicrophone? = null

        fun conf_index(conf_index: Int?): Builder {
            this.conf_index = conf_index
            return this
        }

        fun set_epoch_millis(set_epoch_millis: Long?): Builder {
            this.set_epoch_millis = set_epoch_millis
            return this
        }

        fun raise_hand(raise_hand: Boolean?): Builder {
            this.raise_hand = raise_hand
            return this
        }

        fun chatroom_microphone(chatroom_microphone: ConferenceCallLiveStateChatroomMicrophone?): Builder {
            this.chatroom_microphone = chatroom_microphone
            return this
        }

        fun have_raised_hand(have_raised_hand: ConferenceCallLiveStateBoolParameter?): Builder {
            this.have_raised_hand = have_raised_hand
            return this
        }

        fun video_sharing(video_sharing: ConferenceCallLiveStateVideoSharing?): Builder {
            this.video_sharing = video_sharing
            return this
        }

        fun conf_call_microphone(conf_call_microphone: ConferenceCallLiveStateConferenceCallMicrophone?): Builder {
            this.conf_call_microphone = conf_call_microphone
            return this
        }

        /**
         * buildUnknownFields returns the bytes collected through addUnknownFields, such as those
         * newBuilder copied over.
         */
        override fun build(): ConferenceCallLiveState {
            return ConferenceCallLiveState(
				conf_index = this.conf_index,
				set_epoch_millis = this.set_epoch_millis,
				raise_hand = this.raise_hand,
				chatroom_microphone = this.chatroom_microphone,
				have_raised_hand = this.have_raised_hand,
				video_sharing = this.video_sharing,
				conf_call_microphone = this.conf_call_microphone,
				unknownFields = this.buildUnknownFields())
        }
    }

    /**
     * Each parameter defaults to the current value, so only named arguments change. Passing null
     * explicitly clears that field. redact relies on this to replace only the nested messages and
     * the unknown bytes.
     */
    fun copy(
        conf_index: Int? = this.conf_index,
        set_epoch_millis: Long? = this.set_epoch_millis,
        raise_hand: Boolean? = this.raise_hand,
        chatroom_microphone: ConferenceCallLiveStateChatroomMicrophone? = this.chatroom_microphone,
        have_raised_hand: ConferenceCallLiveStateBoolParameter? = this.have_raised_hand,
        video_sharing: ConferenceCallLiveStateVideoSharing? = this.video_sharing,
        conf_call_microphone: ConferenceCallLiveStateConferenceCallMicrophone? = this.conf_call_microphone,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceCallLiveState = ConferenceCallLiveState(
		conf_index = conf_index,
		set_epoch_millis = set_epoch_millis,
		raise_hand = raise_hand,
		chatroom_microphone = chatroom_microphone,
		have_raised_hand = have_raised_hand,
		video_sharing = video_sharing,
		conf_call_microphone = conf_call_microphone,
		unknownFields = unknownFields)

    /**
     * Unknown bytes count toward equality. Two messages with the same known fields but different
     * retained unknown tags are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallLiveState) return false
        if (unknownFields != other.unknownFields) return false
        if (conf_index != other.conf_index) return false
        if (set_epoch_millis != other.set_epoch_millis) return false
        if (raise_hand != other.raise_hand) return false
        if (chatroom_microphone != other.chatroom_microphone) return false
        if (have_raised_hand != other.have_raised_hand) return false
        if (video_sharing != other.video_sharing) return false
        if (conf_call_microphone != other.conf_call_microphone) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field, and 0 means not yet computed. A message
     * whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and adds the
     * field's hash, or 0 for null, with Int overflow wrapping. For example, if the unknown bytes
     * hash to h and only conf_index = 5 is set, the result is (h*37+5) multiplied by 37 six more
     * times.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + (conf_index?.hashCode() ?: 0)
        result = result * 37 + (set_epoch_millis?.hashCode() ?: 0)
        result = result * 37 + (raise_hand?.hashCode() ?: 0)
        result = result * 37 + (chatroom_microphone?.hashCode() ?: 0)
        result = result * 37 + (have_raised_hand?.hashCode() ?: 0)
        result = result * 37 + (video_sharing?.hashCode() ?: 0)
        result = result * 37 + (conf_call_microphone?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    /**
     * Prints only the non-null fields, in tag order, and leaves out the unknown bytes. An empty
     * message prints as ConferenceCallLiveState{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (conf_index != null) result += """conf_index=$conf_index"""
        if (set_epoch_millis != null) result += """set_epoch_millis=$set_epoch_millis"""
        if (raise_hand != null) result += """raise_hand=$raise_hand"""
        if (chatroom_microphone != null) result += """chatroom_microphone=$chatroom_microphone"""
        if (have_raised_hand != null) result += """have_raised_hand=$have_raised_hand"""
        if (video_sharing != null) result += """video_sharing=$video_sharing"""
        if (conf_call_microphone != null) result += """conf_call_microphone=$conf_call_microphone"""
        return result.joinToString(prefix = "ConferenceCallLiveState{", separator = ", ", postfix = "}")
    }

    companion object {
        /**
         * Uses LENGTH_DELIMITED because the message is embedded with a length prefix. The type URL
         * identifies it by name, the syntax is proto2, and no source file path is given.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ConferenceCallLiveState> = object : ProtoAdapter<ConferenceCallLiveState>(
            FieldEncoding.LENGTH_DELIMITED, 
            ConferenceCallLiveState::class, 
            "type.googleapis.com/ConferenceCallLiveState", 
            Syntax.PROTO_2, 
            null
        ) {
            // encodedSizeWithTag contributes 0 for a null value, so absent fields cost nothing.
            // This total must match exactly what encode writes, since callers use it for length
            // prefixes.
            override fun encodedSize(value: ConferenceCallLiveState): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.conf_index)
                size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.set_epoch_millis)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.raise_hand)
                size += ConferenceCallLiveStateChatroomMicrophone.ADAPTER.encodedSizeWithTag(4, value.chatroom_microphone)
                size += ConferenceCallLiveStateBoolParameter.ADAPTER.encodedSizeWithTag(5, value.have_raised_hand)
                size += ConferenceCallLiveStateVideoSharing.ADAPTER.encodedSizeWithTag(6, value.video_sharing)
                size += ConferenceCallLiveStateConferenceCallMicrophone.ADAPTER.encodedSizeWithTag(7, value.conf_call_microphone)
                return size
            }

            // Known fields are written in ascending tag order and the retained unknown bytes go
            // last. After re-encoding, unknown tags therefore move to the end whatever their
            // original position.
            override fun encode(writer: ProtoWriter, value: ConferenceCallLiveState) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.conf_index)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.set_epoch_millis)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.raise_hand)
                ConferenceCallLiveStateChatroomMicrophone.ADAPTER.encodeWithTag(writer, 4, value.chatroom_microphone)
                ConferenceCallLiveStateBoolParameter.ADAPTER.encodeWithTag(writer, 5, value.have_raised_hand)
                ConferenceCallLiveStateVideoSharing.ADAPTER.encodeWithTag(writer, 6, value.video_sharing)
                ConferenceCallLiveStateConferenceCallMicrophone.ADAPTER.encodeWithTag(writer, 7, value.conf_call_microphone)
                writer.writeBytes(value.unknownFields)
            }

            // Every local starts as null and is set only when its tag appears. If a tag repeats,
            // the later value replaces the earlier one, and this includes the nested messages,
            // which are assigned rather than merged.
            override fun decode(reader: ProtoReader): ConferenceCallLiveState {
                var conf_index: Int? = null
                var set_epoch_millis: Long? = null
                var raise_hand: Boolean? = null
                var chatroom_microphone: ConferenceCallLiveStateChatroomMicrophone? = null
                var have_raised_hand: ConferenceCallLiveStateBoolParameter? = null
                var video_sharing: ConferenceCallLiveStateVideoSharing? = null
                var conf_call_microphone: ConferenceCallLiveStateConferenceCallMicrophone? = null
                // The token marks this message's bounds and must be handed back to
                // endMessageAndGetUnknownFields once the loop finishes.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 once the bytes of this message are used up.
                    if (tag == -1) {
                        break
                    }
                    // Tags outside 1 to 7 go to readUnknownField, which buffers their bytes
                    // instead of failing. This lets newer senders add fields without breaking this
                    // reader.
                    when (tag) {
                        1 -> conf_index = ProtoAdapter.INT32.decode(reader)
                        2 -> set_epoch_millis = ProtoAdapter.INT64.decode(reader)
                        3 -> raise_hand = ProtoAdapter.BOOL.decode(reader)
                        4 -> chatroom_microphone = ConferenceCallLiveStateChatroomMicrophone.ADAPTER.decode(reader)
                        5 -> have_raised_hand = ConferenceCallLiveStateBoolParameter.ADAPTER.decode(reader)
                        6 -> video_sharing = ConferenceCallLiveStateVideoSharing.ADAPTER.decode(reader)
                        7 -> conf_call_microphone = ConferenceCallLiveStateConferenceCallMicrophone.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The unknown bytes buffered during the loop are gathered here as the message
                // closes, which is why this call must come after the loop.
                return ConferenceCallLiveState(
                    conf_index = conf_index,
                    set_epoch_millis = set_epoch_millis,
                    raise_hand = raise_hand,
                    chatroom_microphone = chatroom_microphone,
                    have_raised_hand = have_raised_hand,
                    video_sharing = video_sharing,
                    conf_call_microphone = conf_call_microphone,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // The three scalar fields are kept as they are. Each non-null nested message is passed
            // through its own adapter's redact, and the unknown bytes are dropped because they
            // cannot be inspected.
            override fun redact(value: ConferenceCallLiveState): ConferenceCallLiveState {
                return value.copy(
                    chatroom_microphone = value.chatroom_microphone?.let { ConferenceCallLiveStateChatroomMicrophone.ADAPTER.redact(it) },
                    have_raised_hand = value.have_raised_hand?.let { ConferenceCallLiveStateBoolParameter.ADAPTER.redact(it) },
                    video_sharing = value.video_sharing?.let { ConferenceCallLiveStateVideoSharing.ADAPTER.redact(it) },
                    conf_call_microphone = value.conf_call_microphone?.let { ConferenceCallLiveStateConferenceCallMicrophone.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }
        }

        /**
         * Fixes the Java serialization version at 0.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * Builds the Parcelable creator from ADAPTER, so writing to and reading from a Parcel goes
         * through the same protobuf encoding and decoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallLiveState> = AndroidMessage.newCreator(ADAPTER)
    }
}
