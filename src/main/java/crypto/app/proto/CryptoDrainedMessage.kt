/*
 * Holds one immutable proto2 message with six optional fields: a 64-bit sequence number, two
 * strings, a 32-bit count and two byte strings. Instances come from the constructor, from copy, or
 * from the mutable Builder, whose build() takes a snapshot of its current fields. ADAPTER turns
 * the message into wire bytes and back by tag numbers 1 to 6, and it carries any other tag through
 * unknownFields so that re-encoding keeps it. The unknownFields value also takes part in equals
 * and hashCode. CREATOR lets Android parcel the message by way of the same ADAPTER bytes.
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
 * A null argument means the field is absent and is not written on encode; unknownFields holds the
 * raw bytes of tags that decode did not recognize.
 */
class CryptoDrainedMessage(
  seq: Long? = null,
  remote_id: String? = null,
  group_id: String? = null,
  added: Int? = null,
  encrypted_bytes: ByteString? = null,
  mac: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoDrainedMessage, CryptoDrainedMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * The tag numbers 1 to 6 are the wire identity of each field, so renumbering one would make
   * bytes that were already encoded decode into the wrong field.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  @JvmField
  val seq: Long? = seq

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val remote_id: String? = remote_id

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val group_id: String? = group_id

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  @JvmField
  val added: Int? = added

  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  val encrypted_bytes: ByteString? = encrypted_bytes

  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  @JvmField
  val mac: ByteString? = mac

  /**
   * Copies every field and the unknown bytes, so calling build() on the result with no changes
   * gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.seq = seq
    builder.remote_id = remote_id
    builder.group_id = group_id
    builder.added = added
    builder.encrypted_bytes = encrypted_bytes
    builder.mac = mac
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Each parameter defaults to the current value, so only the arguments that are named get
   * replaced, for example copy(seq = 2L).
   */
  fun copy(
    seq: Long? = this.seq,
    remote_id: String? = this.remote_id,
    group_id: String? = this.group_id,
    added: Int? = this.added,
    encrypted_bytes: ByteString? = this.encrypted_bytes,
    mac: ByteString? = this.mac,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoDrainedMessage = CryptoDrainedMessage(seq, remote_id, group_id, added, encrypted_bytes,
      mac, unknownFields)

  /**
   * unknownFields is compared first, so two messages with the same six fields but different
   * unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoDrainedMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (seq != other.seq) return false
    if (remote_id != other.remote_id) return false
    if (group_id != other.group_id) return false
    if (added != other.added) return false
    if (encrypted_bytes != other.encrypted_bytes) return false
    if (mac != other.mac) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means "not yet computed", so a
   * message whose hash really is 0 is recomputed on every call. Worked example: if unknownFields
   * hashes to 0 and only seq = 5L is set, the steps give 5, 185, 6845, 253265, 9370805, 346719785.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (seq?.hashCode() ?: 0)
      result = result * 37 + (remote_id?.hashCode() ?: 0)
      result = result * 37 + (group_id?.hashCode() ?: 0)
      result = result * 37 + (added?.hashCode() ?: 0)
      result = result * 37 + (encrypted_bytes?.hashCode() ?: 0)
      result = result * 37 + (mac?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, so a message with nothing set prints as
   * CryptoDrainedMessage{}; the two byte fields print in ByteString's own text form.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (seq != null) result += """seq=$seq"""
    if (remote_id != null) result += """remote_id=$remote_id"""
    if (group_id != null) result += """group_id=$group_id"""
    if (added != null) result += """added=$added"""
    if (encrypted_bytes != null) result += """encrypted_bytes=$encrypted_bytes"""
    if (mac != null) result += """mac=$mac"""
    return result.joinToString(prefix = "CryptoDrainedMessage{", separator = ", ", postfix = "}")
  }

  /**
   * A mutable counterpart whose fields all start as null; each setter returns the same Builder so
   * calls can be chained.
   */
  class Builder : Message.Builder<CryptoDrainedMessage, Builder>() {
    @JvmField
    var seq: Long? = null

    @JvmField
    var remote_id: String? = null

    @JvmField
    var group_id: String? = null

    @JvmField
    var added: Int? = null

    @JvmField
    var encrypted_bytes: ByteString? = null

    @JvmField
    var mac: ByteString? = null

    fun seq(seq: Long?): Builder {
      this.seq = seq
      return this
    }

    fun remote_id(remote_id: String?): Builder {
      this.remote_id = remote_id
      return this
    }

    fun group_id(group_id: String?): Builder {
      this.group_id = group_id
      return this
    }

    fun added(added: Int?): Builder {
      this.added = added
      return this
    }

    fun encrypted_bytes(encrypted_bytes: ByteString?): Builder {
      this.encrypted_bytes = encrypted_bytes
      return this
    }

    fun mac(mac: ByteString?): Builder {
      this.mac = mac
      return this
    }

    /**
     * buildUnknownFields() gathers whatever was passed to addUnknownFields, for example by
     * newBuilder.
     */
    override fun build(): CryptoDrainedMessage = CryptoDrainedMessage(
      seq = seq,
      remote_id = remote_id,
      group_id = group_id,
      added = added,
      encrypted_bytes = encrypted_bytes,
      mac = mac,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    /**
     * LENGTH_DELIMITED is used because a message nested inside another one is written with a
     * length prefix; the type URL names the message when it is packed as an Any.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CryptoDrainedMessage> = object : ProtoAdapter<CryptoDrainedMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoDrainedMessage::class, 
      "type.googleapis.com/CryptoDrainedMessage", 
      Syntax.PROTO_2, 
      null
    ) {
      // encodedSizeWithTag returns 0 for a null value, so absent fields add nothing; this total
      // must match the bytes that encode writes.
      override fun encodedSize(`value`: CryptoDrainedMessage): Int {
        var size = value.unknownFields.size + ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq) +
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.remote_id) +
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_id) +
            ProtoAdapter.INT32.encodedSizeWithTag(4, value.added) +
            ProtoAdapter.BYTES.encodedSizeWithTag(5, value.encrypted_bytes) +
            ProtoAdapter.BYTES.encodedSizeWithTag(6, value.mac)
        return size
      }

      // Fields are written in ascending tag order, and the unrecognized bytes that were kept are
      // appended last, unchanged.
      override fun encode(writer: ProtoWriter, `value`: CryptoDrainedMessage) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.added)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.encrypted_bytes)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.mac)
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag reads tags until the message ends and returns the bytes collected by
      // readUnknownField. If a tag appears twice, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): CryptoDrainedMessage {
        var seq: Long? = null
        var remote_id: String? = null
        var group_id: String? = null
        var added: Int? = null
        var encrypted_bytes: ByteString? = null
        var mac: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> seq = ProtoAdapter.INT64.decode(reader)
            2 -> remote_id = ProtoAdapter.STRING.decode(reader)
            3 -> group_id = ProtoAdapter.STRING.decode(reader)
            4 -> added = ProtoAdapter.INT32.decode(reader)
            5 -> encrypted_bytes = ProtoAdapter.BYTES.decode(reader)
            6 -> mac = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoDrainedMessage(
          seq = seq,
          remote_id = remote_id,
          group_id = group_id,
          added = added,
          encrypted_bytes = encrypted_bytes,
          mac = mac,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; all six declared fields are kept as they are.
      override fun redact(`value`: CryptoDrainedMessage): CryptoDrainedMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Writing to a Parcel and reading from one both go through ADAPTER's encoded bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoDrainedMessage> = AndroidMessage.newCreator(ADAPTER)
  }
}
