/*
 * Defines UserAvailabilityResp, which carries an optional status string (tag 1) and a list of
 * UserAvailabilityStatus entries (tag 2). Each occurrence of tag 2 on the wire becomes one list
 * entry. ADAPTER hands each list element to UserAvailabilityStatus.ADAPTER for sizing, writing,
 * reading and redaction, and CREATOR moves the message through Parcels using those bytes. The list
 * is stored through immutableCopyOf, so the message exposes a read-only list rather than the
 * caller's.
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

/**
 * An empty alias_status list is the absent state: it encodes to nothing, and it is also what
 * decode yields when no tag 2 appears.
 */
public class UserAvailabilityResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  alias_status: List<UserAvailabilityStatus> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAvailabilityResp, UserAvailabilityResp.Builder>(ADAPTER, unknownFields) {
  /**
   * The property is filled from the constructor argument through immutableCopyOf rather than
   * stored as passed, so it cannot be modified through this property.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserAvailabilityStatus#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val alias_status: List<UserAvailabilityStatus> = immutableCopyOf("alias_status", alias_status)

  /**
   * Hands the message's list to the Builder as it is; the Builder's setter replaces the whole list
   * rather than editing it.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.alias_status = alias_status
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAvailabilityResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    // Lists are compared element by element in order, so the same entries in a different order
    // make two messages unequal.
    if (alias_status != other.alias_status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      // The list hash depends on order and on each element's own hashCode. An empty list still
      // adds 1, the hash of an empty list, whereas a null status adds 0.
      result = result * 37 + alias_status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // The list is shown only when it is non-empty, printed through its own toString, which calls
    // each entry's toString.
    if (alias_status.isNotEmpty()) result += """alias_status=${alias_status}"""
    return result.joinToString(prefix = "UserAvailabilityResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    alias_status: List<UserAvailabilityStatus> = this.alias_status,
    unknownFields: ByteString = this.unknownFields,
  ): UserAvailabilityResp = UserAvailabilityResp(status, alias_status, unknownFields)

  public class Builder : Message.Builder<UserAvailabilityResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var alias_status: List<UserAvailabilityStatus> = emptyList()

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // checkElementsNotNull rejects a list that contains null before it is stored; build then
    // passes the list to the constructor, which copies it.
    public fun alias_status(alias_status: List<UserAvailabilityStatus>): Builder {
      checkElementsNotNull(alias_status)
      this.alias_status = alias_status
      return this
    }

    override fun build(): UserAvailabilityResp = UserAvailabilityResp(
      status = status,
      alias_status = alias_status,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAvailabilityResp> = object : ProtoAdapter<UserAvailabilityResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAvailabilityResp::class,
      "type.googleapis.com/UserAvailabilityResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserAvailabilityResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // asRepeated sizes each element as its own tag-2 record: a tag byte, a length varint and
        // the entry's encoded size. An empty list adds 0.
        size += UserAvailabilityStatus.ADAPTER.asRepeated().encodedSizeWithTag(2, value.alias_status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserAvailabilityResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        // Entries are written in list order, each as a separate tag-2 field, and decode restores
        // that same order.
        UserAvailabilityStatus.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.alias_status)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserAvailabilityResp {
        var status: String? = null
        // A fresh mutable list is filled in wire order, and each tag 2 appends one decoded entry
        // even when it is interleaved with other tags.
        val alias_status = mutableListOf<UserAvailabilityStatus>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> alias_status.add(UserAvailabilityStatus.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAvailabilityResp(
          status = status,
          alias_status = alias_status,
          unknownFields = unknownFields
        )
      }

      // Each entry is redacted with UserAvailabilityStatus.ADAPTER, this message's own unknown
      // bytes are dropped, and status is kept as it is.
      override fun redact(`value`: UserAvailabilityResp): UserAvailabilityResp = value.copy(
        alias_status = value.alias_status.redactElements(UserAvailabilityStatus.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserAvailabilityResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
