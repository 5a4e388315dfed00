/*
 * Wraps one optional CryptoAccountStateVal at field tag 1 in a Wire protocol-buffer message that
 * can also be passed through a Parcel. The companion ADAPTER does all of the byte work. Its encode
 * writes tag 1 and then any unknown bytes, its decode rebuilds an instance, and CREATOR reuses the
 * same adapter for Parcelable. Builder and newBuilder carry unknownFields across edits, so
 * unrecognised data survives a round trip.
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
import okio.ByteString

class CryptoAccountState(
  state: CryptoAccountStateVal? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoAccountState, CryptoAccountState.Builder>(ADAPTER, unknownFields) {
  @field:JvmField
  @field:com.squareup.wire.WireField(
    tag = 1,
    adapter = "crypto.app.proto.CryptoAccountStateVal#ADAPTER",
  )
  /**
   * Null means tag 1 was absent or was never successfully decoded, and encodedSize and encode then
   * add nothing for it.
   */
  public val state: CryptoAccountStateVal? = state

  public fun copy(state: CryptoAccountStateVal? = this.state, unknownFields: ByteString =
      this.unknownFields): CryptoAccountState = CryptoAccountState(state, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    return other is CryptoAccountState
        && unknownFields == other.unknownFields
        && state == other.state
  }

  override fun hashCode(): Int {
    // super.hashCode acts as a cache where 0 means not yet computed, so a real result of 0 is
    // recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode() * 37 + (state?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.state = state
    // Copying unknownFields into the builder lets build() emit again the fields this class has no
    // property for.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null state is left out, so an empty message prints as CryptoAccountState{}.
    if (state != null) result.add("state=$state")
    return result.joinToString(prefix = "CryptoAccountState{", separator = ", ", postfix = "}")
  }

  public class Builder : Message.Builder<CryptoAccountState, Builder>() {
    @JvmField
    public var state: CryptoAccountStateVal? = null

    public fun state(state: CryptoAccountStateVal?): Builder {
      this.state = state
      return this
    }

    override fun build(): CryptoAccountState = CryptoAccountState(state, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoAccountState> = object :
        ProtoAdapter<CryptoAccountState>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoAccountState::class, 
      "type.googleapis.com/CryptoAccountState", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: CryptoAccountState): Int {
        var size = value.unknownFields.size
        size += CryptoAccountStateVal.ADAPTER.encodedSizeWithTag(1, value.state)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CryptoAccountState) {
        // The known field goes first and the unknown bytes follow, which matches what encodedSize
        // counts.
        CryptoAccountStateVal.ADAPTER.encodeWithTag(writer, 1, value.state)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoAccountState {
        var state: CryptoAccountStateVal? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value that decodes successfully replaces
            // the earlier ones.
            1 -> try {
              state = CryptoAccountStateVal.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An unrecognised enum number is kept as an unknown varint at tag 1 so that
              // re-encoding preserves it, while state keeps whatever it held before.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoAccountState(
          state = state,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared, and state is returned unchanged rather than redacted
      // itself.
      override fun redact(`value`: CryptoAccountState): CryptoAccountState = 
          value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoAccountState> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
