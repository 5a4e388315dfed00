/*
 * Holds a proto2 request message with a list of CryptoPreKey entries (tag 1) and an optional
 * signature public key as raw bytes (tag 2), and converts it to and from the protobuf wire format.
 * The companion ADAPTER sizes, encodes, decodes and redacts it. The Builder and copy build new
 * immutable instances from existing values. Bytes for tags the decoder does not recognise are kept
 * as unknownFields and written back after the known fields on encode. CREATOR passes the message
 * through an Android Parcel using the same adapter.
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

/**
 * id_sig_pub_key is null only when tag 2 never appeared; a tag 2 field with length 0 decodes to an
 * empty ByteString instead.
 */
class CryptoUpdateStateReq(
  pre_keys: List<CryptoPreKey> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val id_sig_pub_key: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CryptoUpdateStateReq, CryptoUpdateStateReq.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.CryptoPreKey#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The constructor argument is copied into an unmodifiable list, so later changes to the caller's
   * list do not reach this message.
   */
  @JvmField
  val pre_keys: List<CryptoPreKey> = immutableCopyOf("pre_keys", pre_keys)

  /**
   * The builder starts from this message's current values; the list is shared, but since it is
   * unmodifiable a builder can only replace it, not change it.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.pre_keys = pre_keys
    builder.id_sig_pub_key = id_sig_pub_key
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields take part in equality, so two messages with equal known fields still differ if
   * only one was decoded with extra tags.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoUpdateStateReq) return false
    if (unknownFields != other.unknownFields) return false
    if (pre_keys != other.pre_keys) return false
    if (id_sig_pub_key != other.id_sig_pub_key) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that really comes out as 0 is recomputed on every call; e.g. if unknownFields hashed to 1
   * and pre_keys to 2 with no key, the result is (1*37+2)*37+0 = 1443.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + pre_keys.hashCode()
      result = result * 37 + (id_sig_pub_key?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty list and a null key are left out, so a message with neither prints as
   * CryptoUpdateStateReq{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (pre_keys.isNotEmpty()) result += """pre_keys=$pre_keys"""
    if (id_sig_pub_key != null) result += """id_sig_pub_key=$id_sig_pub_key"""
    return result.joinToString(prefix = "CryptoUpdateStateReq{", separator = ", ", postfix = "}")
  }

  fun copy(
    pre_keys: List<CryptoPreKey> = this.pre_keys,
    id_sig_pub_key: ByteString? = this.id_sig_pub_key,
    unknownFields: ByteString = this.unknownFields
  ): CryptoUpdateStateReq = CryptoUpdateStateReq(pre_keys, id_sig_pub_key, unknownFields)

  class Builder : Message.Builder<CryptoUpdateStateReq, Builder>() {
    @JvmField
    var pre_keys: List<CryptoPreKey> = emptyList()

    @JvmField
    var id_sig_pub_key: ByteString? = null

    // Rejects a list containing null elements; assigning the field directly skips this call.
    fun pre_keys(pre_keys: List<CryptoPreKey>): Builder {
      checkElementsNotNull(pre_keys)
      this.pre_keys = pre_keys
      return this
    }

    fun id_sig_pub_key(id_sig_pub_key: ByteString?): Builder {
      this.id_sig_pub_key = id_sig_pub_key
      return this
    }

    // Unknown fields gathered on the builder, such as those copied in by newBuilder, are carried
    // into the new message.
    override fun build(): CryptoUpdateStateReq = CryptoUpdateStateReq(
      pre_keys = pre_keys,
      id_sig_pub_key = id_sig_pub_key,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CryptoUpdateStateReq> =
        object : ProtoAdapter<CryptoUpdateStateReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoUpdateStateReq::class, 
      "type.googleapis.com/CryptoUpdateStateReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null key and an empty list add nothing; a 32-byte id_sig_pub_key adds one tag byte, one
      // length byte and 32 data bytes, 34 in all.
      override fun encodedSize(value: CryptoUpdateStateReq): Int {
        var size = value.unknownFields.size
        size += CryptoPreKey.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pre_keys)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.id_sig_pub_key)
        return size
      }

      // Known fields are written first in tag order and unknown bytes last, so a message decoded
      // with unknown tags ahead of known ones re-encodes in a different byte order but with the
      // same fields.
      override fun encode(writer: ProtoWriter, value: CryptoUpdateStateReq) {
        CryptoPreKey.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pre_keys)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.id_sig_pub_key)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoUpdateStateReq {
        var id_sig_pub_key: ByteString? = null
        val pre_keys = mutableListOf<CryptoPreKey>()
        // Each tag 1 occurrence appends one pre-key, keeping wire order; if tag 2 occurs more than
        // once, the last value wins, and every other tag's bytes are collected into the returned
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> {
              pre_keys.add(CryptoPreKey.ADAPTER.decode(reader))
            }
            2 -> {
              id_sig_pub_key = ProtoAdapter.BYTES.decode(reader)
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoUpdateStateReq(
          pre_keys = pre_keys,
          id_sig_pub_key = id_sig_pub_key,
          unknownFields = unknownFields
        )
      }

      // Each pre-key is redacted by its own adapter and unknown bytes are dropped, while
      // id_sig_pub_key is kept as it is.
      override fun redact(value: CryptoUpdateStateReq): CryptoUpdateStateReq = value.copy(
        pre_keys = value.pre_keys.redactElements(CryptoPreKey.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * AndroidMessage.newCreator rebuilds the message from a Parcel by decoding its bytes with
     * ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CryptoUpdateStateReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
