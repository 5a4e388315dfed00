/*
 * Holds an immutable proto2 message with two optional strings: status under tag 1 and
 * ephemeral_session under tag 2. Unknown tags are preserved and written back on encode. ADAPTER
 * converts between bytes and instances. Builder, newBuilder and copy derive new instances, and
 * CREATOR parcels through the ADAPTER encoding. Either field may be null, meaning it is absent on
 * the wire.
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

public class CryptoAppLockResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  /** The session of this device's calls while the app is locked (sessionEphemeral). */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val ephemeral_session: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoAppLockResp, CryptoAppLockResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Both fields and the unknown fields are copied into the builder, so an unchanged rebuild
   * compares equal to this message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.ephemeral_session = ephemeral_session
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality requires matching unknown-field bytes as well as both strings, where null equals only
   * null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoAppLockResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (ephemeral_session != other.ephemeral_session) return false
    return true
  }

  /**
   * The value is cached in super.hashCode, and 0 means it is not yet computed. Each string is
   * folded in as result * 37 plus its hash, with null counting as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (ephemeral_session?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    // ephemeral_session goes through sanitize like status, and it is left out when null.
    if (ephemeral_session != null) result += """ephemeral_session=${sanitize(ephemeral_session)}"""
    return result.joinToString(prefix = "CryptoAppLockResp{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults keep every current value, so copy(status = "x") changes only status.
   */
  public fun copy(
    status: String? = this.status,
    ephemeral_session: String? = this.ephemeral_session,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoAppLockResp = CryptoAppLockResp(status, ephemeral_session, unknownFields)

  /**
   * Only status has a chained setter. ephemeral_session is set by assigning the public field.
   */
  public class Builder : Message.Builder<CryptoAppLockResp, Builder>() {
    @JvmField
    public var status: String? = null

    // build passes this field through to the message unchanged.
    @JvmField
    public var ephemeral_session: String? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    // The message gets the two strings as set, along with the unknown fields gathered by this
    // builder.
    override fun build(): CryptoAppLockResp = CryptoAppLockResp(
      status = status,
      ephemeral_session = ephemeral_session,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoAppLockResp> = object : ProtoAdapter<CryptoAppLockResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoAppLockResp::class,
      "type.googleapis.com/CryptoAppLockResp",
      Syntax.PROTO_2,
      null
    ) {
      // The size is the unknown bytes plus each present string with its tag. It must match what
      // encode writes, and null strings add 0.
      override fun encodedSize(`value`: CryptoAppLockResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ephemeral_session)
        return size
      }

      // status is written first, then ephemeral_session, then the unknown bytes as they are.
      override fun encode(writer: ProtoWriter, `value`: CryptoAppLockResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ephemeral_session)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CryptoAppLockResp {
        var status: String? = null
        var ephemeral_session: String? = null
        // A repeated tag keeps the last value read. Tags other than 1 and 2 are collected into
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> ephemeral_session = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoAppLockResp(
          status = status,
          ephemeral_session = ephemeral_session,
          unknownFields = unknownFields
        )
      }

      // Neither string is marked for redaction, so both remain. Only the unknown fields are
      // removed.
      override fun redact(`value`: CryptoAppLockResp): CryptoAppLockResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoAppLockResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
