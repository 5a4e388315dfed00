/*
 * Holds a proto2 reply with two optional flags and four optional strings, and converts it to and
 * from protobuf bytes through ADAPTER under tags 1 to 6. Instances are immutable and come from the
 * constructor, copy, Builder.build or ADAPTER.decode. The Builder is the mutable path: it is
 * filled field by field and frozen by build. Any tag outside 1 to 6 met while decoding is kept as
 * raw bytes in unknownFields, which copy, newBuilder, equals, hashCode and encode all carry along.
 * A reply that is read and written again therefore keeps data this class does not model, and
 * CREATOR routes Android Parcels through the same adapter.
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

// VersionCheckResp
class VersionCheckResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val update_required: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val current_version: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val update_url: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val release_notes: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val direct_update: Boolean? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val auto_update_url: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VersionCheckResp, VersionCheckResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds a Builder with all six fields and the unknown bytes, so setting one field on it and
   * building changes only that field.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.update_required = update_required
    builder.current_version = current_version
    builder.update_url = update_url
    builder.release_notes = release_notes
    builder.direct_update = direct_update
    builder.auto_update_url = auto_update_url
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VersionCheckResp) return false
    // Unknown bytes are compared first and count toward equality, so two replies with the same six
    // fields but different extra wire data differ.
    if (unknownFields != other.unknownFields) return false
    if (update_required != other.update_required) return false
    if (current_version != other.current_version) return false
    if (update_url != other.update_url) return false
    if (release_notes != other.release_notes) return false
    if (direct_update != other.direct_update) return false
    if (auto_update_url != other.auto_update_url) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached on the message, and zero means it is not computed yet. Each field folds
    // in as result*37 plus its own hash, with null adding 0, so a running value of 2 followed by a
    // null field becomes 74.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (update_required?.hashCode() ?: 0)
      result = result * 37 + (current_version?.hashCode() ?: 0)
      result = result * 37 + (update_url?.hashCode() ?: 0)
      result = result * 37 + (release_notes?.hashCode() ?: 0)
      result = result * 37 + (direct_update?.hashCode() ?: 0)
      result = result * 37 + (auto_update_url?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear, with strings passed through sanitize and flags printed as they
    // are. A reply with only update_required=false prints VersionCheckResp{update_required=false}.
    if (update_required != null) result += """update_required=$update_required"""
    if (current_version != null) result += """current_version=${sanitize(current_version)}"""
    if (update_url != null) result += """update_url=${sanitize(update_url)}"""
    if (release_notes != null) result += """release_notes=${sanitize(release_notes)}"""
    if (direct_update != null) result += """direct_update=$direct_update"""
    if (auto_update_url != null) result += """auto_update_url=${sanitize(auto_update_url)}"""
    return result.joinToString(prefix = "VersionCheckResp{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, unknownFields included, while passing null
   * explicitly clears that field.
   */
  fun copy(
    update_required: Boolean? = this.update_required,
    current_version: String? = this.current_version,
    update_url: String? = this.update_url,
    release_notes: String? = this.release_notes,
    direct_update: Boolean? = this.direct_update,
    auto_update_url: String? = this.auto_update_url,
    unknownFields: ByteString = this.unknownFields,
  ): VersionCheckResp = VersionCheckResp(update_required, current_version, update_url,
      release_notes, direct_update, auto_update_url, unknownFields)

  class Builder : Message.Builder<VersionCheckResp, Builder>() {
    @JvmField
    var update_required: Boolean? = null

    @JvmField
    var current_version: String? = null

    @JvmField
    var update_url: String? = null

    @JvmField
    var release_notes: String? = null

    @JvmField
    var direct_update: Boolean? = null

    @JvmField
    var auto_update_url: String? = null

    // Each setter returns the same builder so calls can be chained before build; null is accepted
    // and marks the field as absent.
    fun update_required(update_required: Boolean?) = apply { this.update_required =
        update_required }

    fun current_version(current_version: String?) = apply { this.current_version = current_version }

    fun update_url(update_url: String?) = apply { this.update_url = update_url }

    fun release_notes(release_notes: String?) = apply { this.release_notes = release_notes }

    fun direct_update(direct_update: Boolean?) = apply { this.direct_update = direct_update }

    fun auto_update_url(auto_update_url: String?) = apply { this.auto_update_url = auto_update_url }

    // Unknown fields added to the builder, such as those copied by newBuilder, are folded into the
    // built reply.
    override fun build(): VersionCheckResp = VersionCheckResp(
      update_required = update_required,
      current_version = current_version,
      update_url = update_url,
      release_notes = release_notes,
      direct_update = direct_update,
      auto_update_url = auto_update_url,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VersionCheckResp> = object : ProtoAdapter<VersionCheckResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      VersionCheckResp::class, 
      "type.googleapis.com/VersionCheckResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must agree with encode byte for byte, because the adapter is length-delimited and a length
      // prefix is built from this total. Null fields add nothing. For example, direct_update=true
      // at tag 5 takes 1 key byte and 1 value byte, 2 in all, and an update_url of 20 ASCII
      // characters takes 1 + 1 + 20 = 22.
      override fun encodedSize(value: VersionCheckResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.update_required)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.current_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.update_url)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.release_notes)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.direct_update)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.auto_update_url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: VersionCheckResp) {
        // Fields are written in tag order 1 to 6 with nulls skipped, and the preserved unknown
        // bytes are appended last, unchanged.
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.update_required)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.current_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.update_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.release_notes)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.direct_update)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.auto_update_url)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): VersionCheckResp {
        var update_required: Boolean? = null
        var current_version: String? = null
        var update_url: String? = null
        var release_notes: String? = null
        var direct_update: Boolean? = null
        var auto_update_url: String? = null
        // forEachTag reads tags until the message ends and returns the bytes that readUnknownField
        // gathered for tags outside 1 to 6. A tag seen twice keeps its last value. A tag never
        // seen leaves its field null, so a reply missing update_required decodes with it null
        // rather than false.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> update_required = ProtoAdapter.BOOL.decode(reader)
            2 -> current_version = ProtoAdapter.STRING.decode(reader)
            3 -> update_url = ProtoAdapter.STRING.decode(reader)
            4 -> release_notes = ProtoAdapter.STRING.decode(reader)
            5 -> direct_update = ProtoAdapter.BOOL.decode(reader)
            6 -> auto_update_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VersionCheckResp(
          update_required = update_required,
          current_version = current_version,
          update_url = update_url,
          release_notes = release_notes,
          direct_update = direct_update,
          auto_update_url = auto_update_url,
          unknownFields = unknownFields
        )
      }

      // Redaction removes only the unknown bytes, so none of the six known fields is cleared, the
      // URLs and release notes included.
      override fun redact(value: VersionCheckResp): VersionCheckResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parceling goes through ADAPTER, so a parceled reply carries the same protobuf bytes that
     * encode produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<VersionCheckResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
