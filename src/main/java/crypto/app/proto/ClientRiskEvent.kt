/*
 * Describes one client risk event as an immutable proto2 message made of an enum-typed risk type,
 * a free-form additional_data string and an int64 epoch. The companion ADAPTER turns it into
 * protobuf bytes and back: encode writes tags 1 to 3 and then any unknown bytes, and decode fills
 * locals before building one instance. newBuilder, the Builder and copy all pass the unknown bytes
 * along, so data this code does not recognise is preserved. Every field is nullable, and a null
 * field is neither written nor printed.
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

/**
 * The tag numbers in these annotations must match the ones ADAPTER uses. Changing one side alone
 * would make reflection-based handling and the adapter disagree.
 */
class ClientRiskEvent(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.ClientRiskType#ADAPTER"
  )
  @JvmField
  val type: ClientRiskType? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val additional_data: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  val epoch: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ClientRiskEvent, ClientRiskEvent.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.additional_data = additional_data
    builder.epoch = epoch
    // The unknown bytes are carried into the builder so that build() keeps them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientRiskEvent) return false
    // Unequal unknown bytes make two events unequal even when type, additional_data and epoch all
    // match.
    if (unknownFields != other.unknownFields) return false
    return type == other.type &&
        additional_data == other.additional_data &&
        epoch == other.epoch
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash has not been computed yet. The hash is built from the
    // unknown bytes' hash, then for each of type, additional_data and epoch multiplies the running
    // result by 37 and adds that field's hash, or 0 if null.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + (additional_data?.hashCode() ?: 0)
      result = result * 37 + (epoch?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The type is printed through its own toString, while additional_data is passed through
    // sanitize first.
    if (type != null) result += """type=$type"""
    if (additional_data != null) result += """additional_data=${sanitize(additional_data)}"""
    if (epoch != null) result += """epoch=$epoch"""
    return result.joinToString(prefix = "ClientRiskEvent{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments that are left out keep this instance's values, so copy(epoch = 5L) changes only the
   * epoch.
   */
  fun copy(
    type: ClientRiskType? = this.type,
    additional_data: String? = this.additional_data,
    epoch: Long? = this.epoch,
    unknownFields: ByteString = this.unknownFields
  ): ClientRiskEvent = ClientRiskEvent(type, additional_data, epoch, unknownFields)

  class Builder : Message.Builder<ClientRiskEvent, Builder>() {
    @JvmField
    var type: ClientRiskType? = null

    @JvmField
    var additional_data: String? = null

    @JvmField
    var epoch: Long? = null

    fun type(type: ClientRiskType?): Builder {
      this.type = type
      return this
    }

    fun additional_data(additional_data: String?): Builder {
      this.additional_data = additional_data
      return this
    }

    fun epoch(epoch: Long?): Builder {
      this.epoch = epoch
      return this
    }

    // buildUnknownFields supplies the bytes gathered by addUnknownFields, which is empty for a
    // fresh Builder.
    override fun build(): ClientRiskEvent = ClientRiskEvent(
      type = type,
      additional_data = additional_data,
      epoch = epoch,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClientRiskEvent> = object : ProtoAdapter<ClientRiskEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClientRiskEvent::class, 
      "type.googleapis.com/ClientRiskEvent", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the tagged sizes of the non-null fields plus the unknown bytes. This must agree with
      // encode, or length prefixes written by an enclosing message would be wrong.
      override fun encodedSize(value: ClientRiskEvent): Int {
        var size = value.unknownFields.size
        size += ClientRiskType.ADAPTER.encodedSizeWithTag(1, value.type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.additional_data)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.epoch)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ClientRiskEvent) {
        ClientRiskType.ADAPTER.encodeWithTag(writer, 1, value.type)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.additional_data)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.epoch)
        // Unknown bytes are written last, after the three known tags.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ClientRiskEvent {
        var type: ClientRiskType? = null
        var additional_data: String? = null
        var epoch: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A type number with no ClientRiskType constant does not abort the decode. It is
            // stored as a varint unknown field, so it is written back out on re-encode while type
            // stays null.
            1 -> try {
              type = ClientRiskType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> additional_data = ProtoAdapter.STRING.decode(reader)
            // Repeated occurrences of a tag overwrite earlier ones, so only the last epoch read is
            // kept.
            3 -> epoch = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ClientRiskEvent(
          type = type,
          additional_data = additional_data,
          epoch = epoch,
          unknownFields = unknownFields
        )
      }

      // Keeps type, additional_data and epoch unchanged and clears only the unknown bytes.
      override fun redact(value: ClientRiskEvent): ClientRiskEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel support reuses ADAPTER, so it follows the same encoding rules as encode and decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ClientRiskEvent> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
