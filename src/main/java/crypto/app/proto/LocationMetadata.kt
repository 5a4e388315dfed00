/*
 * Defines a proto2 message with a required integer epoch and a required latitude and longitude,
 * plus its binary codec and Android Parcelable support. Instances are immutable. The Builder
 * gathers fields and build checks them, newBuilder and copy make changed instances, and the
 * companion ADAPTER handles sizing, encoding and decoding, which CREATOR reuses. Tags this class
 * does not know are kept in unknownFields and written back after the known fields.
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
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

class LocationMetadata(
	@field:WireField(
		tag = 1,
		adapter = "com.squareup.wire.ProtoAdapter#INT32",
		label = WireField.Label.REQUIRED
	)
	val epoch: Int,
	@field:WireField(
		tag = 2,
		adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
		label = WireField.Label.REQUIRED
	)
	val latitude: Double,
	@field:WireField(
		tag = 3,
		adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
		label = WireField.Label.REQUIRED
	)
	val longitude: Double,
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<LocationMetadata, LocationMetadata.Builder>(ADAPTER, unknownFields) {

	/**
	 * Copies every field and the unknown bytes into a new Builder, so calling build on it
	 * unchanged gives an equal instance.
	 */
	override fun newBuilder() = Builder()
		.also { builder ->
			builder.epoch = this.epoch
			builder.latitude = this.latitude
			builder.longitude = this.longitude
			builder.addUnknownFields(this.unknownFields)
		}

	fun copy(
		epoch: Int = this.epoch,
		latitude: Double = this.latitude,
		longitude: Double = this.longitude,
		unknownFields: ByteString = this.unknownFields
	): LocationMetadata = LocationMetadata(epoch, latitude, longitude, unknownFields)

	/**
	 * Unknown bytes count toward equality, so two messages that differ only in an unrecognized tag
	 * are not equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is LocationMetadata) return false
		return unknownFields == other.unknownFields
				&& epoch == other.epoch
				&& latitude == other.latitude
				&& longitude == other.longitude
	}

	/**
	 * Caches the result in the inherited hashCode field, where 0 means not yet computed. A hash
	 * that really is 0 is recomputed on every call. The fields are folded in declaration order
	 * with a factor of 37, so reordering these lines changes every hash.
	 */
	override fun hashCode(): Int {
		var result = hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + epoch
			result = result * 37 + latitude.hashCode()
			result = result * 37 + longitude.hashCode()
			hashCode = result
		}
		return result
	}

	override fun toString(): String = buildList {
		add("epoch=$epoch")
		add("latitude=$latitude")
		add("longitude=$longitude")
	}.joinToString(", ", "LocationMetadata{", "}")

	class Builder : Message.Builder<LocationMetadata, Builder>() {
		var epoch: Int? = null
		var latitude: Double? = null
		var longitude: Double? = null

		fun epoch(epoch: Int): Builder = apply {
			this.epoch = epoch
		}

		fun latitude(latitude: Double): Builder = apply {
			this.latitude = latitude
		}

		fun longitude(longitude: Double): Builder = apply {
			this.longitude = longitude
		}

		// Throws through missingRequiredFields for the first of epoch, latitude or longitude that
		// was never set. No field has a default, so an empty Builder cannot build.
		override fun build(): LocationMetadata {
			val epoch = epoch ?: throw missingRequiredFields(epoch, "epoch")
			val latitude = latitude ?: throw missingRequiredFields(latitude, "latitude")
			val longitude = longitude ?: throw missingRequiredFields(longitude, "longitude")

			return LocationMetadata(
				epoch = epoch,
				latitude = latitude,
				longitude = longitude,
				unknownFields = buildUnknownFields()
			)
		}
	}

	companion object {
		private const val serialVersionUID: Long = 0L

		@JvmField
		val ADAPTER: ProtoAdapter<LocationMetadata> = object : ProtoAdapter<LocationMetadata>(
			FieldEncoding.LENGTH_DELIMITED,
			LocationMetadata::class,
			"type.googleapis.com/LocationMetadata",
			Syntax.PROTO_2,
			null
		) {
			// Must match encode byte for byte. Epoch 5 costs 1 tag byte plus 1 varint byte (2), a
			// negative epoch costs 1 + 10 as a sign-extended varint (11), and each double costs 1
			// + 8 (9), so epoch 5 with no unknown bytes totals 20.
			override fun encodedSize(value: LocationMetadata): Int {
				var size = value.unknownFields.size
				size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.epoch)
				size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.latitude)
				size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.longitude)
				return size
			}

			override fun encode(writer: ProtoWriter, value: LocationMetadata) {
				ProtoAdapter.INT32.encodeWithTag(writer, 1, value.epoch)
				ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.latitude)
				ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.longitude)
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): LocationMetadata {
				var epoch: Int? = null
				var latitude: Double? = null
				var longitude: Double? = null
				// forEachTag reads until the message ends and returns the bytes kept by
				// readUnknownField. A repeated tag overwrites the earlier value, so the last
				// occurrence wins.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> epoch = ProtoAdapter.INT32.decode(reader)
						2 -> latitude = ProtoAdapter.DOUBLE.decode(reader)
						3 -> longitude = ProtoAdapter.DOUBLE.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				// Input missing any of the three tags is rejected here with the same error that
				// Builder.build raises.
				return LocationMetadata(
					epoch = epoch ?: throw missingRequiredFields(epoch, "epoch"),
					latitude = latitude ?: throw missingRequiredFields(latitude, "latitude"),
					longitude = longitude ?: throw missingRequiredFields(longitude, "longitude"),
					unknownFields = unknownFields
				)
			}

			// Drops only the unknown bytes and keeps all three declared fields unchanged.
			override fun redact(value: LocationMetadata): LocationMetadata = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}

		/**
		 * Parcels are written and read through ADAPTER, so the parcel contents are the protobuf
		 * encoding.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<LocationMetadata> = AndroidMessage.newCreator(ADAPTER)
	}
}
