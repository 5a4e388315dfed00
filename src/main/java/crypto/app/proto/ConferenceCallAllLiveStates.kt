/*
 * Models a proto2 Wire message that carries only a list of ConferenceCallLiveState entries under
 * tag 1, and makes it Parcelable on Android. On decoding, each tag-1 entry is appended to a list
 * in arrival order, and unrecognised tags are collected as unknown-field bytes. On encoding, the
 * adapter writes the states first and then replays those unknown bytes, so a round trip keeps
 * fields this class does not know. The Builder and copy() both end in the constructor, which takes
 * a defensive copy of the list.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class ConferenceCallAllLiveStates(
    states: List<ConferenceCallLiveState> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceCallAllLiveStates, ConferenceCallAllLiveStates.Builder>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 1,
        adapter = "crypto.app.proto.ConferenceCallLiveState#ADAPTER",
        label = WireField.Label.REPEATED
    )
    @JvmField
    val states: List<ConferenceCallLiveState> = immutableCopyOf("states", states)

    fun copy(
        states: List<ConferenceCallLiveState> = this.states,
        unknownFields: ByteString = this.unknownFields
    ): ConferenceCallAllLiveStates = ConferenceCallAllLiveStates(states, unknownFields)

    /**
     * The builder gets the same read-only list, and build() copies it again, so the message is
     * never shared in mutable form.
     */
    override fun newBuilder(): Builder = Builder().also { builder ->
        builder.states = states
        builder.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConferenceCallAllLiveStates) return false
        return (unknownFields == other.unknownFields && states == other.states)
    }

    override fun hashCode(): Int {
        // The hash is cached in the base message's field, and 0 means not yet computed. A hash
        // that really is 0 is therefore recomputed on every call, which is harmless because the
        // message is immutable.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + states.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so an empty message prints as
        // "ConferenceCallAllLiveStates{}".
        if (states.isNotEmpty()) result += "states=$states"
        return result.joinToString(prefix = "ConferenceCallAllLiveStates{", separator = ", ", postfix = "}")
    }

    class Builder : Message.Builder<ConferenceCallAllLiveStates, Builder>() {
        @JvmField
        var states: List<ConferenceCallLiveState> = emptyList()

        fun states(states: List<ConferenceCallLiveState>): Builder {
            // This rejects null elements at once, before the constructor copies the list in
            // build().
            checkElementsNotNull(states)
            this.states = states
            return this
        }

        override fun build() = ConferenceCallAllLiveStates(
            states = states,
            unknownFields = buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER = object : ProtoAdapter<ConferenceCallAllLiveStates>(
            FieldEncoding.LENGTH_DELIMITED,
            ConferenceCallAllLiveStates::class,
            "type.googleapis.com/ConferenceCallAllLiveStates",
            Syntax.PROTO_2,
            null
        ) {
            // Each state counts as its own tag, length prefix and body, because message elements
            // are never packed. This sum must match what encode() writes.
            override fun encodedSize(value: ConferenceCallAllLiveStates) = value.run {
                unknownFields.size +
                        ConferenceCallLiveState.ADAPTER.asRepeated().encodedSizeWithTag(1, states)
            }

            override fun encode(writer: ProtoWriter, value: ConferenceCallAllLiveStates) {
                value.run {
                    ConferenceCallLiveState.ADAPTER.asRepeated().encodeWithTag(writer, 1, states)
                    // Unknown fields go last, after the known tag, which keeps the byte count
                    // equal to encodedSize().
                    writer.writeBytes(unknownFields)
                }
            }

            override fun decode(reader: ProtoReader): ConferenceCallAllLiveStates {
                val _states = mutableListOf<ConferenceCallLiveState>()
                val token = reader.beginMessage()
                // nextTag() returns -1 at the end of this message, which ends the loop.
                while (true) when (val tag = reader.nextTag()) {
                    -1 -> break
                    1 -> _states += ConferenceCallLiveState.ADAPTER.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                return ConferenceCallAllLiveStates(
                    states = _states,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Each state is redacted by its own adapter, and any unknown bytes are dropped, since
            // their content can't be inspected.
            override fun redact(value: ConferenceCallAllLiveStates): ConferenceCallAllLiveStates = value.copy(
                states = value.states.redactElements(ConferenceCallLiveState.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID = 0L
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceCallAllLiveStates> = AndroidMessage.newCreator(ADAPTER)
    }
}
