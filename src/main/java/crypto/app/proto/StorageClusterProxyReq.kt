/*
 * Defines a proto2 request message with these parts: a user id, an upload id, an access token, a
 * request kind with raw request bytes, and an optional nested StorageGetReq. It also has Android
 * Parcelable support. Instances are immutable. Changes go through copy, or through newBuilder,
 * whose Builder.build returns a fresh instance. The companion ADAPTER does all wire work:
 * encodedSize and encode walk tags 1 to 6 in order and then append unknown fields, and decode
 * reverses this while keeping bytes it cannot map. CREATOR passes the same ADAPTER to
 * AndroidMessage, so parceling uses the protobuf encoding.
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
import java.io.IOException
import okio.ByteString

/**
 * Every field is nullable and defaults to null. unknownFields holds tags this class does not
 * declare, so they survive a decode and re-encode.
 */
class StorageClusterProxyReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val user_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val upload_id: String? = null,
  /**
   * Access token for storage node
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val access_token: String? = null,
  /**
   * Request to proxy
   */
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.StorageClusterProxyReqType#ADAPTER"
  )
  @JvmField
  val req_type: StorageClusterProxyReqType? = null,
  /**
   * Request data
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val req_data: ByteString? = null,
  @field:WireField(
    tag = 6,
    adapter = "crypto.app.proto.StorageGetReq#ADAPTER"
  )
  @JvmField
  val get_req: StorageGetReq? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<StorageClusterProxyReq, StorageClusterProxyReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes, so calling build on the untouched builder yields an
   * instance equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_id = user_id
    builder.upload_id = upload_id
    builder.access_token = access_token
    builder.req_type = req_type
    builder.req_data = req_data
    builder.get_req = get_req
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageClusterProxyReq) return false
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different extra tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (upload_id != other.upload_id) return false
    if (access_token != other.access_token) return false
    if (req_type != other.req_type) return false
    if (req_data != other.req_data) return false
    if (get_req != other.get_req) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the value, with 0 meaning not yet computed, so a hash that happens to
    // come out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field contributes 0 through Kotlin's nullable hashCode, so that step only
      // multiplies the running result by 37.
      result = result * 37 + user_id.hashCode()
      result = result * 37 + upload_id.hashCode()
      result = result * 37 + access_token.hashCode()
      result = result * 37 + req_type.hashCode()
      result = result * 37 + req_data.hashCode()
      result = result * 37 + get_req.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out and strings pass through sanitize. A message with only req_type set
    // prints as StorageClusterProxyReq{req_type=...}.
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (upload_id != null) result +=
        """upload_id=${sanitize(upload_id)}"""
    if (access_token != null) result +=
        """access_token=${sanitize(access_token)}"""
    if (req_type != null) result += """req_type=$req_type"""
    if (req_data != null) result += """req_data=$req_data"""
    if (get_req != null) result += """get_req=$get_req"""
    return result.joinToString(prefix = "StorageClusterProxyReq{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(req_data = b) replaces only req_data and
   * keeps the unknown bytes.
   */
  fun copy(
    user_id: String? = this.user_id,
    upload_id: String? = this.upload_id,
    access_token: String? = this.access_token,
    req_type: StorageClusterProxyReqType? = this.req_type,
    req_data: ByteString? = this.req_data,
    get_req: StorageGetReq? = this.get_req,
    unknownFields: ByteString = this.unknownFields
): StorageClusterProxyReq = StorageClusterProxyReq(user_id, upload_id, access_token, req_type, req_data, get_req, unknownFields)


  /**
   * Each setter returns the builder through apply so calls chain. Nothing is validated, so unset
   * fields reach the message as null.
   */
  class Builder : Message.Builder<StorageClusterProxyReq, Builder>() {
    @JvmField
    var user_id: String? = null

    @JvmField
    var upload_id: String? = null

    /**
     * Access token for storage node
     */
    @JvmField
    var access_token: String? = null

    /**
     * Request to proxy
     */
    @JvmField
    var req_type: StorageClusterProxyReqType? = null

    /**
     * Request data
     */
    @JvmField
    var req_data: ByteString? = null

    @JvmField
    var get_req: StorageGetReq? = null

    // buildUnknownFields supplies whatever was added with addUnknownFields, such as the bytes
    // newBuilder copied in.
    override fun build(): StorageClusterProxyReq = 
      StorageClusterProxyReq(user_id, upload_id, access_token, req_type, req_data, get_req, buildUnknownFields())

    fun user_id(user_id: String?) = apply { this.user_id = user_id }

    fun upload_id(upload_id: String?) = apply { this.upload_id = upload_id }

    /**
     * Access token for storage node
     */
    fun access_token(access_token: String?) = apply { this.access_token = access_token }

    /**
     * Request to proxy
     */
    fun req_type(req_type: StorageClusterProxyReqType?) = apply { this.req_type = req_type }

    /**
     * Request data
     */
    fun req_data(req_data: ByteString?) = apply { this.req_data = req_data }

    fun get_req(get_req: StorageGetReq?) = apply { this.get_req = get_req }
  }

  companion object {
    /**
     * Pins the Java serialization id of the message class.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Uses length-delimited encoding because this is a message type. The string argument is the
     * type URL that identifies it.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<StorageClusterProxyReq> = object : ProtoAdapter<StorageClusterProxyReq>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageClusterProxyReq::class,
      "type.googleapis.com/StorageClusterProxyReq",
      Syntax.PROTO_2,
      null
    ) {
      // The result must equal the byte count encode writes, and a null field adds 0. Example:
      // user_id "ab" adds 1 key byte, 1 length byte and 2 data bytes, for 4 in total.
      override fun encodedSize(value: StorageClusterProxyReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.upload_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.access_token)
        size += StorageClusterProxyReqType.ADAPTER.encodedSizeWithTag(4, value.req_type)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.req_data)
        size += StorageGetReq.ADAPTER.encodedSizeWithTag(6, value.get_req)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: StorageClusterProxyReq) {
        // Known fields go out in tag order with null ones skipped, and unknown bytes are appended
        // after all of them.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.upload_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.access_token)
        StorageClusterProxyReqType.ADAPTER.encodeWithTag(writer, 4, value.req_type)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.req_data)
        StorageGetReq.ADAPTER.encodeWithTag(writer, 6, value.get_req)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): StorageClusterProxyReq {
        var user_id: String? = null
        var upload_id: String? = null
        var access_token: String? = null
        var req_type: StorageClusterProxyReqType? = null
        var req_data: ByteString? = null
        var get_req: StorageGetReq? = null
        // forEachTag reads tags until the message ends. It returns the bytes collected by
        // readUnknownField and addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> upload_id = ProtoAdapter.STRING.decode(reader)
            3 -> access_token = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant leaves req_type null. It is kept as a
            // varint unknown field under tag 4, so re-encoding still writes it.
            4 -> try {
              req_type = StorageClusterProxyReqType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> req_data = ProtoAdapter.BYTES.decode(reader)
            6 -> get_req = StorageGetReq.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StorageClusterProxyReq(
          user_id = user_id,
          upload_id = upload_id,
          access_token = access_token,
          req_type = req_type,
          req_data = req_data,
          get_req = get_req,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested get_req through its own adapter and empties unknown bytes. The string,
      // enum and bytes fields, access_token included, are copied unchanged.
      override fun redact(value: StorageClusterProxyReq): StorageClusterProxyReq = value.copy(
        get_req = value.get_req?.let(StorageGetReq.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Unparceling decodes the protobuf bytes through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<StorageClusterProxyReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
