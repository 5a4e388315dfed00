/*
 * Pairs an optional configuration kind, a UserSystemConfigurationParamType enum, with an optional
 * 32-bit integer value in a proto2 message, plus unknown-field bytes for unrecognised tags. The
 * enum's own ADAPTER handles tag 1 and INT32 handles tag 2. encodedSize, encode and decode must
 * agree on both tags. Decoding does not fail on enum numbers that have no constant: it keeps them
 * as unknown bytes, so they are written back out on re-encode. Builder and copy produce new
 * instances, and CREATOR parcels through ADAPTER.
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
 * type of user configuration parameters and their values
 */
class UserSystemConfigurationParam(
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.UserSystemConfigurationParamType#ADAPTER",
  )
  val config_type: UserSystemConfigurationParamType? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val config_value: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserSystemConfigurationParam, UserSystemConfigurationParam.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.config_type = config_type
    builder.config_value = config_value
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserSystemConfigurationParam) return false
    if (unknownFields != other.unknownFields) return false
    // Enum constants compare by identity and the Int? values by value, with null equal only to
    // null.
    if (config_type != other.config_type) return false
    if (config_value != other.config_value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + config_type.hashCode()
      // Both null and 0 add 0 here, so config_value 0 and null hash alike; equals still tells them
      // apart.
      result = result * 37 + config_value.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The enum prints through its own toString, without sanitize.
    if (config_type != null) result += """config_type=$config_type"""
    if (config_value != null) result += """config_value=$config_value"""
    return result.joinToString(prefix = "UserSystemConfigurationParam{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    config_type: UserSystemConfigurationParamType? = this.config_type,
    config_value: Int? = this.config_value,
    unknownFields: ByteString = this.unknownFields,
  ): UserSystemConfigurationParam = UserSystemConfigurationParam(config_type, config_value,
      unknownFields)

  class Builder :
      Message.Builder<UserSystemConfigurationParam, Builder>() {
    @JvmField
    var config_type: UserSystemConfigurationParamType? = null

    @JvmField
    var config_value: Int? = null

    fun config_type(config_type: UserSystemConfigurationParamType?): Builder {
      this.config_type = config_type
      return this
    }

    // Returns the same builder for chaining, just as config_type does.
    fun config_value(config_value: Int?): UserSystemConfigurationParam.Builder {
      this.config_value = config_value
      return this
    }

    override fun build(): UserSystemConfigurationParam {
      return UserSystemConfigurationParam(
        config_type = config_type,
        config_value = config_value,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserSystemConfigurationParam> = object :
        ProtoAdapter<UserSystemConfigurationParam>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserSystemConfigurationParam::class, 
      "type.googleapis.com/UserSystemConfigurationParam", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: UserSystemConfigurationParam): Int {
        var size = value.unknownFields.size
        size += UserSystemConfigurationParamType.ADAPTER.encodedSizeWithTag(1, value.config_type)
        // INT32 sign-extends negative values to ten varint bytes. So config_value -1 costs 11
        // bytes with its key, while 1 costs 2.
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.config_value)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserSystemConfigurationParam) {
        UserSystemConfigurationParamType.ADAPTER.encodeWithTag(writer, 1, value.config_type)
        // Known fields go out in tag order, and the unknown bytes follow them.
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.config_value)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserSystemConfigurationParam {
        var config_type: UserSystemConfigurationParamType? = null
        var config_value: Int? = null
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // An enum number with no constant leaves config_type as it was, which is null unless
            // an earlier tag-1 value was read. The raw number is stored as a varint under tag 1
            // instead. For example, a wire value of 7 with no matching constant is written back
            // out as tag 1 with value 7.
            1 ->
              try {
                config_type = UserSystemConfigurationParamType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
            // If tag 2 appears more than once, the last value read wins.
            2 -> config_value = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserSystemConfigurationParam(
          config_type = config_type,
          config_value = config_value,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Both fields are kept and only the unknown bytes are cleared.
      override fun redact(value: UserSystemConfigurationParam):
          UserSystemConfigurationParam = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserSystemConfigurationParam> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
