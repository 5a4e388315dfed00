/*
 * Defines a proto2 message of five optional fields: an int version, three byte strings for an
 * identity key, a conference public key and that key's signature, and an ephemeral flag, plus its
 * Wire builder and adapter. The companion ADAPTER is the codec the constructor passes to
 * AndroidMessage. It encodes, decodes and sizes instances, and it backs CREATOR for Parcel
 * transfer. Instances are immutable, and changed ones come from newBuilder() then build(), or from
 * copy(). Both paths keep unknownFields, so tags other than 1 to 5 survive a decode-then-encode
 * round trip.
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
 * Each field is null when it is absent on the wire. A null field is skipped by encode, adds
 * nothing to encodedSize and is left out of toString.
 */
class ConferenceClientDescriptor(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  val version: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val identity_key: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val conference_pubkey: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val conference_pubkey_signature: ByteString? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val is_ephemeral: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceClientDescriptor, ConferenceClientDescriptor.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the unknown-field bytes across too, so build() on an unchanged builder returns a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.version = version
    builder.identity_key = identity_key
    builder.conference_pubkey = conference_pubkey
    builder.conference_pubkey_signature = conference_pubkey_signature
    builder.is_ephemeral = is_ephemeral
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Messages with identical known values but different unrecognised tags are not equal, because
   * unknownFields is compared first. Byte fields compare by content.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceClientDescriptor) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (this.identity_key != other.identity_key) return false
    if (conference_pubkey != other.conference_pubkey) return false
    if (conference_pubkey_signature != other.conference_pubkey_signature) return false
    if (is_ephemeral != other.is_ephemeral) return false
    return true
  }

  /**
   * The hash is computed once and stored in the base class's hashCode slot, where 0 means not yet
   * cached, so a message whose hash really is 0 recomputes on every call. Each step multiplies the
   * running value by 37 and adds the field's hash, or 0 when the field is null.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (if (version != null) version.hashCode() else 0)
      result = result * 37 + (if (identity_key != null) identity_key.hashCode() else 0)
      result = result * 37 + (if (conference_pubkey != null) conference_pubkey.hashCode() else 0)
      result = result * 37 + (if (conference_pubkey_signature != null)
          conference_pubkey_signature.hashCode() else 0)
      result = result * 37 + (if (is_ephemeral != null) is_ephemeral.hashCode() else 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear, so version = 2 alone gives ConferenceClientDescriptor{version=2}.
   * Byte fields print in Okio's ByteString text form rather than as raw bytes.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += "version=$version"
    if (identity_key != null) result += "identity_key=$identity_key"
    if (conference_pubkey != null) result += "conference_pubkey=$conference_pubkey"
    if (conference_pubkey_signature != null)
        result += "conference_pubkey_signature=$conference_pubkey_signature"
    if (is_ephemeral != null) result += "is_ephemeral=$is_ephemeral"
    return result.joinToString(", ", prefix = "ConferenceClientDescriptor{", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(is_ephemeral = true) changes only that
   * flag and keeps the unknown fields.
   */
  fun copy(
    version: Int? = this.version,
    identity_key: ByteString? = this.identity_key,
    conference_pubkey: ByteString? = this.conference_pubkey,
    conference_pubkey_signature: ByteString? = this.conference_pubkey_signature,
    is_ephemeral: Boolean? = this.is_ephemeral,
    unknownFields: ByteString = this.unknownFields
  ): ConferenceClientDescriptor = ConferenceClientDescriptor(version, identity_key,
      conference_pubkey, conference_pubkey_signature, is_ephemeral, unknownFields)

  /**
   * Setters return the builder for chaining and take null to clear a field. build() snapshots the
   * current values into a new message.
   */
  class Builder : Message.Builder<ConferenceClientDescriptor, Builder>() {
    @JvmField
    var version: Int? = null

    @JvmField
    var identity_key: ByteString? = null

    @JvmField
    var conference_pubkey: ByteString? = null

    @JvmField
    var conference_pubkey_signature: ByteString? = null

    @JvmField
    var is_ephemeral: Boolean? = null

    fun version(version: Int?): Builder {
      this.version = version
      return this
    }

    fun identity_key(identity_key: ByteString?): Builder {
      this.identity_key = identity_key
      return this
    }

    fun conference_pubkey(conference_pubkey: ByteString?): Builder {
      this.conference_pubkey = conference_pubkey
      return this
    }

    fun conference_pubkey_signature(conference_pubkey_signature: ByteString?): Builder {
      this.conference_pubkey_signature = conference_pubkey_signature
      return this
    }

    fun is_ephemeral(is_ephemeral: Boolean?): Builder {
      this.is_ephemeral = is_ephemeral
      return this
    }

    override fun build(): ConferenceClientDescriptor {
      return ConferenceClientDescriptor(
          version = version,
          identity_key = identity_key,
          conference_pubkey = conference_pubkey,
          conference_pubkey_signature = conference_pubkey_signature,
          is_ephemeral = is_ephemeral,
          unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceClientDescriptor> = object :
        ProtoAdapter<ConferenceClientDescriptor>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceClientDescriptor::class, 
      "type.googleapis.com/ConferenceClientDescriptor", 
      Syntax.PROTO_2, 
      null
    ) {
      // Has to match encode() byte for byte. Null fields add 0. For example, version = 1, a
      // 32-byte identity_key and is_ephemeral = true give 2 + 34 + 2 = 38 bytes, plus any unknown
      // bytes. A negative version costs 11 bytes, because INT32 sign-extends it to a 10-byte
      // varint.
      override fun encodedSize(value: ConferenceClientDescriptor): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.identity_key)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.conference_pubkey)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.conference_pubkey_signature)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_ephemeral)
        return size
      }

      // Known fields are written in tag order and then unknownFields verbatim, so unknown tags
      // that were read between known ones come out after tag 5.
      override fun encode(writer: ProtoWriter, value: ConferenceClientDescriptor) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.identity_key)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.conference_pubkey)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.conference_pubkey_signature)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_ephemeral)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceClientDescriptor {
        var version: Int? = null
        var identity_key: ByteString? = null
        var conference_pubkey: ByteString? = null
        var conference_pubkey_signature: ByteString? = null
        var is_ephemeral: Boolean? = null
        // forEachTag loops to the end of the message and returns the bytes of every tag passed to
        // readUnknownField. If a known tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.INT32.decode(reader)
            2 -> identity_key = ProtoAdapter.BYTES.decode(reader)
            3 -> conference_pubkey = ProtoAdapter.BYTES.decode(reader)
            4 -> conference_pubkey_signature = ProtoAdapter.BYTES.decode(reader)
            5 -> is_ephemeral = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceClientDescriptor(
            version = version,
            identity_key = identity_key,
            conference_pubkey = conference_pubkey,
            conference_pubkey_signature = conference_pubkey_signature,
            is_ephemeral = is_ephemeral,
            unknownFields = unknownFields
        )
      }

      // No field carries a redaction marker, so all five known fields stay and only the
      // unrecognised bytes are dropped.
      override fun redact(value: ConferenceClientDescriptor): ConferenceClientDescriptor =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceClientDescriptor> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

    /**
     * decode does not apply this value, so an absent tag 5 leaves is_ephemeral null.
     */
    const val DEFAULT_IS_EPHEMERAL: Boolean = false
  }
}
