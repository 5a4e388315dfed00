/*
 * Wire proto2 message holding two optional strings, biocoded_id (tag 1) and device_id (tag 2),
 * plus any unrecognized fields kept as raw bytes. ADAPTER is the single codec: size, encode,
 * decode and redact all go through it, and CREATOR reuses it for Android parcels. Builder collects
 * values mutably and build() fixes them into an instance, while newBuilder() and copy() start from
 * an existing instance. Unknown bytes are carried along through decode, newBuilder, copy and
 * encode, so a round trip keeps tags this class does not read.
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
import java.io.IOException

class ConferenceSignalClient(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val biocoded_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val device_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceSignalClient, ConferenceSignalClient.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.biocoded_id = biocoded_id
    builder.device_id = device_id
    // Copying the unknown bytes into the builder lets build() reproduce them unchanged.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalClient) return false
    // Unknown bytes must also match, so two messages that differ only in unrecognized tags are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (biocoded_id != other.biocoded_id) return false
    if (device_id != other.device_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that really
    // comes out 0 is recomputed on each call. With both fields null, the result is
    // unknownFields.hashCode() * 37 * 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (biocoded_id?.hashCode() ?: 0)
      result = result * 37 + (device_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so an empty message prints as ConferenceSignalClient{}. Present
    // values pass through sanitize before being joined.
    if (biocoded_id != null) result += """biocoded_id=${sanitize(biocoded_id)}"""
    if (device_id != null) result += """device_id=${sanitize(device_id)}"""
    return result.joinToString(", ", prefix = "ConferenceSignalClient{", postfix = "}")
  }

  fun copy(
    biocoded_id: String? = this.biocoded_id,
    device_id: String? = this.device_id,
    unknownFields: ByteString = this.unknownFields
  ): ConferenceSignalClient = ConferenceSignalClient(biocoded_id, device_id, unknownFields)

  class Builder : Message.Builder<ConferenceSignalClient, Builder>() {
    @JvmField
    var biocoded_id: String? = null

    @JvmField
    var device_id: String? = null

    fun biocoded_id(biocoded_id: String?): Builder {
      this.biocoded_id = biocoded_id
      return this
    }

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    override fun build(): ConferenceSignalClient =
        ConferenceSignalClient(
          biocoded_id = biocoded_id,
          device_id = device_id,
          unknownFields = buildUnknownFields()
        )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceSignalClient> = object :
        ProtoAdapter<ConferenceSignalClient>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalClient::class, 
      "type.googleapis.com/ConferenceSignalClient", 
      Syntax.PROTO_2,
      null
    ) {
      // This must agree byte for byte with encode, because a length prefix is written from it.
      // Example: biocoded_id = "abc" adds one key byte, one length byte and three data bytes, 5 in
      // all, while a null field adds 0.
      override fun encodedSize(value: ConferenceSignalClient): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.biocoded_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: ConferenceSignalClient) {
        // A null field is written as nothing. Known fields go out in tag order, and the kept
        // unknown bytes follow them.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.biocoded_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): ConferenceSignalClient {
        var biocoded_id: String? = null
        var device_id: String? = null
        // If a tag repeats, the later value replaces the earlier one. Any other tag is kept in the
        // unknown-field bytes that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalClient(
          biocoded_id = biocoded_id,
          device_id = device_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; both strings are kept as they are.
      override fun redact(value: ConferenceSignalClient): ConferenceSignalClient = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceSignalClient> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
