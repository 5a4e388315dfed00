/*
 * Wraps a single optional alias string as a proto2 message, with Wire encoding, Builder and copy
 * for changes, and Parcel support. ADAPTER writes field 1 when it is non-null and then appends any
 * unknown bytes captured during decode. Fields this class does not know therefore survive a
 * decode-then-encode pass. CREATOR parcels the message by passing it through the same ADAPTER.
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

public class UserAliasAssignReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  public val alias: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAliasAssignReq, UserAliasAssignReq.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin, where copy is used; the Builder starts with the current alias and unknown
   * bytes.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.alias = alias
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes count toward equality as well as alias.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAliasAssignReq) return false
    if (unknownFields != other.unknownFields) return false
    if (alias != other.alias) return false
    return true
  }

  /**
   * The cached hash is unknownFields.hashCode() * 37 plus the alias hash, or plus 0 when alias is
   * null; 0 in the base field means not computed yet, so a real hash of 0 is recomputed each call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (alias?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<kotlin.Any>()
    if (alias != null) result += """alias=$alias"""
    return result.joinToString(prefix = "UserAliasAssignReq{", separator = ", ", postfix = "}")
  }

  public fun copy(alias: String? = this.alias, unknownFields: ByteString = this.unknownFields):
      UserAliasAssignReq = UserAliasAssignReq(alias, unknownFields)

  public class Builder : Message.Builder<UserAliasAssignReq, Builder>() {
    @JvmField
    public var alias: String? = null

    public fun alias(alias: String?): Builder {
      this.alias = alias
      return this
    }

    public override fun build(): UserAliasAssignReq = UserAliasAssignReq(
        alias = alias,
        unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAliasAssignReq> = object : ProtoAdapter<UserAliasAssignReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAliasAssignReq::class, 
      "type.googleapis.com/UserAliasAssignReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null alias adds nothing. alias = "bob" adds 5 bytes: one key byte, one length byte and
      // three data bytes.
      public override fun encodedSize(`value`: UserAliasAssignReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.alias)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UserAliasAssignReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.alias)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): UserAliasAssignReq {
        var alias: String? = null
        // When tag 1 repeats, the last alias read is kept; any other tag is skipped into the
        // unknown bytes returned by forEachTag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> alias = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAliasAssignReq(
          alias = alias,
          unknownFields = unknownFields
        )
      }

      // Keeps alias and removes only the unknown bytes.
      public override fun redact(`value`: UserAliasAssignReq): UserAliasAssignReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAliasAssignReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
