/*
 * Carries a protobuf request with optional strings call_id (tag 1) and user_id (tag 2) and a
 * repeated string list main_addresses (tag 3), plus unrecognized bytes. ADAPTER converts it to and
 * from bytes. On decode, each tag-3 record appends one address, so the list keeps wire order. On
 * encode, each element goes out as its own tag-3 record. Builder holds a plain list reference
 * until build, and the constructor then passes that list through immutableCopyOf. CREATOR exposes
 * Android parceling over the same adapter.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import java.io.IOException

public class RelayCommAddUserReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val call_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val user_id: String? = null,
  main_addresses: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RelayCommAddUserReq, RelayCommAddUserReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Repeated label: the list is encoded element by element under tag 3, not as a single value.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Every construction path runs through here, including build, copy and decode. The name argument
   * identifies this field to immutableCopyOf.
   */
  public val main_addresses: List<String> = immutableCopyOf("main_addresses", main_addresses)

  /**
   * The builder receives the message's own list reference; a later setter call replaces that
   * reference rather than changing the list.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.call_id = call_id
    builder.user_id = user_id
    builder.main_addresses = main_addresses
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelayCommAddUserReq) return false
    if (unknownFields != other.unknownFields) return false
    if (call_id != other.call_id) return false
    if (user_id != other.user_id) return false
    // List equality checks the elements in order, so ["a","b"] and ["b","a"] make the messages
    // unequal.
    if (main_addresses != other.main_addresses) return false
    return true
  }

  /**
   * An empty main_addresses adds 1, because the hash of an empty list is 1. A message with nothing
   * set therefore hashes to unknownFields.hashCode() * 50653 + 1.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (call_id?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + main_addresses.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (call_id != null) result += """call_id=${sanitize(call_id)}"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    // The list appears in the output only when it has at least one element, and it is passed
    // through sanitize like the strings.
    if (main_addresses.isNotEmpty()) result +=
        """main_addresses=${sanitize(main_addresses)}"""
    return result.joinToString(prefix = "RelayCommAddUserReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    call_id: String? = this.call_id,
    user_id: String? = this.user_id,
    main_addresses: List<String> = this.main_addresses,
    unknownFields: ByteString = this.unknownFields,
  ): RelayCommAddUserReq = RelayCommAddUserReq(call_id, user_id, main_addresses, unknownFields)

  public class Builder :
      Message.Builder<RelayCommAddUserReq, Builder>() {
    @JvmField
    public var call_id: String? = null

    @JvmField
    public var user_id: String? = null

    // Starts as an empty list, so a builder that never sets addresses produces a message with no
    // tag-3 records.
    @JvmField
    public var main_addresses: List<String> = emptyList()

    /**
     * Sets the value for [call_id]. Returns this builder for chaining.
     */
    public fun call_id(call_id: String?): Builder = apply {
      this.call_id = call_id
    }

    /**
     * Sets the value for [user_id]. Returns this builder for chaining.
     */
    public fun user_id(user_id: String?): Builder = apply {
      this.user_id = user_id
    }

    /**
     * Sets the value for [main_addresses].
     * Returns this builder for chaining.
     */
    public fun main_addresses(main_addresses: List<String>): Builder = apply {
      // checkElementsNotNull runs before the reference is stored.
      checkElementsNotNull(main_addresses)
      this.main_addresses = main_addresses
    }

    // main_addresses is handed to the constructor, which runs immutableCopyOf on it before the
    // message keeps it.
    override fun build(): RelayCommAddUserReq = RelayCommAddUserReq(
      call_id = call_id,
      user_id = user_id,
      main_addresses = main_addresses,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelayCommAddUserReq> = object :
        ProtoAdapter<RelayCommAddUserReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelayCommAddUserReq::class, 
      "type.googleapis.com/RelayCommAddUserReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // asRepeated sums one tagged entry per element; for example, two addresses contribute two
      // tag-3 sizes, and an empty list contributes 0.
      override fun encodedSize(`value`: RelayCommAddUserReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.call_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.main_addresses)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: RelayCommAddUserReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        // Writes the addresses in list order, after the two scalar fields and before the unknown
        // bytes.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.main_addresses)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): RelayCommAddUserReq {
        var call_id: String? = null
        var user_id: String? = null
        // A mutable list collects the addresses while reading. Repeated tag-3 records add to it
        // rather than replacing the earlier ones.
        val main_addresses = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> call_id = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            // An address record is appended wherever it appears in the input, even between or
            // after the scalar fields.
            3 -> main_addresses.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RelayCommAddUserReq(
          call_id = call_id,
          user_id = user_id,
          main_addresses = main_addresses,
          unknownFields = unknownFields
        )
      }

      // Removes only the unrecognized bytes; call_id, user_id and every address stay in the
      // result.
      override fun redact(`value`: RelayCommAddUserReq): RelayCommAddUserReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Unique [Parcelable] `CREATOR` for this message type.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<RelayCommAddUserReq> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
