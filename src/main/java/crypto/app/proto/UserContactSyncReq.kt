/*
 * Holds one optional 64-bit value, changes_since, and converts it to and from protobuf bytes and
 * Android parcels. The constructor, copy and Builder.build all produce immutable instances.
 * newBuilder loads the current values into a Builder so a changed copy can be built from it.
 * ADAPTER is the one codec: encode writes tag 1 and then the retained unknown bytes, decode reads
 * them back, and CREATOR parcels through the same adapter. Unknown tags met while decoding are
 * kept and written out again unchanged.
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

class UserContactSyncReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  val changes_since: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserContactSyncReq, UserContactSyncReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.changes_since = changes_since
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactSyncReq) return false
    if (unknownFields != other.unknownFields) return false
    return changes_since == other.changes_since
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field. A computed hash of 0 looks the same as "not yet
    // computed", so such a message recomputes its hash on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (changes_since?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (changes_since != null) result += """changes_since=$changes_since"""
    return result.joinToString(prefix = "UserContactSyncReq{", separator = ", ", postfix = "}")
  }

  fun copy(changes_since: Long? = this.changes_since, unknownFields: ByteString = this.unknownFields): UserContactSyncReq = UserContactSyncReq(changes_since = changes_since, unknownFields = unknownFields)

  class Builder : Message.Builder<UserContactSyncReq, Builder>() {
    var changes_since: Long? = null

    fun changes_since(changes_since: Long?): Builder {
      this.changes_since = changes_since
      return this
    }

    override fun build(): UserContactSyncReq {
      return UserContactSyncReq(changes_since = changes_since, unknownFields = buildUnknownFields())
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactSyncReq> = object : ProtoAdapter<UserContactSyncReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactSyncReq::class, 
      "type.googleapis.com/UserContactSyncReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserContactSyncReq): Int {
        var size = value.unknownFields.size
        // A null field adds no bytes. For the value 300, the tag takes one byte and the varint
        // two, so the total is 3. Any negative value takes a ten-byte varint.
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.changes_since)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserContactSyncReq) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.changes_since)
        // This must write exactly the bytes encodedSize counted, in the same order, or a length
        // prefix computed from that size would not match the output.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactSyncReq {
        var changes_since: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read overwrites the previous one, so the last
            // value wins.
            1 -> changes_since = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactSyncReq(
          changes_since = changes_since,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and keeps changes_since as it is.
      override fun redact(value: UserContactSyncReq): UserContactSyncReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserContactSyncReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

    const val DEFAULT_CHANGES_SINCE: Long = 0

  }
}
