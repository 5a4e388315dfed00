/*
 * Holds a protobuf message with an optional status string, batch size, account state and
 * pool-oversize flag, and converts it to and from the wire format. The companion ADAPTER does all
 * the byte work. encodedSize and encode walk tags 1 to 4 in order and then append any preserved
 * unknown bytes, while decode fills locals tag by tag and builds the message once at the end.
 * Builder and newBuilder move values between the immutable message and a mutable form, and CREATOR
 * reuses ADAPTER to pass the message through an Android Parcel. Every field is optional, so null
 * means its tag was absent.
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

public class CryptoStateResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val status: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  public val batch_size: Int? = null,
  /** The account's state: cas_nopassword while the account has no password of its own (Ready.missingPassword). */
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.CryptoAccountState#ADAPTER"
  )
  @JvmField
  public val account_state: CryptoAccountState? = null,
  /** More devices use the account than its device pool allows (Ready.poolOversize). */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @JvmField
  public val pool_oversize: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoStateResp, CryptoStateResp.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown bytes, so calling build() on an unchanged builder gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.status = status
    builder.batch_size = batch_size
    builder.account_state = account_state
    builder.pool_oversize = pool_oversize
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, so two messages with the same four fields but different
   * unrecognised tags are not equal; a null field equals only another null field.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoStateResp) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (batch_size != other.batch_size) return false
    if (account_state != other.account_state) return false
    if (pool_oversize != other.pool_oversize) return false
    return true
  }

  /**
   * Computed once and cached in the base class field, which holds because every field is a val.
   * Each step multiplies by 37 and adds the next field's hash, with null counting as 0. With an
   * unknown-bytes hash u and only status set to hash s, the result is (u*37+s)*37*37*37. A result
   * of exactly 0 looks uncached and is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (batch_size?.hashCode() ?: 0)
      result = result * 37 + (account_state?.hashCode() ?: 0)
      result = result * 37 + (pool_oversize?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields and passes strings through sanitize. With batch_size 5 and
   * pool_oversize true it prints CryptoStateResp{batch_size=5, pool_oversize=true}; a message with
   * nothing set prints CryptoStateResp{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (status != null) result += """status=${sanitize(status)}"""
    if (batch_size != null) result += """batch_size=${batch_size}"""
    if (account_state != null) result += """account_state=${account_state}"""
    if (pool_oversize != null) result += """pool_oversize=${pool_oversize}"""
    return result.joinToString(prefix = "CryptoStateResp{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(status = ...) replaces one field and
   * keeps the rest, unknownFields included.
   */
  public fun copy(
    status: String? = this.status,
    batch_size: Int? = this.batch_size,
    account_state: CryptoAccountState? = this.account_state,
    pool_oversize: Boolean? = this.pool_oversize,
    unknownFields: ByteString = this.unknownFields,
  ): CryptoStateResp = CryptoStateResp(status, batch_size, account_state, pool_oversize, unknownFields)

  /**
   * Only status and batch_size have chained setters; account_state and pool_oversize are set by
   * assigning the public fields directly, as newBuilder does.
   */
  public class Builder : Message.Builder<CryptoStateResp, Builder>() {
    @JvmField
    public var status: String? = null

    @JvmField
    public var batch_size: Int? = null

    @JvmField
    public var account_state: CryptoAccountState? = null

    @JvmField
    public var pool_oversize: Boolean? = null

    public fun status(status: String?): Builder {
      this.status = status
      return this
    }

    public fun batch_size(batch_size: Int?): Builder {
      this.batch_size = batch_size
      return this
    }

    // The unknown bytes are whatever was gathered through addUnknownFields, so a builder from
    // newBuilder carries the original unrecognised tags into the new message.
    override fun build(): CryptoStateResp = CryptoStateResp(
      status = status,
      batch_size = batch_size,
      account_state = account_state,
      pool_oversize = pool_oversize,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoStateResp> = object : ProtoAdapter<CryptoStateResp>(
      FieldEncoding.LENGTH_DELIMITED,
      CryptoStateResp::class,
      "type.googleapis.com/CryptoStateResp",
      Syntax.PROTO_2,
      null
    ) {
      // Must match encode byte for byte. encodedSizeWithTag counts nothing for a null field, and
      // the unknown bytes are added once at their full length.
      override fun encodedSize(`value`: CryptoStateResp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.batch_size)
        size += CryptoAccountState.ADAPTER.encodedSizeWithTag(3, value.account_state)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.pool_oversize)
        return size
      }

      // Known fields are written in tag order and absent ones write nothing. The preserved unknown
      // bytes go last, so decoding and re-encoding keeps tags this class does not recognise.
      override fun encode(writer: ProtoWriter, `value`: CryptoStateResp) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.batch_size)
        CryptoAccountState.ADAPTER.encodeWithTag(writer, 3, value.account_state)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.pool_oversize)
        writer.writeBytes(value.unknownFields)
      }

      // Every local starts null and stays null if its tag never appears. If a tag repeats, the
      // later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): CryptoStateResp {
        var status: String? = null
        var batch_size: Int? = null
        var account_state: CryptoAccountState? = null
        var pool_oversize: Boolean? = null
        // forEachTag reads to the end of this message and returns the raw bytes of every tag
        // handed to readUnknownField; those bytes become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            2 -> batch_size = ProtoAdapter.INT32.decode(reader)
            3 -> account_state = CryptoAccountState.ADAPTER.decode(reader)
            4 -> pool_oversize = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CryptoStateResp(
          status = status,
          batch_size = batch_size,
          account_state = account_state,
          pool_oversize = pool_oversize,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped and all four
      // fields survive.
      override fun redact(`value`: CryptoStateResp): CryptoStateResp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels the message by encoding it with ADAPTER and rebuilds it by decoding, so the parcel
     * holds the same wire bytes.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoStateResp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
