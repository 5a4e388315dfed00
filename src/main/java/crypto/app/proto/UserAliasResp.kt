/*
 * Models a proto2 response holding a repeated list of UserAlias messages under tag 1 and an
 * optional status string under tag 2, converted to and from protobuf wire format by ADAPTER. Each
 * alias is encoded and decoded as a nested message through UserAlias.ADAPTER. newBuilder,
 * Builder.build and copy move the list, status and retained unknownFields between immutable
 * instances. redact is the only method here that also reaches into the nested messages.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class UserAliasResp(
  aliases: List<UserAlias> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAliasResp, UserAliasResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Kept out of the constructor properties so the argument can pass through immutableCopyOf; the
   * field holds that call's result rather than the caller's list.
   */
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.UserAlias#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val aliases: List<UserAlias> = immutableCopyOf("aliases", aliases)

  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder receives the same list reference, and build sends it back through the
    // constructor and immutableCopyOf.
    builder.aliases = aliases
    builder.status = status
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAliasResp) return false
    if (unknownFields != other.unknownFields) return false
    if (aliases != other.aliases) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list hash combines each alias's hashCode in order, so the same aliases in a different
      // order generally hash differently.
      result = result * 37 + aliases.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The alias list is printed with each UserAlias's toString rather than through sanitize, and
    // an empty list is omitted.
    if (aliases.isNotEmpty()) result += """aliases=${aliases}"""
    if (status != null) result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "UserAliasResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    aliases: List<UserAlias> = this.aliases,
    status: String? = this.status,
    unknownFields: ByteString = this.unknownFields,
  ): UserAliasResp = UserAliasResp(aliases, status, unknownFields)

  public class Builder : Message.Builder<UserAliasResp, Builder>() {
    @JvmField
    public var aliases: List<UserAlias> = emptyList()

    @JvmField
    public var status: String? = null

    public fun aliases(aliases: List<UserAlias>): Builder {
      // Rejects a list containing null before storing it; assigning the @JvmField directly skips
      // this check.
      checkElementsNotNull(aliases)
      this.aliases = aliases
      return this
    }

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    override fun build(): UserAliasResp = UserAliasResp(
      aliases = aliases,
      status = status,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAliasResp> = object : ProtoAdapter<UserAliasResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAliasResp::class,
      "type.googleapis.com/UserAliasResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserAliasResp): Int {
        var size = value.unknownFields.size
        // Each alias is written as its own tag-1 field. An alias whose encoding is 10 bytes adds 1
        // key + 1 length + 10 = 12 bytes, and an empty list adds 0.
        size += UserAlias.ADAPTER.asRepeated().encodedSizeWithTag(1, value.aliases)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserAliasResp) {
        UserAlias.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.aliases)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAliasResp {
        val aliases = mutableListOf<UserAlias>()
        var status: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag 1 decodes one nested UserAlias and appends it, so wire order is kept; a
            // repeated tag 2 overwrites status.
            1 -> aliases.add(UserAlias.ADAPTER.decode(reader))
            2 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAliasResp(
          aliases = aliases,
          status = status,
          unknownFields = unknownFields
        )
      }

      // Unlike status, every alias is run through UserAlias.ADAPTER's redaction, and unknownFields
      // is cleared; status is kept.
      override fun redact(`value`: UserAliasResp): UserAliasResp = value.copy(
        aliases = value.aliases.redactElements(UserAlias.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAliasResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
