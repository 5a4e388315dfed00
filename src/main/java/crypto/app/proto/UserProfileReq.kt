/*
 * Models a protobuf message that declares no fields, so every tag read while decoding is kept as
 * raw unknown bytes and written back out unchanged. The instance, its Builder and the shared
 * ADAPTER all pass data only through unknownFields. CREATOR builds on ADAPTER, so an Android
 * Parcel carries the same wire bytes that encode produces.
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

class UserProfileReq(
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<crypto.app.proto.UserProfileReq, crypto.app.proto.UserProfileReq.Builder>(ADAPTER, unknownFields) {
	/**
	 * The builder starts with this message's unknown bytes, so building it right away gives a
	 * message equal to this one.
	 */
	override fun newBuilder(): Builder {
		val builder = Builder()
		builder.addUnknownFields(unknownFields)
		return builder
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is crypto.app.proto.UserProfileReq) return false
		// Retained unknown bytes are the only state, so two instances are equal exactly when those
		// bytes match, and two empty ones are equal.
		if (unknownFields != other.unknownFields) return false
		return true
	}

	override fun hashCode(): Int = unknownFields.hashCode()

	override fun toString(): String = "UserProfileReq{}"

	fun copy(unknownFields: ByteString = this.unknownFields): crypto.app.proto.UserProfileReq =
			crypto.app.proto.UserProfileReq(unknownFields)

	class Builder : Message.Builder<crypto.app.proto.UserProfileReq, Builder>() {


		override fun build(): crypto.app.proto.UserProfileReq =
				crypto.app.proto.UserProfileReq(
						unknownFields = buildUnknownFields())
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<crypto.app.proto.UserProfileReq> = object :
				ProtoAdapter<crypto.app.proto.UserProfileReq>(
				FieldEncoding.LENGTH_DELIMITED, crypto.app.proto.UserProfileReq::class, "type.googleapis.com/UserProfileReq", Syntax.PROTO_2, null
				) {
			// With no known fields the size is just the unknown byte count, so a default instance
			// encodes to zero bytes.
			override fun encodedSize(value: crypto.app.proto.UserProfileReq): Int {
				var size = value.unknownFields.size
				return size
			}

			override fun encode(writer: ProtoWriter, value: crypto.app.proto.UserProfileReq) {
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): crypto.app.proto.UserProfileReq {

				// forEachTag reads until the message ends and returns the bytes of every tag
				// handed to readUnknownField, which here is every tag.
				val unknownFields = reader.forEachTag { tag ->

					when (tag) {
						else -> reader.readUnknownField(tag)
					}
				}

				return crypto.app.proto.UserProfileReq(
						unknownFields = unknownFields)
			}

			// Redaction clears the unknown bytes, which leaves a message equal to a default
			// instance.
			override fun redact(value: crypto.app.proto.UserProfileReq): crypto.app.proto.UserProfileReq = value.copy(
					unknownFields = ByteString.EMPTY,
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<crypto.app.proto.UserProfileReq> = AndroidMessage.newCreator(ADAPTER)
	}
}
