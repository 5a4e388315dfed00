/*
 * Defines a proto2 message that carries a repeated list of UserContactBatchAction entries under
 * tag 1, so one request can hold several per-user entries. The list is stored through
 * immutableCopyOf, newBuilder hands it to the Builder, and build passes it back through the
 * constructor. ADAPTER writes each element as its own tag-1 record followed by the retained
 * unknown bytes, and decode appends every tag-1 record in arrival order.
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
import okio.ByteString

class UserContactBatchActionReq(
  actions: List<UserContactBatchAction> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContactBatchActionReq, UserContactBatchActionReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.UserContactBatchAction#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The constructor argument passes through immutableCopyOf before it is stored. This property is
   * what equality, encoding and newBuilder read.
   */
  val actions: List<UserContactBatchAction> = immutableCopyOf("actions", actions)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.actions = actions
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContactBatchActionReq) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order, so the same actions in a different order make
    // unequal requests.
    if (actions != other.actions) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + actions.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted, which gives UserContactBatchActionReq{}.
    if (actions.isNotEmpty()) result += """actions=$actions"""
    return result.joinToString(prefix = "UserContactBatchActionReq{", separator = ", ", postfix = "}")
  }

  fun copy(actions: List<UserContactBatchAction> = this.actions, unknownFields: ByteString =
      this.unknownFields): UserContactBatchActionReq = UserContactBatchActionReq(actions,
      unknownFields)

  class Builder : Message.Builder<UserContactBatchActionReq, Builder>() {
    @JvmField
    var actions: List<UserContactBatchAction> = emptyList()

    // checkElementsNotNull rejects lists that contain null elements. Assigning the actions field
    // directly skips this check.
    fun actions(actions: List<UserContactBatchAction>): Builder {
      checkElementsNotNull(actions)
      this.actions = actions
      return this
    }

    override fun build(): UserContactBatchActionReq = UserContactBatchActionReq(
      actions = actions,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContactBatchActionReq> = object :
        ProtoAdapter<UserContactBatchActionReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserContactBatchActionReq::class, 
      "type.googleapis.com/UserContactBatchActionReq", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: UserContactBatchActionReq): Int {
        var size = value.unknownFields.size
        // asRepeated sizes every element with its own tag and length prefix, so an empty list adds
        // 0.
        size += UserContactBatchAction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.actions)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UserContactBatchActionReq) {
        UserContactBatchAction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.actions)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContactBatchActionReq {
        // Starts empty, so a message with no tag-1 records decodes to an empty list rather than
        // null. Three tag-1 records yield a three-element list in the order they arrived.
        val actions = mutableListOf<UserContactBatchAction>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> actions.add(UserContactBatchAction.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContactBatchActionReq(
          actions = actions,
          unknownFields = unknownFields
        )
      }

      // Redacts each element through UserContactBatchAction's adapter and clears this message's
      // own unknown fields.
      override fun redact(`value`: UserContactBatchActionReq): UserContactBatchActionReq =
          value.copy(
        actions = value.actions.redactElements(UserContactBatchAction.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcel transfer reuses ADAPTER, so parcelled bytes have the same layout as encode produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserContactBatchActionReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
