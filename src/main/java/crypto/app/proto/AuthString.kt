/*
 * Holds three optional proto2 string fields and converts them to and from protobuf bytes through
 * the companion ADAPTER, which also backs Android parceling via CREATOR. Decoding reads tags in
 * any order into locals and then builds an immutable instance. Encoding writes tags 1 to 3, then
 * any unknown-field bytes kept from decoding. Builder and newBuilder carry those unknown bytes
 * along, so edits through a builder keep data this class does not model.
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

class AuthString(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val epoch: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val nonce: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val verification_string: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AuthString, AuthString.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.epoch = epoch
    builder.nonce = nonce
    builder.verification_string = verification_string
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared first, so two instances with equal strings but different retained
   * unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AuthString) return false
    if (unknownFields != other.unknownFields) return false
    if (epoch != other.epoch) return false
    if (nonce != other.nonce) return false
    if (verification_string != other.verification_string) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where zero means not yet computed, so a
   * real hash of zero is recomputed on each call. With unknown-field hash h and only nonce set to
   * a string with hash n, the result is ((h*37)*37+n)*37, wrapping on Int overflow.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (epoch?.hashCode() ?: 0)
      result = result * 37 + (nonce?.hashCode() ?: 0)
      result = result * 37 + (verification_string?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public fun copy(
    epoch: String? = this.epoch,
    nonce: String? = this.nonce,
    verification_string: String? = this.verification_string,
    unknownFields: ByteString = this.unknownFields
  ): AuthString = AuthString(epoch, nonce, verification_string, unknownFields)

  /**
   * Null fields are left out, so an instance with only nonce "x" prints AuthString{nonce=x} and an
   * empty one prints AuthString{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (epoch != null) result += """epoch=${sanitize(epoch)}"""
    if (nonce != null) result += """nonce=${sanitize(nonce)}"""
    if (verification_string != null) result +=
        """verification_string=${sanitize(verification_string)}"""
    return result.joinToString(prefix = "AuthString{", separator = ", ", postfix = "}")
  }

  /**
   * Mutable counterpart whose public fields can be set directly or through the chaining setters;
   * build may be called repeatedly, and each call returns a new immutable AuthString.
   */
  public class Builder : Message.Builder<AuthString, Builder>() {
    @JvmField
    public var epoch: String? = null

    @JvmField
    public var nonce: String? = null

    @JvmField
    public var verification_string: String? = null

    public fun epoch(epoch: String?): Builder {
      this.epoch = epoch
      return this
    }

    public fun nonce(nonce: String?): Builder {
      this.nonce = nonce
      return this
    }

    public fun verification_string(verification_string: String?): Builder {
      this.verification_string = verification_string
      return this
    }

    public override fun build(): AuthString = AuthString(
      epoch = epoch,
      nonce = nonce,
      verification_string = verification_string,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AuthString> = object : ProtoAdapter<AuthString>(
      FieldEncoding.LENGTH_DELIMITED, 
      AuthString::class, 
      "type.googleapis.com/AuthString", 
      Syntax.PROTO_2, 
      null) {
      // Null fields add zero bytes. A set field costs a one-byte key, a varint length and the
      // UTF-8 bytes, so epoch "ab" adds 1+1+2 = 4. This must agree with encode, or length prefixes
      // written around this message would be wrong.
      public override fun encodedSize(`value`: AuthString): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.epoch)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nonce)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.verification_string)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AuthString): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.epoch)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nonce)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.verification_string)
        writer.writeBytes(value.unknownFields)
      }

      // Tags may arrive in any order and a repeated tag overwrites the earlier value. Unrecognized
      // tags are buffered so endMessageAndGetUnknownFields can attach them to the result, and a
      // missing field stays null.
      public override fun decode(reader: ProtoReader): AuthString {
        var epoch: String? = null
        var nonce: String? = null
        var verification_string: String? = null
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> epoch = ProtoAdapter.STRING.decode(reader)
            2 -> nonce = ProtoAdapter.STRING.decode(reader)
            3 -> verification_string = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AuthString(
          epoch = epoch,
          nonce = nonce,
          verification_string = verification_string,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Clears every field and drops the unknown bytes, leaving an instance equal to AuthString().
      public override fun redact(`value`: AuthString): AuthString = value.copy(
        epoch = null,
        nonce = null,
        verification_string = null,
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<AuthString> = newCreator(ADAPTER)
  }
}
