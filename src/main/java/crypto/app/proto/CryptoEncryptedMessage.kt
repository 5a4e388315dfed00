/*
 * Holds one immutable proto2 message with an optional string, an optional byte string and an
 * optional enum, CryptoEncryptedMessageNotificationType. The constructor, copy and the Builder
 * produce instances, and ADAPTER encodes and decodes them by tags 1 to 3, with all other tags kept
 * in unknownFields. Decoding keeps an enum number that the enum does not define instead of
 * failing, so re-encoding writes it back out. The unknownFields value is part of equals and
 * hashCode, and CREATOR parcels the message through ADAPTER.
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

/**
 * A null argument means the field is absent; unknownFields holds the raw bytes of tags that were
 * not recognized, including enum numbers that could not be mapped.
 */
class CryptoEncryptedMessage(
  remote_id: String? = null,
  encryptedBytes: ByteString? = null,
  notification_type: CryptoEncryptedMessageNotificationType? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoEncryptedMessage, CryptoEncryptedMessage.Builder>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val remote_id: String? = remote_id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  val encryptedBytes: ByteString? = encryptedBytes

  /**
   * The enum has its own adapter, which writes the constant's number as a varint under tag 3.
   */
  @WireField(
    tag = 3,
    adapter = "crypto.app.proto.CryptoEncryptedMessageNotificationType#ADAPTER",
  )
  @JvmField
  val notification_type: CryptoEncryptedMessageNotificationType? = notification_type

  /**
   * Copies all three fields and the unknown bytes, so an unchanged build() gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.remote_id = remote_id
    builder.encryptedBytes = encryptedBytes
    builder.notification_type = notification_type
    builder.addUnknownFields(unknownFields)
    return builder
  }

  fun copy(
    remote_id: String? = this.remote_id,
    encryptedBytes: ByteString? = this.encryptedBytes,
    notification_type: CryptoEncryptedMessageNotificationType? = this.notification_type,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoEncryptedMessage = CryptoEncryptedMessage(remote_id, encryptedBytes, notification_type,
      unknownFields)

  /**
   * unknownFields counts toward equality, so a message with a kept enum number is not equal to one
   * without it, even when both have a null notification_type.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoEncryptedMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (remote_id != other.remote_id) return false
    if (encryptedBytes != other.encryptedBytes) return false
    if (notification_type != other.notification_type) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning "not computed". Each field
   * is folded in as result * 37 plus its hash, with null counted as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (remote_id?.hashCode() ?: 0)
      result = result * 37 + (encryptedBytes?.hashCode() ?: 0)
      result = result * 37 + (notification_type?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields appear, so an empty message prints as CryptoEncryptedMessage{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (remote_id != null) result += """remote_id=$remote_id"""
    if (encryptedBytes != null) result += """encryptedBytes=$encryptedBytes"""
    if (notification_type != null) result += """notification_type=$notification_type"""
    return result.joinToString(prefix = "CryptoEncryptedMessage{", separator = ", ", postfix = "}")
  }

  /**
   * All fields start as null, and the setters return this so calls can be chained.
   */
  class Builder : Message.Builder<CryptoEncryptedMessage, Builder>() {
    @JvmField
    var remote_id: String? = null

    @JvmField
    var encryptedBytes: ByteString? = null

    @JvmField
    var notification_type: CryptoEncryptedMessageNotificationType? = null

    fun remote_id(remote_id: String?): Builder {
      this.remote_id = remote_id
      return this
    }

    fun encryptedBytes(encryptedBytes: ByteString?): Builder {
      this.encryptedBytes = encryptedBytes
      return this
    }

    fun notification_type(notification_type: CryptoEncryptedMessageNotificationType?): Builder {
      this.notification_type = notification_type
      return this
    }

    /**
     * The unknown bytes come from addUnknownFields, for example as copied by newBuilder.
     */
    override fun build(): CryptoEncryptedMessage = CryptoEncryptedMessage(
      remote_id = remote_id,
      encryptedBytes = encryptedBytes,
      notification_type = notification_type,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CryptoEncryptedMessage> = object :
        ProtoAdapter<CryptoEncryptedMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoEncryptedMessage::class, 
      "type.googleapis.com/CryptoEncryptedMessage", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null fields add 0 bytes, so this total matches what encode writes.
      override fun encodedSize(`value`: CryptoEncryptedMessage): Int {
        var size = value.unknownFields.size + ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.remote_id) + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.encryptedBytes) +
            CryptoEncryptedMessageNotificationType.ADAPTER.encodedSizeWithTag(3,
            value.notification_type)
        return size
      }

      // Tags are written in ascending order, and the unknown bytes are appended last so that tags
      // which were not recognized survive the round trip.
      override fun encode(writer: ProtoWriter, `value`: CryptoEncryptedMessage) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.remote_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.encryptedBytes)
        CryptoEncryptedMessageNotificationType.ADAPTER.encodeWithTag(writer, 3,
            value.notification_type)
        writer.writeBytes(value.unknownFields)
      }

      // A tag that repeats overwrites its earlier value. Tags other than 1 to 3 are collected into
      // the returned unknown bytes.
      override fun decode(reader: ProtoReader): CryptoEncryptedMessage {
        var remote_id: String? = null
        var encryptedBytes: ByteString? = null
        var notification_type: CryptoEncryptedMessageNotificationType? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> remote_id = ProtoAdapter.STRING.decode(reader)
            2 -> encryptedBytes = ProtoAdapter.BYTES.decode(reader)
            // When tag 3 carries a number that the enum does not define, notification_type stays
            // null and that number is kept under tag 3 as a varint unknown field, so encode writes
            // it out again.
            3 ->
              try {
                notification_type =
                    CryptoEncryptedMessageNotificationType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // Unrecognized enum values are kept as unknown fields
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoEncryptedMessage(
          remote_id = remote_id,
          encryptedBytes = encryptedBytes,
          notification_type = notification_type,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; remote_id, encryptedBytes and notification_type are
      // kept.
      override fun redact(`value`: CryptoEncryptedMessage): CryptoEncryptedMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * decode does not fill this in: when tag 3 is absent, notification_type stays null rather than
     * taking this value.
     */
    @JvmField
    val DEFAULT_NOTIFICATION_TYPE: CryptoEncryptedMessageNotificationType =
        CryptoEncryptedMessageNotificationType.cemnt_none

    /**
     * Parceling writes the bytes from ADAPTER, and reading a parcel decodes them the same way,
     * including the handling of unknown enum numbers.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoEncryptedMessage> = AndroidMessage.newCreator(ADAPTER)
  }
}
