/*
 * Defines a protobuf message for one conference participant: an int index, two strings and a
 * nested ConferenceClientData, all optional. The message has value semantics, a mutable Builder
 * and a companion ADAPTER that converts it to and from proto2 bytes. Tags the decoder does not
 * know are kept in unknownFields and written back after the known fields, so a decode-then-encode
 * round trip does not lose them. The same ADAPTER is handed to the AndroidMessage superclass and
 * backs CREATOR, so parcelling uses this byte encoding too.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import java.io.IOException

/**
 * Every field defaults to null, and null means absent: the encoder writes nothing for a null
 * field, and the decoder leaves a missing tag as null.
 */
class ConferenceClient(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  public val index: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val biocoded_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.ConferenceClientData#ADAPTER",
  )
  public val state: ConferenceClientData? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val display_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceClient, ConferenceClient.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all four fields and the retained unknown bytes, so calling build() on the unchanged
   * builder gives a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.index = index
    builder.biocoded_id = biocoded_id
    builder.state = state
    builder.display_name = display_name
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Each argument defaults to the current value, so copy(display_name = "x") changes only that
   * field; redact uses this to swap in a redacted state and empty unknownFields.
   */
  public fun copy(
    index: Int? = this.index,
    biocoded_id: String? = this.biocoded_id,
    state: ConferenceClientData? = this.state,
    display_name: String? = this.display_name,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceClient =
      ConferenceClient(index, biocoded_id, state, display_name, unknownFields)

  /**
   * unknownFields take part in equality, so two messages with the same known fields but different
   * retained unknown bytes are not equal; the nested state is compared by its own equals.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceClient) return false
    if (unknownFields != other.unknownFields) return false
    if (index != other.index) return false
    if (biocoded_id != other.biocoded_id) return false
    if (state != other.state) return false
    if (display_name != other.display_name) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, and 0 means it has not been computed yet.
   * With every field null, the result is unknownFields.hashCode() times 37 four times over, and
   * Int overflow simply wraps.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (index?.hashCode() ?: 0)
      result = result * 37 + (biocoded_id?.hashCode() ?: 0)
      result = result * 37 + (state?.hashCode() ?: 0)
      result = result * 37 + (display_name?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, and strings go through sanitize; with all fields null the
   * output is "ConferenceClient{}".
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (index != null) {
      result += StringBuilder("index=").append(index).toString()
    }
    if (biocoded_id != null) {
      result += StringBuilder("biocoded_id=").append(sanitize(biocoded_id)).toString()
    }
    if (state != null) {
      result += StringBuilder("state=").append(state).toString()
    }
    if (display_name != null) {
      result += StringBuilder("display_name=").append(sanitize(display_name)).toString()
    }
    return result.joinToString(prefix = "ConferenceClient{", separator = ", ", postfix = "}")
  }

  /**
   * Setters return the builder for chaining, and build() takes any bytes passed to
   * addUnknownFields through buildUnknownFields().
   */
  public class Builder : Message.Builder<ConferenceClient, Builder>() {
    @JvmField
    public var index: Int? = null

    @JvmField
    public var biocoded_id: String? = null

    @JvmField
    public var state: ConferenceClientData? = null

    @JvmField
    public var display_name: String? = null

    public fun index(index: Int?): Builder = apply {
      this.index = index
    }

    public fun biocoded_id(biocoded_id: String?): Builder = apply {
      this.biocoded_id = biocoded_id
    }

    public fun state(state: ConferenceClientData?): Builder = apply {
      this.state = state
    }

    public fun display_name(display_name: String?): Builder = apply {
      this.display_name = display_name
    }

    public override fun build(): ConferenceClient = ConferenceClient(
      index = index,
      biocoded_id = biocoded_id,
      state = state,
      display_name = display_name,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceClient> = object :
        ProtoAdapter<ConferenceClient>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceClient::class, 
      "type.googleapis.com/ConferenceClient", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must count exactly the fields that encode writes, because an enclosing message uses this
      // size as the length prefix.
      public override fun encodedSize(`value`: ConferenceClient): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.index)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.biocoded_id)
        size += ConferenceClientData.ADAPTER.encodedSizeWithTag(3, value.state)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.display_name)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: ConferenceClient) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.biocoded_id)
        ConferenceClientData.ADAPTER.encodeWithTag(writer, 3, value.state)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_name)
        // Unknown bytes always follow the known fields, so their original position among the known
        // tags is not kept.
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): ConferenceClient {
        var index: Int? = null
        var biocoded_id: String? = null
        var state: ConferenceClientData? = null
        var display_name: String? = null
        // forEachTag returns the bytes of every field handed to readUnknownField. If a tag
        // repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> index = ProtoAdapter.INT32.decode(reader)
            2 -> biocoded_id = ProtoAdapter.STRING.decode(reader)
            3 -> state = ConferenceClientData.ADAPTER.decode(reader)
            4 -> display_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceClient(
          index = index,
          biocoded_id = biocoded_id,
          state = state,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Only the nested state is redacted and the unknown bytes are dropped; index, biocoded_id
      // and display_name are kept unchanged.
      public override fun redact(`value`: ConferenceClient): ConferenceClient = value.copy(
        state = value.state?.let(ConferenceClientData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceClient> = AndroidMessage.newCreator(ADAPTER)
  }
}
