/*
 * Holds the server's reply to a multi-device state query: an optional status string and an
 * optional UserMultiDeviceState enum. The companion ADAPTER turns it into protobuf bytes and back,
 * and Parcel transfer goes through those same bytes. Decoding tolerates enum numbers this build
 * does not define. Such a number is kept among the unknown fields rather than failing, so it is
 * written back unchanged on re-encode. Builder, newBuilder and copy produce new instances and
 * carry the unknown fields along.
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

/**
 * state is null both when the tag was absent and when it held an enum number this build lacks. In
 * the second case the raw number sits in unknownFields.
 */
public class UserMultiDeviceStateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "crypto.app.proto.UserMultiDeviceState#ADAPTER"
  )
  @JvmField
  public val state: UserMultiDeviceState? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserMultiDeviceStateResp, UserMultiDeviceStateResp.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.state = state
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares by identity first, then by unknown fields, status and state in turn. The enum
   * compares by identity, as any Kotlin enum does.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserMultiDeviceStateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (state != other.state) return false
    return true
  }

  /**
   * The value is cached once computed, with 0 marking "not computed". Status and state are mixed
   * with factor 37, and null contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (state?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // The enum prints through its own toString without sanitize, and null fields are omitted.
    if (state != null) result += """state=${state}"""
    return result.joinToString(prefix = "UserMultiDeviceStateResp{", separator = ", ", postfix = "}")
  }

  public fun copy(
    status: String? = this.status,
    state: UserMultiDeviceState? = this.state,
    unknownFields: ByteString = this.unknownFields,
  ): UserMultiDeviceStateResp = UserMultiDeviceStateResp(status, state, unknownFields)

  public class Builder : Message.Builder<UserMultiDeviceStateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var state: UserMultiDeviceState? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun state(state: UserMultiDeviceState?): Builder {
      this.state = state
      return this
    }

    override fun build(): UserMultiDeviceStateResp = UserMultiDeviceStateResp(
      status = status,
      state = state,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserMultiDeviceStateResp> = object : ProtoAdapter<UserMultiDeviceStateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      UserMultiDeviceStateResp::class,
      "type.googleapis.com/UserMultiDeviceStateResp",
      Syntax.PROTO_2,
      null
    ) {
      // An enum field is a varint under key byte 0x10 for tag 2. An enum number below 128
      // therefore adds 2 bytes, and a null state adds none.
      override fun encodedSize(`value`: UserMultiDeviceStateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += UserMultiDeviceState.ADAPTER.encodedSizeWithTag(2, value.state)
        return size
      }

      // Field order here does not affect decoding, since decode accepts tags in any order. Unknown
      // bytes always come last.
      override fun encode(writer: ProtoWriter, `value`: UserMultiDeviceStateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        UserMultiDeviceState.ADAPTER.encodeWithTag(writer, 2, value.state)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserMultiDeviceStateResp {
        var status: String? = null
        var state: UserMultiDeviceState? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant raises EnumConstantNotFoundException. It is
            // stored back as a varint unknown field under tag 2, so state stays null but the
            // number is not lost when the message is re-encoded.
            2 -> try {
              state = UserMultiDeviceState.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return UserMultiDeviceStateResp(
          status = status,
          state = state,
          unknownFields = unknownFields
        )
      }

      // Nothing is marked redacted, so status and state stay visible and only the unknown fields
      // are emptied.
      override fun redact(`value`: UserMultiDeviceStateResp): UserMultiDeviceStateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable support encodes with ADAPTER, so an unknown enum number kept in unknownFields
     * also survives a Parcel round trip.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserMultiDeviceStateResp> = AndroidMessage.newCreator(ADAPTER)

    /**
     * A fixed serial version lets Java serialization of this class stay compatible across builds.
     */
    private const val serialVersionUID: Long = 0L
  }
}
