/*
 * Models an immutable proto2 message with six optional fields, one of them a repeated list of
 * strings, and converts it to and from protobuf bytes through the companion ADAPTER. The
 * constructor, copy and Builder.build all end in the primary constructor, so targets is wrapped
 * the same way whichever route creates the object. encode writes tags 1 to 6 in ascending order
 * and then the unknown-field bytes that decode kept, so decoding and then re-encoding keeps fields
 * this class does not model. CREATOR reuses ADAPTER so the message can cross an Android Parcel.
 */
package crypto.app.proto

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

@SuppressLint("ParcelCreator")
class PushDirectAction(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val from: String? = null,
  targets: List<String> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val content_group: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val content_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "crypto.app.proto.PushDirectActionType#ADAPTER",
  )
  val action_type: PushDirectActionType? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val action_content: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PushDirectAction, PushDirectAction.Builder>(ADAPTER, unknownFields) {
  /**
   * targets is a body property rather than a constructor val, so the constructor argument passes
   * through immutableCopyOf before it is stored; the string given there is the field's name.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  val targets: List<String> = immutableCopyOf("targets", targets)

  /**
   * Copies every field, unknownFields included, so calling build() on the returned builder without
   * changes gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.from = from
    builder.targets = targets
    builder.content_group = content_group
    builder.content_id = content_id
    builder.action_type = action_type
    builder.action_content = action_content
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    from: String? = this.from,
    targets: List<String> = this.targets,
    content_group: String? = this.content_group,
    content_id: String? = this.content_id,
    action_type: PushDirectActionType? = this.action_type,
    action_content: String? = this.action_content,
    unknownFields: ByteString = this.unknownFields,
  ): PushDirectAction = PushDirectAction(from, targets, content_group, content_id, action_type,
      action_content, unknownFields)

  /**
   * unknownFields take part in equality, so two messages with identical modelled fields but
   * different unrecognized bytes compare unequal; targets is compared element by element, in
   * order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PushDirectAction) return false
    if (unknownFields != other.unknownFields) return false
    if (from != other.from) return false
    if (targets != other.targets) return false
    if (content_group != other.content_group) return false
    if (content_id != other.content_id) return false
    if (action_type != other.action_type) return false
    if (action_content != other.action_content) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash works out to 0 is recomputed on each call. Each step multiplies the running
   * total by 37 and adds the next field's hash, with a null field adding 0 and Int overflow
   * wrapping.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (from?.hashCode() ?: 0)
      result = result * 37 + targets.hashCode()
      result = result * 37 + (content_group?.hashCode() ?: 0)
      result = result * 37 + (content_id?.hashCode() ?: 0)
      result = result * 37 + (action_type?.hashCode() ?: 0)
      result = result * 37 + (action_content?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only set fields are listed: null fields and an empty targets list are left out, so a message
   * with nothing set prints PushDirectAction{}. Strings pass through sanitize, while action_type
   * prints as the enum itself.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (from != null) result += """from=${sanitize(from)}"""
    if (targets.isNotEmpty()) result += """targets=${sanitize(targets)}"""
    if (content_group != null) result += """content_group=${sanitize(content_group)}"""
    if (content_id != null) result += """content_id=${sanitize(content_id)}"""
    if (action_type != null) result += """action_type=$action_type"""
    if (action_content != null) result += """action_content=${sanitize(action_content)}"""
    return result.joinToString(prefix = "PushDirectAction{", separator = ", ", postfix = "}")
  }

  /**
   * Its fields are public JvmField properties, so Java code can assign them directly, and
   * assigning targets that way skips the element check made in targets().
   */
  class Builder : Message.Builder<PushDirectAction, Builder>() {
    @JvmField
    var from: String? = null

    @JvmField
    var targets: List<String> = emptyList()

    @JvmField
    var content_group: String? = null

    @JvmField
    var content_id: String? = null

    @JvmField
    var action_type: PushDirectActionType? = null

    @JvmField
    var action_content: String? = null

    fun from(from: String?): Builder {
      this.from = from
      return this
    }

    fun targets(targets: List<String>): Builder {
      // Rejects a list holding null elements, which the Kotlin type only lets through from Java or
      // unchecked code; the list is stored as given and is wrapped only when build() runs.
      checkElementsNotNull(targets)
      this.targets = targets
      return this
    }

    fun content_group(content_group: String?): Builder {
      this.content_group = content_group
      return this
    }

    fun content_id(content_id: String?): Builder {
      this.content_id = content_id
      return this
    }

    fun action_type(action_type: PushDirectActionType?): Builder {
      this.action_type = action_type
      return this
    }

    fun action_content(action_content: String?): Builder {
      this.action_content = action_content
      return this
    }

    override fun build(): PushDirectAction {
      return PushDirectAction(
        from = from,
        targets = targets,
        content_group = content_group,
        content_id = content_id,
        action_type = action_type,
        action_content = action_content,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    /**
     * LENGTH_DELIMITED is the framing used when this message is nested as a field of another
     * message; the type URL is the name used when it is packed into a google.protobuf.Any.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<PushDirectAction> = object : ProtoAdapter<PushDirectAction>(
      FieldEncoding.LENGTH_DELIMITED, 
      PushDirectAction::class, 
      "type.googleapis.com/PushDirectAction", 
      PROTO_2, 
      null
    ) {
      // Must count exactly the bytes that encode writes. A null field and an empty targets list
      // add nothing, and each target string is counted with its own tag 2, since repeated strings
      // are written one entry at a time.
      override fun encodedSize(value: PushDirectAction): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.from)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.targets)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_group)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.content_id)
        size += PushDirectActionType.ADAPTER.encodedSizeWithTag(5, value.action_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.action_content)
        return size
      }

      // Known fields go out in tag order, and the retained unknown bytes are appended after them.
      // An unknown field that arrived between known ones therefore moves to the end when the
      // message is re-encoded.
      override fun encode(writer: ProtoWriter, value: PushDirectAction) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.from)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.targets)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_group)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content_id)
        PushDirectActionType.ADAPTER.encodeWithTag(writer, 5, value.action_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action_content)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PushDirectAction {
        var from: String? = null
        // targets collects every tag 2 entry in the order read, while a scalar field seen twice
        // keeps its last value: tag 1 read as "a" then "b" leaves from as "b".
        val targets = mutableListOf<String>()
        var content_group: String? = null
        var content_id: String? = null
        var action_type: PushDirectActionType? = null
        var action_content: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> from = ProtoAdapter.STRING.decode(reader)
            2 -> targets.add(ProtoAdapter.STRING.decode(reader))
            3 -> content_group = ProtoAdapter.STRING.decode(reader)
            4 -> content_id = ProtoAdapter.STRING.decode(reader)
            // A number that PushDirectActionType lacks is not dropped. It is stored as a varint
            // unknown field under tag 5, and action_type keeps its earlier value, or null if there
            // was none. Re-encoding still writes out the original number.
            5 -> try {
              action_type = PushDirectActionType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> action_content = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PushDirectAction(
          from = from,
          targets = targets,
          content_group = content_group,
          content_id = content_id,
          action_type = action_type,
          action_content = action_content,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; every modelled field, including all the text fields, is
      // kept unchanged.
      override fun redact(value: PushDirectAction): PushDirectAction = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PushDirectAction> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
