/*
 * Holds an optional visibility flag and an optional nested PrivacyProfilePresets message as a
 * proto2 Wire message that can also be parcelled on Android. ADAPTER handles the bytes. Tag 1 uses
 * the built-in BOOL adapter. Tag 2 hands sizing, encoding, decoding and redaction to
 * PrivacyProfilePresets.ADAPTER. Unrecognised tags are kept as raw bytes and written after the
 * known fields. Builder, copy and newBuilder carry the same three values between instances,
 * unknown bytes included.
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

class PrivacyProfile(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val are_visible: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.PrivacyProfilePresets#ADAPTER"
  )
  val server_presets: PrivacyProfilePresets? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PrivacyProfile, PrivacyProfile.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.are_visible = are_visible
    builder.server_presets = server_presets
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivacyProfile) return false
    if (unknownFields != other.unknownFields) return false
    if (are_visible != other.are_visible) return false
    // Equality of the nested message depends on PrivacyProfilePresets equality.
    if (server_presets != other.server_presets) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // are_visible.hashCode() is Kotlin's nullable hashCode, so a null flag adds 0.
      result = result * 37 + are_visible.hashCode()
      result = result * 37 + server_presets.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (are_visible != null) result += """are_visible=$are_visible"""
    // The nested message is printed with its own toString and is not passed through sanitize.
    if (server_presets != null) result += """server_presets=$server_presets"""
    return result.joinToString(prefix = "PrivacyProfile{", separator = ", ", postfix = "}")
  }

  fun copy(
    are_visible: Boolean? = this.are_visible,
    server_presets: PrivacyProfilePresets? = this.server_presets,
    unknownFields: ByteString = this.unknownFields
  ): PrivacyProfile = PrivacyProfile(are_visible, server_presets, unknownFields)

  class Builder : Message.Builder<PrivacyProfile, Builder>() {
    @JvmField
    var are_visible: Boolean? = null

    @JvmField
    var server_presets: PrivacyProfilePresets? = null

    fun are_visible(are_visible: Boolean?) = apply {
      this.are_visible = are_visible
    }

    fun server_presets(server_presets: PrivacyProfilePresets?) = apply {
      this.server_presets = server_presets
    }

    // buildUnknownFields returns the bytes added through addUnknownFields, such as the ones
    // newBuilder copies over.
    override fun build(): PrivacyProfile = PrivacyProfile(
      are_visible = are_visible,
      server_presets = server_presets,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    const val DEFAULT_ARE_VISIBLE: Boolean = false

    @JvmField
    val ADAPTER: ProtoAdapter<PrivacyProfile> = object : ProtoAdapter<PrivacyProfile>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivacyProfile::class, 
      "type.googleapis.com/PrivacyProfile", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: PrivacyProfile): Int {
        var size = value.unknownFields.size
        // A set flag costs two bytes: one key byte for tag 1 and one varint byte. The nested
        // message adds a key byte, a length varint and its own encodedSize. Together these must
        // match what encode writes.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.are_visible)
        size += PrivacyProfilePresets.ADAPTER.encodedSizeWithTag(2, value.server_presets)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PrivacyProfile) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.are_visible)
        PrivacyProfilePresets.ADAPTER.encodeWithTag(writer, 2, value.server_presets)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PrivacyProfile {
        var are_visible: Boolean? = null
        var server_presets: PrivacyProfilePresets? = null
        // Tags may arrive in any order. If tag 2 repeats, the later nested message replaces the
        // earlier one instead of being merged with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> are_visible = ProtoAdapter.BOOL.decode(reader)
            2 -> server_presets = PrivacyProfilePresets.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrivacyProfile(
          are_visible = are_visible,
          server_presets = server_presets,
          unknownFields = unknownFields
        )
      }

      // Redaction goes down into server_presets using that type's own adapter, leaves are_visible
      // as it is and drops the unknown bytes.
      override fun redact(value: PrivacyProfile): PrivacyProfile = value.copy(
        server_presets = value.server_presets?.let(PrivacyProfilePresets.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels carry the ADAPTER encoding, so a parcelled profile round-trips through the same
     * bytes as encode and decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PrivacyProfile> = AndroidMessage.newCreator(ADAPTER)
  }
}
