/*
 * Carries seven optional proto2 fields, two INT32 ports and five strings, and moves them between
 * objects, protobuf bytes and Android parcels through the companion ADAPTER and CREATOR. encode
 * writes tags 1 to 7 in order, then appends any unknown-field bytes kept by decode, so a message
 * read with extra fields re-encodes without losing them. The message itself is immutable; Builder
 * is the mutable step between instances, and newBuilder and copy both start from a complete
 * snapshot of an existing one.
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

class CallConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val relay_server: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  val tcp_port: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  val turn_port: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val turn_username: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val turn_password: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val turn_realm: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val relay_server6: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CallConfig, CallConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all seven fields and the retained unknown bytes, so build on an unchanged builder
   * yields an instance equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.relay_server = relay_server
    builder.tcp_port = tcp_port
    builder.turn_port = turn_port
    builder.turn_username = turn_username
    builder.turn_password = turn_password
    builder.turn_realm = turn_realm
    builder.relay_server6 = relay_server6
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Fields are compared one by one after the unknown fields; the Int? ports compare by value, so
   * equal numbers from separate decodes are equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CallConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (relay_server != other.relay_server) return false
    if (tcp_port != other.tcp_port) return false
    if (turn_port != other.turn_port) return false
    if (turn_username != other.turn_username) return false
    if (turn_password != other.turn_password) return false
    if (turn_realm != other.turn_realm) return false
    if (relay_server6 != other.relay_server6) return false
    return true
  }

  /**
   * Folds the unknown fields and then the seven fields in declaration order with multiplier 37,
   * counting null as 0, and caches the result in the inherited hashCode field. A computed value of
   * zero is not cached and is recomputed. With unknown hash h, tcp_port 300 and every other field
   * null, the result is h*37^7 + 300*37^5, wrapping on overflow.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (relay_server?.hashCode() ?: 0)
      result = result * 37 + (tcp_port?.hashCode() ?: 0)
      result = result * 37 + (turn_port?.hashCode() ?: 0)
      result = result * 37 + (turn_username?.hashCode() ?: 0)
      result = result * 37 + (turn_password?.hashCode() ?: 0)
      result = result * 37 + (turn_realm?.hashCode() ?: 0)
      result = result * 37 + (relay_server6?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Any argument left out keeps this instance's value, so copy(turn_port = null) changes only that
   * field and keeps the unknown bytes.
   */
  public fun copy(
    relay_server: String? = this.relay_server,
    tcp_port: Int? = this.tcp_port,
    turn_port: Int? = this.turn_port,
    turn_username: String? = this.turn_username,
    turn_password: String? = this.turn_password,
    turn_realm: String? = this.turn_realm,
    relay_server6: String? = this.relay_server6,
    unknownFields: ByteString = this.unknownFields
  ): CallConfig = CallConfig(relay_server, tcp_port, turn_port, turn_username, turn_password,
      turn_realm, relay_server6, unknownFields)

  /**
   * Ints print as plain numbers and strings go through sanitize; null fields are left out, so a
   * config with only tcp_port 300 prints CallConfig{tcp_port=300}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (relay_server != null) result += """relay_server=${sanitize(relay_server)}"""
    if (tcp_port != null) result += """tcp_port=$tcp_port"""
    if (turn_port != null) result += """turn_port=$turn_port"""
    if (turn_username != null) result += """turn_username=${sanitize(turn_username)}"""
    if (turn_password != null) result += """turn_password=${sanitize(turn_password)}"""
    if (turn_realm != null) result += """turn_realm=${sanitize(turn_realm)}"""
    if (relay_server6 != null) result += """relay_server6=${sanitize(relay_server6)}"""
    return result.joinToString(prefix = "CallConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Public fields let Java callers assign directly, while the setters return this for chaining;
   * every field starts null, and build passes unset fields through as null.
   */
  public class Builder : Message.Builder<CallConfig, Builder>() {
    @JvmField
    public var relay_server: String? = null

    @JvmField
    public var tcp_port: Int? = null

    @JvmField
    public var turn_port: Int? = null

    @JvmField
    public var turn_username: String? = null

    @JvmField
    public var turn_password: String? = null

    @JvmField
    public var turn_realm: String? = null

    @JvmField
    public var relay_server6: String? = null

    public fun relay_server(relay_server: String?): Builder {
      this.relay_server = relay_server
      return this
    }

    public fun tcp_port(tcp_port: Int?): Builder {
      this.tcp_port = tcp_port
      return this
    }

    public fun turn_port(turn_port: Int?): Builder {
      this.turn_port = turn_port
      return this
    }

    public fun turn_username(turn_username: String?): Builder {
      this.turn_username = turn_username
      return this
    }

    public fun turn_password(turn_password: String?): Builder {
      this.turn_password = turn_password
      return this
    }

    public fun turn_realm(turn_realm: String?): Builder {
      this.turn_realm = turn_realm
      return this
    }

    public fun relay_server6(relay_server6: String?): Builder {
      this.relay_server6 = relay_server6
      return this
    }

    public override fun build(): CallConfig = CallConfig(
      relay_server = relay_server,
      tcp_port = tcp_port,
      turn_port = turn_port,
      turn_username = turn_username,
      turn_password = turn_password,
      turn_realm = turn_realm,
      relay_server6 = relay_server6,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallConfig> = object : ProtoAdapter<CallConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      CallConfig::class, 
      "type.googleapis.com/CallConfig", 
      Syntax.PROTO_2, 
      null) {
      // A set INT32 costs a one-byte key plus a varint, so tcp_port 300 adds 1+2 = 3 bytes. A
      // negative port is sign-extended to a ten-byte varint and adds 11. Strings add a key, a
      // length varint and the UTF-8 bytes, and nulls add nothing. The total must match encode byte
      // for byte.
      public override fun encodedSize(`value`: CallConfig): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.relay_server)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.tcp_port)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.turn_port)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.turn_username)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.turn_password)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.turn_realm)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.relay_server6)
        return size
      }

      // Null fields are skipped, and the unknown bytes go last, after every known tag.
      public override fun encode(writer: ProtoWriter, `value`: CallConfig): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.relay_server)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.tcp_port)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.turn_port)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.turn_username)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.turn_password)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.turn_realm)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.relay_server6)
        writer.writeBytes(value.unknownFields)
      }

      // Locals start null, so absent tags stay null, and a tag seen twice keeps its last value.
      // Unknown tags are buffered and returned by endMessageAndGetUnknownFields, which also ends
      // the message opened by beginMessage.
      public override fun decode(reader: ProtoReader): CallConfig {
        var relay_server: String? = null
        var tcp_port: Int? = null
        var turn_port: Int? = null
        var turn_username: String? = null
        var turn_password: String? = null
        var turn_realm: String? = null
        var relay_server6: String? = null
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> relay_server = ProtoAdapter.STRING.decode(reader)
            2 -> tcp_port = ProtoAdapter.INT32.decode(reader)
            3 -> turn_port = ProtoAdapter.INT32.decode(reader)
            4 -> turn_username = ProtoAdapter.STRING.decode(reader)
            5 -> turn_password = ProtoAdapter.STRING.decode(reader)
            6 -> turn_realm = ProtoAdapter.STRING.decode(reader)
            7 -> relay_server6 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CallConfig(
          relay_server = relay_server,
          tcp_port = tcp_port,
          turn_port = turn_port,
          turn_username = turn_username,
          turn_password = turn_password,
          turn_realm = turn_realm,
          relay_server6 = relay_server6,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Nulls all seven fields and empties the unknown bytes, so every redacted CallConfig equals
      // CallConfig().
      public override fun redact(`value`: CallConfig): CallConfig = value.copy(
        relay_server = null,
        tcp_port = null,
        turn_port = null,
        turn_username = null,
        turn_password = null,
        turn_realm = null,
        relay_server6 = null,
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels by way of ADAPTER, so a CallConfig written to a Parcel travels as its protobuf
     * encoding and is rebuilt through decode.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CallConfig> = newCreator(ADAPTER)
  }
}
