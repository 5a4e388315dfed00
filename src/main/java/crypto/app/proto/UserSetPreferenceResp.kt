/*
 * Models a protobuf response with no declared fields whose only state is the unknown tags kept
 * from decoding. ADAPTER copies every incoming tag into unknownFields and writes those bytes
 * straight back out when encoding. Builder, copy and the constructor exchange nothing but that
 * byte string. CREATOR wraps ADAPTER, so a Parcel holds the same bytes as the wire form.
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

class UserSetPreferenceResp(
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<crypto.app.proto.UserSetPreferenceResp, crypto.app.proto.UserSetPreferenceResp.Builder>(ADAPTER, unknownFields) {
	/**
	 * Passing the unknown bytes into the builder keeps them through a newBuilder().build() round
	 * trip.
	 */
	override fun newBuilder(): Builder {
		val builder = Builder()
		builder.addUnknownFields(unknownFields)
		return builder
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is crypto.app.proto.UserSetPreferenceResp) return false
		// Instances with identical unknown bytes, including two empty ones, compare equal, and
		// hashCode follows the same bytes.
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int = unknownFields.hashCode()

	/**
	 * toString always prints the same fixed text, whatever unknown bytes are held.
	 */
	override fun toString(): String = "UserSetPreferenceResp{}"

	fun copy(unknownFields: ByteString = this.unknownFields):
			crypto.app.proto.UserSetPreferenceResp = crypto.app.proto.UserSetPreferenceResp(unknownFields)

	class Builder : Message.Builder<crypto.app.proto.UserSetPreferenceResp, Builder>() {


		// The builder's collected unknown bytes become the new message's only content.
		override fun build(): crypto.app.proto.UserSetPreferenceResp =
				crypto.app.proto.UserSetPreferenceResp(buildUnknownFields())
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<crypto.app.proto.UserSetPreferenceResp> = object :
				ProtoAdapter<crypto.app.proto.UserSetPreferenceResp>(
						FieldEncoding.LENGTH_DELIMITED, crypto.app.proto.UserSetPreferenceResp::class, "type.googleapis.com/UserSetPreferenceResp", Syntax.PROTO_2, null
				) {
			// The size is the unknown byte count alone; an empty response encodes to zero bytes.
			override fun encodedSize(value: crypto.app.proto.UserSetPreferenceResp): Int {
				var size = value.unknownFields.size
				return size
			}

			override fun encode(writer: ProtoWriter, value: crypto.app.proto.UserSetPreferenceResp) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): crypto.app.proto.UserSetPreferenceResp {

				// There are no known tags to match, so each tag is read as unknown and the bytes
				// returned by forEachTag become the message's state.
				val unknownFields = reader.forEachTag { tag ->

					when (tag) {
						else -> reader.readUnknownField(tag)
					}
				}

				return crypto.app.proto.UserSetPreferenceResp(
						unknownFields = unknownFields)
			}

			// Redaction swaps in an empty byte string, so the redacted copy equals a default
			// instance.
			override fun redact(value: crypto.app.proto.UserSetPreferenceResp): crypto.app.proto.UserSetPreferenceResp = value.copy(
					unknownFields = ByteString.EMPTY,
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<crypto.app.proto.UserSetPreferenceResp> = AndroidMessage.newCreator(ADAPTER)
	}
}
