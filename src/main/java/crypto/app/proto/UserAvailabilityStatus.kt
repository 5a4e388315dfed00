/*
 * Defines UserAvailabilityStatus, one entry that holds an optional Status enum (tag 1), an
 * optional id string (tag 2), an alias string (tag 3) that uses the empty string rather than null
 * for absent, and an optional nested RemoteUserData (tag 4). ADAPTER handles the encoding and
 * hands tag 4 to RemoteUserData.ADAPTER. The nested Status enum has its own adapter, which maps
 * the wire numbers 0 to 3 to constants. Enum numbers that decode does not recognise are kept as
 * unknown varint fields instead of failing the decode, and CREATOR moves entries through Parcels
 * using the same bytes.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * alias is non-null and defaults to "". An empty alias counts as absent, so it is neither written
 * nor printed, and decoding a message without tag 3 gives "" rather than null.
 */
public class UserAvailabilityStatus(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.UserAvailabilityStatus${'$'}Status#ADAPTER"
  )
  @JvmField
  public val status: UserAvailabilityStatus.Status? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  public val alias: String = "",
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.RemoteUserData#ADAPTER"
  )
  @JvmField
  public val remote_data: RemoteUserData? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAvailabilityStatus, UserAvailabilityStatus.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the four fields and the unknown bytes; remote_data is handed over as the same object,
   * not a copy.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.id = id
    builder.alias = alias
    builder.remote_data = remote_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * remote_data is compared with its own equals and status by enum constant. An alias of "" and an
   * alias missing from the wire are the same value here.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAvailabilityStatus) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (id != other.id) return false
    if (alias != other.alias) return false
    if (remote_data != other.remote_data) return false
    return true
  }

  /**
   * alias adds its hash directly because it is never null. An empty alias adds "".hashCode(),
   * which is 0, the same amount a null field would add.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + alias.hashCode()
      result = result * 37 + (remote_data?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * status prints as the constant name, for example status=uast_private. alias is omitted when it
   * is empty, the same test that encode uses to skip it.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${status}"""
    if (id != null) result += """id=${sanitize(id)}"""
    if (alias != "") result += """alias=${sanitize(alias)}"""
    if (remote_data != null) result += """remote_data=${remote_data}"""
    return result.joinToString(prefix = "UserAvailabilityStatus{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: UserAvailabilityStatus.Status? = this.status,
    id: String? = this.id,
    alias: String = this.alias,
    remote_data: RemoteUserData? = this.remote_data,
    unknownFields: ByteString = this.unknownFields,
  ): UserAvailabilityStatus = UserAvailabilityStatus(status, id, alias, remote_data, unknownFields)

  public class Builder : Message.Builder<UserAvailabilityStatus, Builder>() {
    @JvmField
    public var status: UserAvailabilityStatus.Status? = null

    @JvmField
    public var id: String? = null

    @JvmField
    public var alias: String = ""

    @JvmField
    public var remote_data: RemoteUserData? = null

    public fun status(status: UserAvailabilityStatus.Status?): Builder {
      this.status = status
      return this
    }

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun alias(alias: String): Builder {
      this.alias = alias
      return this
    }

    public fun remote_data(remote_data: RemoteUserData?): Builder {
      this.remote_data = remote_data
      return this
    }

    override fun build(): UserAvailabilityStatus = UserAvailabilityStatus(
      status = status,
      id = id,
      alias = alias,
      remote_data = remote_data,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Each constant carries the number written to the wire. The number, not the declaration order,
   * is what gets encoded, so reordering or renaming constants keeps the encoding the same, while
   * changing a number does not.
   */
  public enum class Status(
    override val `value`: Int,
  ) : WireEnum {
    uast_available(0),
    uast_bad_alias(1),
    uast_placeholder(2),
    uast_private(3);

    public companion object {
      /**
       * Enum codec for Status, with uast_available, the constant for number 0, passed as the
       * identity value.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Status> = object : EnumAdapter<Status>(
        Status::class,
        Syntax.PROTO_2,
        uast_available
      ) {
        // Number lookup is delegated to fromValue below. A null result is what makes decode throw
        // EnumConstantNotFoundException.
        override fun fromValue(`value`: Int): Status? = Status.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): Status? = when (value) {
        0 -> uast_available
        1 -> uast_bad_alias
        2 -> uast_placeholder
        3 -> uast_private
        else -> null
      }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAvailabilityStatus> = object : ProtoAdapter<UserAvailabilityStatus>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAvailabilityStatus::class,
      "type.googleapis.com/UserAvailabilityStatus",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserAvailabilityStatus): Int {
        var size = value.unknownFields.size
        // status adds 2 bytes when it is set, a tag byte 0x08 plus one varint byte for 0 to 3, and
        // 0 when it is null. An explicit uast_available still counts, because only null is
        // skipped.
        size += UserAvailabilityStatus.Status.ADAPTER.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
        // This alias check must match the one in encode; if only one of them skipped empty
        // aliases, the computed size would disagree with the bytes written.
        if (value.alias != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.alias)
        size += RemoteUserData.ADAPTER.encodedSizeWithTag(4, value.remote_data)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserAvailabilityStatus) {
        // Writes tags 1 to 4 in order, skipping null fields and an empty alias, then the unknown
        // bytes, which include any unrecognised status numbers kept by decode.
        UserAvailabilityStatus.Status.ADAPTER.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.alias != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.alias)
        RemoteUserData.ADAPTER.encodeWithTag(writer, 4, value.remote_data)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAvailabilityStatus {
        var status: UserAvailabilityStatus.Status? = null
        var id: String? = null
        var alias: String = ""
        var remote_data: RemoteUserData? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unrecognised status number does not fail the decode. The exception carries the
            // number, which is stored as an unknown varint field under tag 1, and status keeps its
            // previous value, null if no valid tag 1 came first. A wire value of 7 therefore
            // leaves status null and is written back as tag 1 with value 7 among the unknown
            // bytes.
            1 -> try {
              status = UserAvailabilityStatus.Status.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> id = ProtoAdapter.STRING.decode(reader)
            3 -> alias = ProtoAdapter.STRING.decode(reader)
            // A repeated tag 4 replaces the earlier nested message here instead of merging with
            // it.
            4 -> remote_data = RemoteUserData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAvailabilityStatus(
          status = status,
          id = id,
          alias = alias,
          remote_data = remote_data,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested remote_data through its own adapter when it is present and clears the
      // unknown bytes, which also drops any unrecognised status numbers; status, id and alias are
      // kept.
      override fun redact(`value`: UserAvailabilityStatus): UserAvailabilityStatus = value.copy(
        remote_data = value.remote_data?.let(RemoteUserData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAvailabilityStatus> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
