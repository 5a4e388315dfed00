/*
 * Defines a proto2 message holding a version, a nonce, an opaque data payload and a 64-bit
 * created_at value, with its Wire builder and adapter. Instances come from ADAPTER.decode, from
 * Builder.build() or from copy(). ADAPTER also backs encoding, sizing and the Parcelable CREATOR.
 * unknownFields travels along every path, so tags other than 1 to 4 survive a decode-then-encode
 * round trip.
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
 * All four fields are optional and null when absent. The payload's wire-schema name is data, and
 * declaredName keeps that name for the schema. The Kotlin property, its builder setter and
 * toString use data_.
 */
class ConferenceEncryptedState(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @JvmField
  val version: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  @JvmField
  val nonce: ByteString? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    declaredName = "data"
  )
  @JvmField
  val data_: ByteString? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @JvmField
  val created_at: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConferenceEncryptedState, ConferenceEncryptedState.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.version = version
    builder.nonce = nonce
    builder.data_ = data_
    builder.created_at = created_at
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality covers unknownFields plus all four fields, and byte strings compare by content.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceEncryptedState) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (this.nonce != other.nonce) return false
    if (this.data_ != other.data_) return false
    if (created_at != other.created_at) return false
    return true
  }

  /**
   * The result is stored in the base class on the first call. A computed 0 looks the same as not
   * cached, so such a message rehashes on every call. Null fields add 0 after the running value is
   * multiplied by 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (if (version != null) version.hashCode() else 0)
      result = result * 37 + (if (nonce != null) nonce.hashCode() else 0)
      result = result * 37 + (if (data_ != null) data_.hashCode() else 0)
      result = result * 37 + (if (created_at != null) created_at.hashCode() else 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Null fields are omitted, so an instance with only created_at = 5 prints
   * ConferenceEncryptedState{created_at=5}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += "version=$version"
    if (nonce != null) result += "nonce=$nonce"
    if (data_ != null) result += "data_=$data_"
    if (created_at != null) result += "created_at=$created_at"
    return result.joinToString(", ", prefix = "ConferenceEncryptedState{", postfix = "}")
  }

  /**
   * Arguments default to the current values, so copy(nonce = n) swaps only the nonce and keeps
   * data_, created_at and the unknown bytes.
   */
  fun copy(
    version: Int? = this.version,
    nonce: ByteString? = this.nonce,
    data_: ByteString? = this.data_,
    created_at: Long? = this.created_at,
    unknownFields: ByteString = this.unknownFields
  ): ConferenceEncryptedState = ConferenceEncryptedState(version, nonce, data_, created_at,
      unknownFields)

  /**
   * Setters return the builder for chaining. build() also includes any unknown fields added
   * through newBuilder().
   */
  class Builder : Message.Builder<ConferenceEncryptedState, Builder>() {
    @JvmField
    var version: Int? = null

    @JvmField
    var nonce: ByteString? = null

    @JvmField
    var data_: ByteString? = null

    @JvmField
    var created_at: Long? = null

    fun version(version: Int?): Builder {
      this.version = version
      return this
    }

    fun nonce(nonce: ByteString?): Builder {
      this.nonce = nonce
      return this
    }

    fun data_(data_: ByteString?): Builder {
      this.data_ = data_
      return this
    }

    fun created_at(created_at: Long?): Builder {
      this.created_at = created_at
      return this
    }

    override fun build(): ConferenceEncryptedState {
      return ConferenceEncryptedState(
          version = version,
          nonce = nonce,
          data_ = data_,
          created_at = created_at,
          unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConferenceEncryptedState> = object :
        ProtoAdapter<ConferenceEncryptedState>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceEncryptedState::class, 
      "type.googleapis.com/ConferenceEncryptedState", 
      Syntax.PROTO_2, 
      null,
    ) {
      // Mirrors encode() exactly and adds 0 for each null field. created_at uses INT64 varint
      // sizing. For example, 1000000 needs 3 varint bytes plus a 1-byte key, 4 in total, while any
      // negative value takes 10 varint bytes plus the key.
      override fun encodedSize(value: ConferenceEncryptedState): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.nonce)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.data_)
        size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.created_at)
        return size
      }

      // Known fields go out in tag order and then unknownFields as stored, so unknown tags end up
      // after tag 4 wherever they were read.
      override fun encode(writer: ProtoWriter, value: ConferenceEncryptedState) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.nonce)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.data_)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.created_at)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConferenceEncryptedState {
        var version: Int? = null
        var nonce: ByteString? = null
        var data_: ByteString? = null
        var created_at: Long? = null
        // Unlisted tags go to readUnknownField and are collected into the returned bytes. A
        // repeated known tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.INT32.decode(reader)
            2 -> nonce = ProtoAdapter.BYTES.decode(reader)
            3 -> data_ = ProtoAdapter.BYTES.decode(reader)
            4 -> created_at = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceEncryptedState(
            version = version,
            nonce = nonce,
            data_ = data_,
            created_at = created_at,
            unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so nonce and data_ are kept unchanged and only the
      // unrecognised tag bytes are removed.
      override fun redact(value: ConferenceEncryptedState): ConferenceEncryptedState = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels carry the adapter's protobuf encoding of the message, so parcelling follows the same
     * rules as encode and decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ConferenceEncryptedState> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
