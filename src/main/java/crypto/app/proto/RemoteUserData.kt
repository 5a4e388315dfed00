/*
 * Holds a protobuf message of three optional strings (remote_userid, remote_domain, remote_name)
 * and moves it to and from bytes with Wire. The companion ADAPTER does all byte work. Its decode
 * reads tags into locals and collects any tag it does not know into unknownFields. Its encode
 * writes tags 1 to 3 and then appends those unknown bytes, so data from a wider schema survives a
 * decode-encode round trip. Builder and newBuilder convert to and from a mutable form, copy makes
 * altered immutable instances, and CREATOR carries the message across an Android Parcel through
 * the same ADAPTER.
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
 * Each field stays null when its tag was absent on the wire, and nothing fills in defaults.
 * unknownFields holds the raw bytes of any tags other than 1, 2 and 3.
 */
class RemoteUserData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val remote_userid: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val remote_domain: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val remote_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RemoteUserData, RemoteUserData.Builder>(ADAPTER, unknownFields) {
  /**
   * The unknown bytes are copied as well, so calling build() on an untouched builder gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.remote_userid = remote_userid
    builder.remote_domain = remote_domain
    builder.remote_name = remote_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemoteUserData) return false
    // Unknown bytes count towards equality, so two messages with identical fields but different
    // unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (remote_userid != other.remote_userid) return false
    if (remote_domain != other.remote_domain) return false
    if (remote_name != other.remote_name) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means it has not been computed yet. A hash that
    // really comes out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, with null counted as 0, so
      // swapping two field values changes the result.
      result = result * 37 + (remote_userid?.hashCode() ?: 0)
      result = result * 37 + (remote_domain?.hashCode() ?: 0)
      result = result * 37 + (remote_name?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Null fields are left out: with only remote_name set, the output is
    // RemoteUserData{remote_name=...}. Unknown fields never appear, and every string goes through
    // sanitize before it is embedded.
    val result = mutableListOf<String>()
    if (remote_userid != null) result += """remote_userid=${sanitize(remote_userid)}"""
    if (remote_domain != null) result += """remote_domain=${sanitize(remote_domain)}"""
    if (remote_name != null) result += """remote_name=${sanitize(remote_name)}"""
    return result.joinToString(prefix = "RemoteUserData{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument that is not passed keeps the current value, and unknownFields is kept too unless
   * replaced.
   */
  fun copy(
    remote_userid: String? = this.remote_userid,
    remote_domain: String? = this.remote_domain,
    remote_name: String? = this.remote_name,
    unknownFields: ByteString = this.unknownFields
  ): RemoteUserData = RemoteUserData(remote_userid, remote_domain, remote_name, unknownFields)

  class Builder : Message.Builder<RemoteUserData, Builder>() {
    @JvmField
    var remote_userid: String? = null

    @JvmField
    var remote_domain: String? = null

    @JvmField
    var remote_name: String? = null

    fun remote_userid(remote_userid: String?): Builder {
      this.remote_userid = remote_userid
      return this
    }

    fun remote_domain(remote_domain: String?): Builder {
      this.remote_domain = remote_domain
      return this
    }

    fun remote_name(remote_name: String?): Builder {
      this.remote_name = remote_name
      return this
    }

    // Unset fields stay null, and the unknown bytes gathered by the builder become the new
    // message's unknownFields.
    override fun build(): RemoteUserData = RemoteUserData(
      remote_userid = remote_userid,
      remote_domain = remote_domain,
      remote_name = remote_name,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RemoteUserData> = object : ProtoAdapter<RemoteUserData>(
      FieldEncoding.LENGTH_DELIMITED, 
      RemoteUserData::class, 
      "type.googleapis.com/RemoteUserData", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must agree byte for byte with encode: the unknown bytes plus each field with its tag
      // and length prefix. A null field adds 0.
      override fun encodedSize(value: RemoteUserData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.remote_userid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.remote_domain)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.remote_name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RemoteUserData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.remote_userid)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_domain)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.remote_name)
        // Unknown bytes always go last, after the known tags, wherever they sat in the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RemoteUserData {
        var remote_userid: String? = null
        var remote_domain: String? = null
        var remote_name: String? = null
        // forEachTag runs the block once per tag read and returns the bytes kept by
        // readUnknownField. A repeated tag overwrites the earlier one: two tag-1 values leave only
        // the second.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> remote_userid = ProtoAdapter.STRING.decode(reader)
            2 -> remote_domain = ProtoAdapter.STRING.decode(reader)
            3 -> remote_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RemoteUserData(
          remote_userid = remote_userid,
          remote_domain = remote_domain,
          remote_name = remote_name,
          unknownFields = unknownFields
        )
      }

      // Keeps all fields and only drops the unknown ones.
      override fun redact(value: RemoteUserData): RemoteUserData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parceling goes through ADAPTER, so what is written to a Parcel is the encoded protobuf form,
     * unknown bytes included.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<RemoteUserData> = AndroidMessage.newCreator(ADAPTER)
  }
}
