/*
 * Wraps a single optional boolean in a proto2 message with Wire support. The object can be built
 * directly, copied, or assembled with Builder. ADAPTER does all sizing, encoding, decoding and
 * redacting, and CREATOR relies on it to pass the message through Android Parcels.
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
import java.io.IOException

/**
 * connectable is null when the field was not on the wire, which is distinct from an explicit
 * false.
 */
class SynapseCheckConnectivityResp(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  val connectable: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SynapseCheckConnectivityResp, SynapseCheckConnectivityResp.Builder>(ADAPTER, unknownFields) {

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.connectable = connectable
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Both the flag and any unknown bytes must match for equality.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SynapseCheckConnectivityResp) return false
    if (unknownFields != other.unknownFields) return false
    if (connectable != other.connectable) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base message after the first computation.
    var result = super.hashCode
    // Zero marks the cache as empty. A null connectable contributes 0 through Kotlin's nullable
    // hashCode.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + connectable.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The Boolean is printed as is, with no sanitizing; when it is null the output is
   * SynapseCheckConnectivityResp{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (connectable != null) result += """connectable=$connectable"""
    return result.joinToString(prefix = "SynapseCheckConnectivityResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    connectable: Boolean? = this.connectable,
    unknownFields: ByteString = this.unknownFields
  ): SynapseCheckConnectivityResp = SynapseCheckConnectivityResp(connectable, unknownFields)

  class Builder : Message.Builder<SynapseCheckConnectivityResp, Builder>() {
    @JvmField
    var connectable: Boolean? = null

    fun connectable(connectable: Boolean?): Builder {
      this.connectable = connectable
      return this
    }

    override fun build(): SynapseCheckConnectivityResp = SynapseCheckConnectivityResp(connectable,
        buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SynapseCheckConnectivityResp> = object : ProtoAdapter<SynapseCheckConnectivityResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      SynapseCheckConnectivityResp::class, 
      "type.googleapis.com/SynapseCheckConnectivityResp", 
      Syntax.PROTO_2, 
      null
    ) {
      // A present flag, true or false, costs 1 key byte plus 1 varint byte = 2 bytes. A null flag
      // costs 0, so the size is then just the unknown bytes.
      override fun encodedSize(value: SynapseCheckConnectivityResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.connectable)
        return size
      }

      // The flag is written only when it is non-null, followed by the unknown bytes.
      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: SynapseCheckConnectivityResp) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.connectable)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): SynapseCheckConnectivityResp {
        var connectable: Boolean? = null
        // Any tag other than 1 lands in the returned unknown bytes. A repeated tag 1 leaves the
        // last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> connectable = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SynapseCheckConnectivityResp(
          connectable = connectable,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and the flag is kept as is.
      override fun redact(value: SynapseCheckConnectivityResp): SynapseCheckConnectivityResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The Parcel creator encodes and decodes through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SynapseCheckConnectivityResp> = AndroidMessage.newCreator(ADAPTER)
  }
}
