/*
 * Holds a proto2 request with two optional strings and an optional flag, and converts it to and
 * from protobuf bytes through ADAPTER under tags 1 to 3. Instances are immutable and come from the
 * constructor, copy, Builder.build or ADAPTER.decode. Fields the adapter does not know stay as raw
 * bytes in unknownFields. Those bytes are carried through copy, newBuilder, equality, hashing and
 * re-encoding. CREATOR reuses ADAPTER so the request can travel in an Android Parcel.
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

// VersionCheckReq
class VersionCheckReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val client_version: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val app_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  val hosted: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VersionCheckReq, VersionCheckReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes, so a change made through the builder leaves
   * everything else intact.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.client_version = client_version
    builder.app_id = app_id
    builder.hosted = hosted
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VersionCheckReq) return false
    // Unknown bytes count here, so two requests with equal known fields but different extra wire
    // data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (client_version != other.client_version) return false
    if (app_id != other.app_id) return false
    if (hosted != other.hosted) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the cached field means the hash is not computed yet. A null field adds 0 after the
    // multiply by 37, so a running value r becomes r*37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (client_version?.hashCode() ?: 0)
      result = result * 37 + (app_id?.hashCode() ?: 0)
      result = result * 37 + (hosted?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unset fields are left out; a request with only hosted=true prints
    // VersionCheckReq{hosted=true}.
    if (client_version != null) result += """client_version=${sanitize(client_version)}"""
    if (app_id != null) result += """app_id=${sanitize(app_id)}"""
    if (hosted != null) result += """hosted=$hosted"""
    return result.joinToString(prefix = "VersionCheckReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    client_version: String? = this.client_version,
    app_id: String? = this.app_id,
    hosted: Boolean? = this.hosted,
    unknownFields: ByteString = this.unknownFields,
  ): VersionCheckReq = VersionCheckReq(client_version, app_id, hosted, unknownFields)

  class Builder : Message.Builder<VersionCheckReq, Builder>() {
    @JvmField
    var client_version: String? = null

    @JvmField
    var app_id: String? = null

    @JvmField
    var hosted: Boolean? = null

    fun client_version(client_version: String?) = apply { this.client_version = client_version }

    fun app_id(app_id: String?) = apply { this.app_id = app_id }

    fun hosted(hosted: Boolean?) = apply { this.hosted = hosted }

    // Unknown fields added to the builder, such as those copied by newBuilder, go into the built
    // request.
    override fun build(): VersionCheckReq = VersionCheckReq(
      client_version = client_version,
      app_id = app_id,
      hosted = hosted,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VersionCheckReq> = object : ProtoAdapter<VersionCheckReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      VersionCheckReq::class,
      "type.googleapis.com/VersionCheckReq",
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode byte for byte, and null fields add nothing. For example, client_version
      // "1.0" takes 1 tag byte, 1 length byte and 3 data bytes, 5 in all, and hosted=true takes 2.
      override fun encodedSize(value: VersionCheckReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.client_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.hosted)
        return size
      }

      override fun encode(writer: ProtoWriter, value: VersionCheckReq) {
        // Known fields go out in tag order with nulls skipped, then the saved unknown bytes follow
        // unchanged.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.client_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.hosted)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): VersionCheckReq {
        var client_version: String? = null
        var app_id: String? = null
        var hosted: Boolean? = null
        // forEachTag reads until the message ends and returns what readUnknownField collected. A
        // repeated tag overwrites the earlier value, and a missing tag leaves its field null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> client_version = ProtoAdapter.STRING.decode(reader)
            2 -> app_id = ProtoAdapter.STRING.decode(reader)
            3 -> hosted = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VersionCheckReq(
          client_version = client_version,
          app_id = app_id,
          hosted = hosted,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; all three known fields are kept.
      override fun redact(value: VersionCheckReq): VersionCheckReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<VersionCheckReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
