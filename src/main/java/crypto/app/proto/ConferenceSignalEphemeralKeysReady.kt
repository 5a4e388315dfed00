/*
 * Holds an immutable message with an optional version number, nonce, key bytes and a nested client
 * descriptor. ADAPTER converts it to and from protobuf wire bytes. Decoding reads tags 1 to 4 into
 * locals and passes them, with any unrecognised fields, to the constructor. Encoding writes the
 * same tags and then appends the kept unknown bytes, so unknown fields survive a round trip.
 * Builder and copy both derive changed instances, and CREATOR carries the message across Android
 * Parcels through the same adapter.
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

public class ConferenceSignalEphemeralKeysReady(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  @JvmField
  val `version`: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  val `nonce`: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  val `key_data`: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.ConferenceClientDescriptor#ADAPTER",
  )
  @JvmField
  val `key_provider_client_descriptor`: ConferenceClientDescriptor? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalEphemeralKeysReady, ConferenceSignalEphemeralKeysReady.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries every field and the unknown bytes into a fresh Builder, so build() on an untouched
   * builder yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.version = version
    builder.nonce = nonce
    builder.key_data = key_data
    builder.key_provider_client_descriptor = key_provider_client_descriptor
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count toward equality, so two messages with the same known values but different
   * unrecognised bytes are not equal; ByteString fields compare by content.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalEphemeralKeysReady) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (nonce != other.nonce) return false
    if (key_data != other.key_data) return false
    if (key_provider_client_descriptor != other.key_provider_client_descriptor) return false
    return true
  }

  /**
   * The hash is cached in the base class, with 0 meaning not yet computed, so a combined value of
   * exactly 0 is recomputed on every call. Fields fold in with multiplier 37 and null counts as 0:
   * unknownFields hash h, version 2 and the rest null give (h*37+2)*37*37*37, wrapping on Int
   * overflow.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (nonce?.hashCode() ?: 0)
      result = result * 37 + (key_data?.hashCode() ?: 0)
      result = result * 37 + (key_provider_client_descriptor?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields, with nonce and key_data shown through ByteString's own toString;
   * an all-null message prints as ConferenceSignalEphemeralKeysReady{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += """version=$version"""
    if (nonce != null) result += """nonce=$nonce"""
    if (key_data != null) result += """key_data=$key_data"""
    if (key_provider_client_descriptor != null)
        result += """key_provider_client_descriptor=${key_provider_client_descriptor}"""
    return result.joinToString(prefix = "ConferenceSignalEphemeralKeysReady{", separator = ", ",
        postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so callers name only what changes. Passing null
   * clears a field, and the unknown bytes carry over unless replaced.
   */
  public fun copy(
    version: Int? = this.version,
    nonce: ByteString? = this.nonce,
    key_data: ByteString? = this.key_data,
    key_provider_client_descriptor: ConferenceClientDescriptor? =
        this.key_provider_client_descriptor,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceSignalEphemeralKeysReady = ConferenceSignalEphemeralKeysReady(version, nonce,
      key_data, key_provider_client_descriptor, unknownFields)

  /**
   * Mutable counterpart with public fields and chainable setters. No field is required, so any mix
   * of set and null values can be built.
   */
  public class Builder :
      Message.Builder<ConferenceSignalEphemeralKeysReady, Builder>() {
    @JvmField
    public var `version`: Int? = null

    @JvmField
    public var `nonce`: ByteString? = null

    @JvmField
    public var `key_data`: ByteString? = null

    @JvmField
    public var `key_provider_client_descriptor`: ConferenceClientDescriptor? = null

    public fun version(`version`: Int?): Builder = apply {
      this.version = version
    }

    public fun nonce(`nonce`: ByteString?): Builder = apply {
      this.nonce = nonce
    }

    public fun key_data(`key_data`: ByteString?): Builder = apply {
      this.key_data = key_data
    }

    public fun key_provider_client_descriptor(`key_provider_client_descriptor`: ConferenceClientDescriptor?): Builder = apply {
      this.key_provider_client_descriptor = key_provider_client_descriptor
    }

    // buildUnknownFields() returns the bytes added through addUnknownFields, such as those
    // newBuilder copied in.
    public override fun build(): ConferenceSignalEphemeralKeysReady = ConferenceSignalEphemeralKeysReady(
      version,
      nonce,
      key_data,
      key_provider_client_descriptor,
      buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Declared as a length-delimited proto2 type with the type URL shown. Every constructor call
     * hands this object to the base class.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceSignalEphemeralKeysReady> = object :
        ProtoAdapter<ConferenceSignalEphemeralKeysReady>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalEphemeralKeysReady::class, 
      "type.googleapis.com/ConferenceSignalEphemeralKeysReady", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree with what encode writes. encodedSizeWithTag gives 0 for a null value, so absent
      // fields add nothing, and the unknown bytes are counted at their raw length.
      public override fun encodedSize(value: ConferenceSignalEphemeralKeysReady): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.nonce)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.key_data)
        size += ConferenceClientDescriptor.ADAPTER.encodedSizeWithTag(4,
            value.key_provider_client_descriptor)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ConferenceSignalEphemeralKeysReady):
          Unit {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.nonce)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.key_data)
        ConferenceClientDescriptor.ADAPTER.encodeWithTag(writer, 4,
            value.key_provider_client_descriptor)
        // Unknown bytes go after all known tags, so a decode-then-encode keeps them, though
        // possibly at a different position than in the input.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ConferenceSignalEphemeralKeysReady {
        var `version`: Int? = null
        var `nonce`: ByteString? = null
        var `key_data`: ByteString? = null
        var `key_provider_client_descriptor`: ConferenceClientDescriptor? = null
        // forEachTag walks every field in the input and returns the bytes of tags handed to
        // readUnknownField. A tag seen twice overwrites the earlier value, including tag 4, whose
        // descriptor is replaced rather than merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.INT32.decode(reader)
            2 -> nonce = ProtoAdapter.BYTES.decode(reader)
            3 -> key_data = ProtoAdapter.BYTES.decode(reader)
            4 -> key_provider_client_descriptor = ConferenceClientDescriptor.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalEphemeralKeysReady(
          version = version,
          nonce = nonce,
          key_data = key_data,
          key_provider_client_descriptor = key_provider_client_descriptor,
          unknownFields = unknownFields
        )
      }

      // Swaps the nested descriptor for its own redacted form and drops the unknown bytes.
      // Version, nonce and key_data are kept unchanged.
      public override fun redact(value: ConferenceSignalEphemeralKeysReady):
          ConferenceSignalEphemeralKeysReady = value.copy(
        key_provider_client_descriptor = value.key_provider_client_descriptor?.let(ConferenceClientDescriptor.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Android finds the Parcelable factory under this name; it decodes parcel contents through
     * ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceSignalEphemeralKeysReady> =
        AndroidMessage.newCreator<ConferenceSignalEphemeralKeysReady>(ADAPTER)
  }
}
