/*
 * Models a protobuf message with no declared fields whose only content is the unknown tags it
 * carried in. Decoding sends every tag to readUnknownField, and encoding writes those bytes back
 * unchanged, so a round trip keeps them intact. Builder, copy and CREATOR all pass that same byte
 * string along, and the Parcel form reuses ADAPTER.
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

class UserSetPreferenceReq(
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<crypto.app.proto.UserSetPreferenceReq, crypto.app.proto.UserSetPreferenceReq.Builder>(ADAPTER, unknownFields) {
	/**
	 * The builder is seeded with the unknown bytes, so calling build() on it reproduces an equal
	 * message.
	 */
	override fun newBuilder(): Builder {
		val builder = Builder()
		builder.addUnknownFields(unknownFields)
		return builder
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is crypto.app.proto.UserSetPreferenceReq) return false
		// Equality comes down to comparing the unknown byte strings, which is also what hashCode
		// hashes.
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int = unknownFields.hashCode()

	/**
	 * toString never shows unknown bytes, so instances that differ only in those bytes print the
	 * same text.
	 */
	override fun toString(): String = "UserSetPreferenceReq{}"

	fun copy(unknownFields: ByteString = this.unknownFields):
			crypto.app.proto.UserSetPreferenceReq = crypto.app.proto.UserSetPreferenceReq(unknownFields)

	class Builder : Message.Builder<crypto.app.proto.UserSetPreferenceReq, Builder>() {


		// The unknown bytes are passed positionally because they are the constructor's only
		// parameter.
		override fun build(): crypto.app.proto.UserSetPreferenceReq =
				crypto.app.proto.UserSetPreferenceReq(buildUnknownFields())
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<crypto.app.proto.UserSetPreferenceReq> = object :
				ProtoAdapter<crypto.app.proto.UserSetPreferenceReq>(
						FieldEncoding.LENGTH_DELIMITED, crypto.app.proto.UserSetPreferenceReq::class, "type.googleapis.com/UserSetPreferenceReq", Syntax.PROTO_2, null
				) {
			// The encoded size equals the unknown byte count, which is zero for a default
			// instance.
			override fun encodedSize(value: crypto.app.proto.UserSetPreferenceReq): Int {
				var size = value.unknownFields.size
				return size
			}

			override fun encode(writer: ProtoWriter, value: crypto.app.proto.UserSetPreferenceReq) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): crypto.app.proto.UserSetPreferenceReq {

				// Every tag falls into the else branch, and forEachTag returns the bytes gathered
				// from them once the message ends.
				val unknownFields = reader.forEachTag { tag ->

					when (tag) {
						else -> reader.readUnknownField(tag)
					}
				}

				return crypto.app.proto.UserSetPreferenceReq(
						unknownFields = unknownFields)
			}

			// After redaction no unknown bytes remain, so the result encodes to zero bytes.
			override fun redact(value: crypto.app.proto.UserSetPreferenceReq): crypto.app.proto.UserSetPreferenceReq = value.copy(
					unknownFields = ByteString.EMPTY,
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<crypto.app.proto.UserSetPreferenceReq> = AndroidMessage.newCreator(ADAPTER)
	}
}
