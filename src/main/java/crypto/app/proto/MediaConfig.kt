/*
 * Defines a proto2 message of nine optional settings (seven strings, a flag and an integer), with
 * its binary codec and Android Parcelable support. Null in any field means the tag is absent:
 * ADAPTER skips it when encoding, decoding leaves it null, and toString omits it. The Builder,
 * newBuilder and copy produce new immutable instances. The companion ADAPTER owns sizing, encoding
 * and decoding, and CREATOR reuses it for parcels. Unrecognized tags are carried in unknownFields
 * and written back unchanged.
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

class MediaConfig(
	@field:WireField(
		tag = 1,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val user_id: String? = null,
	@field:WireField(
		tag = 2,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val device_id: String? = null,
	@field:WireField(
		tag = 3,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	val noudp: Boolean? = null,
	@field:WireField(
		tag = 4,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val rtp_address: String? = null,
	@field:WireField(
		tag = 5,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val rtcp_address: String? = null,
	@field:WireField(
		tag = 6,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val token: String? = null,
	@field:WireField(
		tag = 7,
		adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	val rehash_freq: Int? = null,
	@field:WireField(
		tag = 8,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val rtp6_address: String? = null,
	@field:WireField(
		tag = 9,
		adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	val rtcp6_address: String? = null,
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MediaConfig, MediaConfig.Builder>(ADAPTER, unknownFields) {

	/**
	 * Copies all nine fields and the unknown bytes. A field added to the class must also be added
	 * here, in copy, equals, hashCode, toString, the Builder and all three adapter methods, or it
	 * is silently dropped on the path that misses it.
	 */
	override fun newBuilder() = Builder()
		.also { builder ->
			builder.user_id = this.user_id
			builder.device_id = this.device_id
			builder.noudp = this.noudp
			builder.rtp_address = this.rtp_address
			builder.rtcp_address = this.rtcp_address
			builder.token = this.token
			builder.rehash_freq = this.rehash_freq
			builder.rtp6_address = this.rtp6_address
			builder.rtcp6_address = this.rtcp6_address
			builder.addUnknownFields(this.unknownFields)
		}

	/**
	 * Each argument defaults to the current value. Passing null explicitly clears a field, which
	 * then disappears from the encoding and from toString.
	 */
	fun copy(
		user_id: String? = this.user_id,
		device_id: String? = this.device_id,
		noudp: Boolean? = this.noudp,
		rtp_address: String? = this.rtp_address,
		rtcp_address: String? = this.rtcp_address,
		token: String? = this.token,
		rehash_freq: Int? = this.rehash_freq,
		rtp6_address: String? = this.rtp6_address,
		rtcp6_address: String? = this.rtcp6_address,
		unknownFields: ByteString = this.unknownFields
	): MediaConfig = MediaConfig(
		user_id,
		device_id,
		noudp,
		rtp_address,
		rtcp_address,
		token,
		rehash_freq,
		rtp6_address,
		rtcp6_address,
		unknownFields
	)

	/**
	 * Compares the unknown bytes first and then each field. A null field equals only null, so an
	 * absent field and one set to an empty string or false are different.
	 */
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is MediaConfig) return false
		return unknownFields == other.unknownFields
				&& user_id == other.user_id
				&& device_id == other.device_id
				&& noudp == other.noudp
				&& rtp_address == other.rtp_address
				&& rtcp_address == other.rtcp_address
				&& token == other.token
				&& rehash_freq == other.rehash_freq
				&& rtp6_address == other.rtp6_address
				&& rtcp6_address == other.rtcp6_address
	}

	/**
	 * The nullable hashCode extension gives 0 for a null field, so an absent field adds nothing
	 * after the multiply by 37. With all nine fields null, the result is the unknown-bytes hash
	 * times 37 nine times, with Int overflow wrapping. The result is cached in the inherited
	 * hashCode field, where 0 means not yet computed.
	 */
	override fun hashCode(): Int {
		var result = hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + user_id.hashCode()
			result = result * 37 + device_id.hashCode()
			result = result * 37 + noudp.hashCode()
			result = result * 37 + rtp_address.hashCode()
			result = result * 37 + rtcp_address.hashCode()
			result = result * 37 + token.hashCode()
			result = result * 37 + rehash_freq.hashCode()
			result = result * 37 + rtp6_address.hashCode()
			result = result * 37 + rtcp6_address.hashCode()
			hashCode = result
		}
		return result
	}

	/**
	 * Lists only the non-null fields, in tag order, so a message with every field null prints as
	 * MediaConfig{}. String values, token included, go through sanitize, while the flag and the
	 * integer are printed directly.
	 */
	override fun toString(): String = buildList {
		user_id?.let { add("user_id=${sanitize(it)}") }
		device_id?.let { add("device_id=${sanitize(it)}") }
		noudp?.let { add("noudp=$it") }
		rtp_address?.let { add("rtp_address=${sanitize(it)}") }
		rtcp_address?.let { add("rtcp_address=${sanitize(it)}") }
		token?.let { add("token=${sanitize(it)}") }
		rehash_freq?.let { add("rehash_freq=$it") }
		rtp6_address?.let { add("rtp6_address=${sanitize(it)}") }
		rtcp6_address?.let { add("rtcp6_address=${sanitize(it)}") }
	}.joinToString(", ", "MediaConfig{", "}")

	/**
	 * Every field starts as null, and the chainable setters take null to clear a value, so a
	 * Builder can be reused or reset field by field.
	 */
	class Builder : Message.Builder<MediaConfig, Builder>() {
		var user_id: String? = null
		var device_id: String? = null
		var noudp: Boolean? = null
		var rtp_address: String? = null
		var rtcp_address: String? = null
		var token: String? = null
		var rehash_freq: Int? = null
		var rtp6_address: String? = null
		var rtcp6_address: String? = null

		fun user_id(user_id: String?): Builder = apply {
			this.user_id = user_id
		}

		fun device_id(device_id: String?): Builder = apply {
			this.device_id = device_id
		}

		fun noudp(noudp: Boolean?): Builder = apply {
			this.noudp = noudp
		}

		fun rtp_address(rtp_address: String?): Builder = apply {
			this.rtp_address = rtp_address
		}

		fun rtcp_address(rtcp_address: String?): Builder = apply {
			this.rtcp_address = rtcp_address
		}

		fun token(token: String?): Builder = apply {
			this.token = token
		}

		fun rehash_freq(rehash_freq: Int?): Builder = apply {
			this.rehash_freq = rehash_freq
		}

		fun rtp6_address(rtp6_address: String?): Builder = apply {
			this.rtp6_address = rtp6_address
		}

		fun rtcp6_address(rtcp6_address: String?): Builder = apply {
			this.rtcp6_address = rtcp6_address
		}

		// Never throws, because no field is required; any field left unset stays null in the
		// result.
		override fun build(): MediaConfig = MediaConfig(
			user_id = user_id,
			device_id = device_id,
			noudp = noudp,
			rtp_address = rtp_address,
			rtcp_address = rtcp_address,
			token = token,
			rehash_freq = rehash_freq,
			rtp6_address = rtp6_address,
			rtcp6_address = rtcp6_address,
			unknownFields = buildUnknownFields()
		)
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<MediaConfig> = object : ProtoAdapter<MediaConfig>(
			FieldEncoding.LENGTH_DELIMITED,
			MediaConfig::class,
			"type.googleapis.com/MediaConfig",
			Syntax.PROTO_2,
			null
		) {
			// Must match encode byte for byte; null fields add 0. For example, user_id "abc" costs
			// tag 1 + length 1 + 3 bytes (5), noudp true costs 1 + 1 (2), and rehash_freq 300
			// costs 1 + a 2-byte varint (3). That totals 10 before the unknown bytes.
			override fun encodedSize(value: MediaConfig): Int {
				var size = value.unknownFields.size
				size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
				size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
				size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.noudp)
				size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtp_address)
				size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.rtcp_address)
				size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.token)
				size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.rehash_freq)
				size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.rtp6_address)
				size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.rtcp6_address)
				return size
			}

			// Writes tags 1 to 9 in order and skips null values, then appends the unknown bytes,
			// which already carry their own tags, so they round-trip as received.
			override fun encode(writer: ProtoWriter, value: MediaConfig) {
				ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
				ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
				ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.noudp)
				ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtp_address)
				ProtoAdapter.STRING.encodeWithTag(writer, 5, value.rtcp_address)
				ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token)
				ProtoAdapter.INT32.encodeWithTag(writer, 7, value.rehash_freq)
				ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rtp6_address)
				ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rtcp6_address)
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): MediaConfig {
				var user_id: String? = null
				var device_id: String? = null
				var noudp: Boolean? = null
				var rtp_address: String? = null
				var rtcp_address: String? = null
				var token: String? = null
				var rehash_freq: Int? = null
				var rtp6_address: String? = null
				var rtcp6_address: String? = null
				// Every field starts as null and is set only when its tag appears. A repeated tag
				// is overwritten, so the last one wins. There is no required check, so empty input
				// decodes to a message with every field null.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> user_id = ProtoAdapter.STRING.decode(reader)
						2 -> device_id = ProtoAdapter.STRING.decode(reader)
						3 -> noudp = ProtoAdapter.BOOL.decode(reader)
						4 -> rtp_address = ProtoAdapter.STRING.decode(reader)
						5 -> rtcp_address = ProtoAdapter.STRING.decode(reader)
						6 -> token = ProtoAdapter.STRING.decode(reader)
						7 -> rehash_freq = ProtoAdapter.INT32.decode(reader)
						8 -> rtp6_address = ProtoAdapter.STRING.decode(reader)
						9 -> rtcp6_address = ProtoAdapter.STRING.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return MediaConfig(
					user_id = user_id,
					device_id = device_id,
					noudp = noudp,
					rtp_address = rtp_address,
					rtcp_address = rtcp_address,
					token = token,
					rehash_freq = rehash_freq,
					rtp6_address = rtp6_address,
					rtcp6_address = rtcp6_address,
					unknownFields = unknownFields
				)
			}

			// Drops only the unknown bytes; token and every other declared field are kept as they
			// are.
			override fun redact(value: MediaConfig): MediaConfig = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}

		/**
		 * Parcelable support writes and reads the protobuf bytes produced by ADAPTER.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<MediaConfig> = AndroidMessage.newCreator(ADAPTER)
	}
}
