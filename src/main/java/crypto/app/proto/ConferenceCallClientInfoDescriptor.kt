/*
 * Holds a proto2 message with five optional fields (an int, three byte strings and a boolean) and
 * converts it to and from protobuf bytes through the companion ADAPTER, which Wire uses for
 * encoding, decoding, sizing and redaction. CREATOR reuses the same adapter to pass instances
 * through Android Parcels. Instances are immutable, and changes go through newBuilder or copy.
 * Both carry the unknown-field bytes along, so tags this class does not recognise survive a
 * decode-then-encode round trip. equals and hashCode consider the five fields plus unknownFields,
 * while toString shows only the five fields.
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
import java.io.IOException

class ConferenceCallClientInfoDescriptor(
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    tag = 1
  )
  val version: Int? = null,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    tag = 2
  )
  val identity_key: ByteString? = null,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    tag = 3
  )
  val conference_pubkey: ByteString? = null,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    tag = 4
  )
  val conference_pubkey_signature: ByteString? = null,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    tag = 5
  )
  val is_ephemeral: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceCallClientInfoDescriptor, ConferenceCallClientInfoDescriptor.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown-field bytes into a fresh Builder, so calling build() on an
   * unchanged builder gives an object equal to this one.
   */
  public override fun newBuilder(): Builder {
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
   * Unknown fields take part in equality, so two messages with identical known fields but
   * different unrecognised tagged bytes compare unequal. A null field matches only null.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceCallClientInfoDescriptor) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (identity_key != other.identity_key) return false
    if (conference_pubkey != other.conference_pubkey) return false
    if (conference_pubkey_signature != other.conference_pubkey_signature) return false
    if (is_ephemeral != other.is_ephemeral) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
   * message whose hash really is 0 therefore recomputes on every call. Each step multiplies by 37
   * and adds the next field's hash, and a null field adds 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (identity_key?.hashCode() ?: 0)
      result = result * 37 + (conference_pubkey?.hashCode() ?: 0)
      result = result * 37 + (conference_pubkey_signature?.hashCode() ?: 0)
      result = result * 37 + (is_ephemeral?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields, so an all-null message prints as
   * ConferenceCallClientInfoDescriptor{}. Unknown fields never appear, and byte fields print
   * through ByteString.toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += """version=$version"""
    if (identity_key != null) result += """identity_key=$identity_key"""
    if (conference_pubkey != null) result += """conference_pubkey=$conference_pubkey"""
    if (conference_pubkey_signature != null) result += """conference_pubkey_signature=$conference_pubkey_signature"""
    if (is_ephemeral != null) result += """is_ephemeral=$is_ephemeral"""
    return result.joinToString(prefix = "ConferenceCallClientInfoDescriptor{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so naming one parameter changes just that field
   * and keeps the unknown fields.
   */
  public fun copy(
    version: Int? = this.version,
    identity_key: ByteString? = this.identity_key,
    conference_pubkey: ByteString? = this.conference_pubkey,
    conference_pubkey_signature: ByteString? = this.conference_pubkey_signature,
    is_ephemeral: Boolean? = this.is_ephemeral,
    unknownFields: ByteString = this.unknownFields
  ): ConferenceCallClientInfoDescriptor =
      ConferenceCallClientInfoDescriptor(version, identity_key, conference_pubkey,
      conference_pubkey_signature, is_ephemeral, unknownFields)

  /**
   * A mutable counterpart whose fields are public to Java through JvmField. Each setter returns
   * this for chaining. No field is required, so build() succeeds even when all fields are null.
   */
  public class Builder :
      Message.Builder<ConferenceCallClientInfoDescriptor, Builder>() {
    @JvmField
    public var version: Int? = null

    @JvmField
    public var identity_key: ByteString? = null

    @JvmField
    public var conference_pubkey: ByteString? = null

    @JvmField
    public var conference_pubkey_signature: ByteString? = null

    @JvmField
    public var is_ephemeral: Boolean? = null

    public fun version(version: Int?): Builder {
      this.version = version
      return this
    }

    public fun identity_key(identity_key: ByteString?): Builder {
      this.identity_key = identity_key
      return this
    }

    public fun conference_pubkey(conference_pubkey: ByteString?): Builder {
      this.conference_pubkey = conference_pubkey
      return this
    }

    public fun conference_pubkey_signature(conference_pubkey_signature: ByteString?): Builder {
      this.conference_pubkey_signature = conference_pubkey_signature
      return this
    }

    public fun is_ephemeral(is_ephemeral: Boolean?): Builder {
      this.is_ephemeral = is_ephemeral
      return this
    }

    // buildUnknownFields returns whatever was passed to addUnknownFields, such as the bytes copied
    // in by newBuilder.
    public override fun build(): ConferenceCallClientInfoDescriptor =
        ConferenceCallClientInfoDescriptor(version, identity_key, conference_pubkey,
        conference_pubkey_signature, is_ephemeral, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceCallClientInfoDescriptor> = object :
        ProtoAdapter<ConferenceCallClientInfoDescriptor>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceCallClientInfoDescriptor::class, 
      "type.googleapis.com/ConferenceCallClientInfoDescriptor", 
      Syntax.PROTO_2
    ) {
      // encodedSizeWithTag returns 0 for a null value, so absent fields cost nothing. The total
      // must match what encode writes. For example, with only version=1 set: tag byte 8 plus
      // varint 1 gives 2 bytes, plus the unknown bytes.
      public override fun encodedSize(`value`: ConferenceCallClientInfoDescriptor): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.identity_key)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.conference_pubkey)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.conference_pubkey_signature)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_ephemeral)
        return size
      }

      // Writes the fields in tag order 1 to 5, skips null values, and then appends the raw
      // unknown-field bytes unchanged.
      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: ConferenceCallClientInfoDescriptor):
          Unit {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.identity_key)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.conference_pubkey)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.conference_pubkey_signature)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_ephemeral)
        writer.writeBytes(value.unknownFields)
      }

      // Each local starts null, so any tag missing from the input leaves its field null.
      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ConferenceCallClientInfoDescriptor {
        var version: Int? = null
        var identity_key: ByteString? = null
        var conference_pubkey: ByteString? = null
        var conference_pubkey_signature: ByteString? = null
        var is_ephemeral: Boolean? = null
        // forEachTag calls the lambda once per field read and returns the collected unknown bytes.
        // If a tag appears more than once, the later assignment overwrites the earlier one, so the
        // last value wins.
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
        return ConferenceCallClientInfoDescriptor(
          version = version,
          identity_key = identity_key,
          conference_pubkey = conference_pubkey,
          conference_pubkey_signature = conference_pubkey_signature,
          is_ephemeral = is_ephemeral,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped. All five known values, including the key and signature
      // bytes, remain in the redacted copy.
      public override fun redact(`value`: ConferenceCallClientInfoDescriptor):
          ConferenceCallClientInfoDescriptor = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android Parcels carry this message by encoding and decoding it with ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceCallClientInfoDescriptor> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

    /**
     * Holds false for is_ephemeral. decode and build leave the field null when it is absent rather
     * than substituting this value.
     */
    public const val DEFAULT_IS_EPHEMERAL: Boolean = false
  }
}
