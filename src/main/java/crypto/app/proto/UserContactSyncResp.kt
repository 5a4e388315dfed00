/*
 * Carries a sync reply made of an optional status, repeated circles and contacts built from nested
 * messages, and an optional last_change number. Every way of creating an instance (decode,
 * Builder.build and copy) passes both lists through immutableCopyOf in the constructor. The
 * Builder checks list elements for null when they are set through its methods. Sizing, encoding,
 * decoding and redaction all walk the four fields in tag order and hand nested items to
 * UserCircle.ADAPTER and UserContactAllDetailsResp.ADAPTER. Unknown tags are kept as bytes and
 * written last.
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

public class UserContactSyncResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  circles: List<UserCircle> = emptyList(),
  contacts: List<UserContactAllDetailsResp> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  public val last_change: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactSyncResp, UserContactSyncResp.Builder>(ADAPTER, unknownFields) {
  /**
   * The constructor parameter goes through immutableCopyOf together with the field name "circles".
   * Decode, build and copy all reach this line.
   */
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserCircle#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val circles: List<UserCircle> = immutableCopyOf("circles", circles)

  /**
   * Holds contacts in arrival order. Each element is a full nested message handled by its own
   * adapter.
   */
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.UserContactAllDetailsResp#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  public val contacts: List<UserContactAllDetailsResp> = immutableCopyOf("contacts", contacts)

  /**
   * The Builder receives the same list objects, not copies. Its setters then replace whole lists
   * rather than appending to them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.circles = circles
    builder.contacts = contacts
    builder.last_change = last_change
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Lists compare element by element and in order, so the same contacts in a different order make
   * the two messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactSyncResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (circles != other.circles) return false
    if (contacts != other.contacts) return false
    if (last_change != other.last_change) return false
    return true
  }

  /**
   * Empty lists still contribute their own hashCode, while null scalars contribute 0. Example:
   * hashes 1, 2, 3, 4 and 0 fold to ((1 * 37 + 2) * 37 + 3) * 37 + 4 = 55505 before the null
   * last_change, and multiplying by 37 and adding 0 gives 2053685.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + circles.hashCode()
      result = result * 37 + contacts.hashCode()
      result = result * 37 + (last_change?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Empty lists and null fields are left out, so a fully empty reply prints as
   * UserContactSyncResp{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (circles.isNotEmpty()) result += """circles=${circles}"""
    if (contacts.isNotEmpty()) result += """contacts=${contacts}"""
    if (last_change != null) result += """last_change=${last_change}"""
    return result.joinToString(prefix = "UserContactSyncResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    circles: List<UserCircle> = this.circles,
    contacts: List<UserContactAllDetailsResp> = this.contacts,
    last_change: Long? = this.last_change,
    unknownFields: ByteString = this.unknownFields,
  ): UserContactSyncResp = UserContactSyncResp(status, circles, contacts, last_change, unknownFields)

  public class Builder : Message.Builder<UserContactSyncResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var circles: List<UserCircle> = emptyList()

    @JvmField
    public var contacts: List<UserContactAllDetailsResp> = emptyList()

    @JvmField
    public var last_change: Long? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // checkElementsNotNull rejects a list that contains null before storing it. Assigning the
    // public field directly bypasses this call, and the list is kept as given until build().
    public fun circles(circles: List<UserCircle>): Builder {
      checkElementsNotNull(circles)
      this.circles = circles
      return this
    }

    public fun contacts(contacts: List<UserContactAllDetailsResp>): Builder {
      checkElementsNotNull(contacts)
      this.contacts = contacts
      return this
    }

    public fun last_change(last_change: Long?): Builder {
      this.last_change = last_change
      return this
    }

    override fun build(): UserContactSyncResp = UserContactSyncResp(
      status = status,
      circles = circles,
      contacts = contacts,
      last_change = last_change,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserContactSyncResp> = object : ProtoAdapter<UserContactSyncResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserContactSyncResp::class,
      "type.googleapis.com/UserContactSyncResp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: UserContactSyncResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        // Each circle becomes its own tag-2 record with key, length and body. An empty list adds
        // no bytes.
        size += UserCircle.ADAPTER.asRepeated().encodedSizeWithTag(2, value.circles)
        size += UserContactAllDetailsResp.ADAPTER.asRepeated().encodedSizeWithTag(3, value.contacts)
        // A last_change of 300 adds 3 bytes: one key byte for tag 4 and two varint bytes. A
        // negative value takes ten varint bytes.
        size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.last_change)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactSyncResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        UserCircle.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.circles)
        UserContactAllDetailsResp.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.contacts)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.last_change)
        // Unknown bytes come after all known fields regardless of where they sat in the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactSyncResp {
        var status: String? = null
        val circles = mutableListOf<UserCircle>()
        val contacts = mutableListOf<UserContactAllDetailsResp>()
        var last_change: Long? = null
        // Records for tags 2 and 3 may arrive interleaved. Each one adds one element, so every
        // list keeps its own arrival order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> circles.add(UserCircle.ADAPTER.decode(reader))
            3 -> contacts.add(UserContactAllDetailsResp.ADAPTER.decode(reader))
            // A repeated tag 4 leaves only the last value read.
            4 -> last_change = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactSyncResp(
          status = status,
          circles = circles,
          contacts = contacts,
          last_change = last_change,
          unknownFields = unknownFields
        )
      }

      // Each nested element is redacted by its own adapter, and unknown bytes are cleared. Status
      // and last_change are kept.
      override fun redact(`value`: UserContactSyncResp): UserContactSyncResp = value.copy(
        circles = value.circles.redactElements(UserCircle.ADAPTER),
        contacts = value.contacts.redactElements(UserContactAllDetailsResp.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<UserContactSyncResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
