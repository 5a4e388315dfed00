/*
 * Holds a socket push action as an optional PushSocketActionType plus a raw bytes payload in
 * encoded_action, which this class carries without interpreting. It converts to and from protobuf
 * bytes through the companion ADAPTER. The constructor, copy and Builder.build all end in the
 * primary constructor. decode keeps unrecognized tags as unknownFields, and encode writes them
 * back after the two known fields. CREATOR reuses ADAPTER so instances can pass through an Android
 * Parcel.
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
import okio.ByteString

@SuppressLint("ParcelCreator")
class PushSocketAction(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.PushSocketActionType#ADAPTER",
  )
  val push_socket_action: PushSocketActionType? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val encoded_action: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PushSocketAction, PushSocketAction.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries over both fields and the unknown bytes, so an unchanged builder builds an equal
   * message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.push_socket_action = push_socket_action
    builder.encoded_action = encoded_action
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    push_socket_action: PushSocketActionType? = this.push_socket_action,
    encoded_action: ByteString? = this.encoded_action,
    unknownFields: ByteString = this.unknownFields,
  ): PushSocketAction = PushSocketAction(push_socket_action, encoded_action, unknownFields)

  /**
   * encoded_action is compared by content, since ByteString equality compares bytes, and differing
   * unknownFields alone make two messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PushSocketAction) return false
    if (unknownFields != other.unknownFields) return false
    if (push_socket_action != other.push_socket_action) return false
    if (encoded_action != other.encoded_action) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed; each field's hash, 0
   * for null, is folded in as total * 37 + hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (push_socket_action?.hashCode() ?: 0)
      result = result * 37 + (encoded_action?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are omitted, and the payload is printed through ByteString's own toString rather
   * than through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (push_socket_action != null) result += """push_socket_action=$push_socket_action"""
    if (encoded_action != null) result +=
        """encoded_action=$encoded_action"""
    return result.joinToString(prefix = "PushSocketAction{", separator = ", ", postfix = "}")
  }

  class Builder : Message.Builder<PushSocketAction, Builder>() {
    @JvmField
    var push_socket_action: PushSocketActionType? = null

    @JvmField
    var encoded_action: ByteString? = null

    fun push_socket_action(push_socket_action: PushSocketActionType?): Builder {
      this.push_socket_action = push_socket_action
      return this
    }

    fun encoded_action(encoded_action: ByteString?): Builder {
      this.encoded_action = encoded_action
      return this
    }

    override fun build(): PushSocketAction {
      return PushSocketAction(
        push_socket_action = push_socket_action,
        encoded_action = encoded_action,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PushSocketAction> = object : ProtoAdapter<PushSocketAction>(
      FieldEncoding.LENGTH_DELIMITED, 
      PushSocketAction::class, 
      "type.googleapis.com/PushSocketAction", 
      PROTO_2, 
      null
    ) {
      // Must match what encode writes. A null field adds no bytes, so a message with both fields
      // null and no unknown fields has size 0.
      override fun encodedSize(value: PushSocketAction): Int {
        var size = value.unknownFields.size
        size += PushSocketActionType.ADAPTER.encodedSizeWithTag(1, value.push_socket_action)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.encoded_action)
        return size
      }

      // Writes tag 1 and then tag 2, with the retained unknown bytes appended last.
      override fun encode(writer: ProtoWriter, value: PushSocketAction) {
        PushSocketActionType.ADAPTER.encodeWithTag(writer, 1, value.push_socket_action)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.encoded_action)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PushSocketAction {
        var push_socket_action: PushSocketActionType? = null
        var encoded_action: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number that PushSocketActionType does not know is saved as a varint unknown
            // field under tag 1. push_socket_action keeps whatever value it had, and the number
            // survives a re-encode.
            1 -> try {
              push_socket_action = PushSocketActionType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, the last payload read replaces the earlier ones.
            2 -> encoded_action = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PushSocketAction(
          push_socket_action = push_socket_action,
          encoded_action = encoded_action,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; the payload bytes in encoded_action are kept as they are.
      override fun redact(value: PushSocketAction): PushSocketAction = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PushSocketAction> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
