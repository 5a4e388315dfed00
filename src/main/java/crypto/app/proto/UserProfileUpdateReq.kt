/*
 * Models a protobuf request that holds a repeated list of UserProfileItem messages under tag 1,
 * plus any unknown tags. ADAPTER encodes the list element by element through
 * UserProfileItem.ADAPTER and rebuilds it in order while decoding. Builder and copy both feed the
 * constructor, which passes the list through immutableCopyOf. CREATOR reuses ADAPTER, so Parcel
 * transport uses the protobuf encoding.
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

class UserProfileUpdateReq(
	update_items: List<crypto.app.proto.UserProfileItem> = listOf(),
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<crypto.app.proto.UserProfileUpdateReq, crypto.app.proto.UserProfileUpdateReq.Builder>(ADAPTER, unknownFields) {
	/**
	 * Field 1 is repeated and not packed, so every element becomes its own tag-1 record on the
	 * wire.
	 */
	@field:WireField(
			tag = 1,
			adapter = "crypto.app.proto.UserProfileItem#ADAPTER",
			label = WireField.Label.REPEATED,
	)
	@JvmField
	val update_items: List<crypto.app.proto.UserProfileItem> = immutableCopyOf("update_items", update_items)

	override fun newBuilder(): Builder {
		val builder = Builder()
		// The builder is handed the same list reference, and build() passes it back through the
		// constructor.
		builder.update_items = update_items
		builder.addUnknownFields(unknownFields)
		return builder
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is crypto.app.proto.UserProfileUpdateReq) return false
		// Unknown bytes take part in equality, so two messages with the same items but different
		// unknown tags are not equal.
		if (unknownFields != other.unknownFields) return false
		if (update_items != other.update_items) return false
		return true
	}

	/**
	 * The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
	 * that truly works out to 0 is recomputed on every call. The result is
	 * unknownFields.hashCode() * 37 + update_items.hashCode().
	 */
	override fun hashCode(): Int {
		var result = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + update_items.hashCode()
			super.hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		// An empty list is left out, so a message with no items prints as
		// "UserProfileUpdateReq{}".
		if (update_items.isNotEmpty()) result += """update_items=$update_items"""
		return result.joinToString(prefix = "UserProfileUpdateReq{", separator = ", ", postfix = "}")
	}

	fun copy(
			update_items: List<crypto.app.proto.UserProfileItem> = this.update_items,
			unknownFields: ByteString = this.unknownFields
	): crypto.app.proto.UserProfileUpdateReq = crypto.app.proto.UserProfileUpdateReq(update_items, unknownFields)

	class Builder : Message.Builder<crypto.app.proto.UserProfileUpdateReq, Builder>() {
		@JvmField
		var update_items: List<crypto.app.proto.UserProfileItem> = listOf()

		// Null elements are rejected here before the list is stored; assigning the public field
		// directly skips that check.
		fun update_items(update_items: List<crypto.app.proto.UserProfileItem>): Builder {
			checkElementsNotNull(update_items)
			this.update_items = update_items
			return this
		}

		override fun build(): crypto.app.proto.UserProfileUpdateReq =
				crypto.app.proto.UserProfileUpdateReq(
						update_items = update_items,
						unknownFields = buildUnknownFields())
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<crypto.app.proto.UserProfileUpdateReq> = object :
				ProtoAdapter<crypto.app.proto.UserProfileUpdateReq>(
				FieldEncoding.LENGTH_DELIMITED, crypto.app.proto.UserProfileUpdateReq::class, "type.googleapis.com/UserProfileUpdateReq", Syntax.PROTO_2, null
				) {
			// Each item adds a one-byte key, a length prefix and its body: two items whose bodies
			// are 3 bytes each add 2 × (1 + 1 + 3) = 10 bytes on top of the unknown byte count.
			override fun encodedSize(value: crypto.app.proto.UserProfileUpdateReq): Int {
				var size = value.unknownFields.size
				size += crypto.app.proto.UserProfileItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.update_items)
				return size
			}

			override fun encode(writer: ProtoWriter, value: crypto.app.proto.UserProfileUpdateReq) {
				// Items are written first, in list order, and any unknown bytes follow, so known
				// and unknown tags are regrouped rather than kept in their original order.
				crypto.app.proto.UserProfileItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.update_items)
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): crypto.app.proto.UserProfileUpdateReq {
				// Every tag-1 record appends one decoded item, so repeated records build up in
				// wire order, and all other tags are kept as unknown bytes.
				val update_items = mutableListOf<crypto.app.proto.UserProfileItem>()
				val unknownFields = reader.forEachTag { tag ->

					when (tag) {1 -> update_items.add(crypto.app.proto.UserProfileItem.ADAPTER.decode(reader))
						else -> reader.readUnknownField(tag)
					}
				}

				return crypto.app.proto.UserProfileUpdateReq(
						update_items = update_items,
						unknownFields = unknownFields)
			}

			// Each item is redacted through UserProfileItem.ADAPTER, and the unknown bytes are
			// dropped.
			override fun redact(value: crypto.app.proto.UserProfileUpdateReq): crypto.app.proto.UserProfileUpdateReq = value.copy(
					update_items = value.update_items.redactElements(crypto.app.proto.UserProfileItem.ADAPTER),
					unknownFields = ByteString.EMPTY,
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<crypto.app.proto.UserProfileUpdateReq> = AndroidMessage.newCreator(ADAPTER)
	}
}
