/*
 * Holds an immutable request with an optional conference_id string and an optional last_state_only
 * flag. ADAPTER converts it to and from protobuf wire bytes under tags 1 and 2. Decoding gathers
 * any other tags as unknown bytes, and encoding writes them back after the known fields, so they
 * survive a round trip. Builder, copy and CREATOR provide mutable construction, changed copies and
 * Android Parcel support on top of that adapter.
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

public class ConferenceSignalFetchReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val `conference_id`: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val `last_state_only`: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ConferenceSignalFetchReq, ConferenceSignalFetchReq.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so changing one field through the builder keeps the
   * rest.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.conference_id = conference_id
    builder.last_state_only = last_state_only
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Null and false differ here: a request with last_state_only unset is not equal to one where it
   * is false. Differing unknown bytes also make two requests unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConferenceSignalFetchReq) return false
    if (unknownFields != other.unknownFields) return false
    if (conference_id != other.conference_id) return false
    if (last_state_only != other.last_state_only) return false
    return true
  }

  /**
   * Cached in the base class, with 0 meaning not computed yet. Unknown hash u, conference_id hash
   * c and last_state_only true give (u*37+c)*37+1231, because a boxed true hashes to 1231.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (conference_id?.hashCode() ?: 0)
      result = result * 37 + (last_state_only?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Skips null fields, so a request with neither field set prints ConferenceSignalFetchReq{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (conference_id != null) result += """conference_id=$conference_id"""
    if (last_state_only != null) result += """last_state_only=$last_state_only"""
    return result.joinToString(prefix = "ConferenceSignalFetchReq{", separator = ", ", postfix = "}")
  }

  /**
   * Passing null explicitly clears a field, which differs from omitting the argument, which keeps
   * the current value.
   */
  public fun copy(
    conference_id: String? = this.conference_id,
    last_state_only: Boolean? = this.last_state_only,
    unknownFields: ByteString = this.unknownFields,
  ): ConferenceSignalFetchReq = ConferenceSignalFetchReq(conference_id, last_state_only,
      unknownFields)

  public class Builder : Message.Builder<ConferenceSignalFetchReq, Builder>() {
    @JvmField
    public var `conference_id`: String? = null

    @JvmField
    public var `last_state_only`: Boolean? = null

    public fun conference_id(`conference_id`: String?): Builder = apply {
      this.conference_id = conference_id
    }

    public fun last_state_only(`last_state_only`: Boolean?): Builder = apply {
      this.last_state_only = last_state_only
    }

    // No checks run, so either field may be null in the result.
    public override fun build(): ConferenceSignalFetchReq = ConferenceSignalFetchReq(
      conference_id,
      last_state_only,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConferenceSignalFetchReq> = object :
        ProtoAdapter<ConferenceSignalFetchReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConferenceSignalFetchReq::class, 
      "type.googleapis.com/ConferenceSignalFetchReq", 
      Syntax.PROTO_2, 
      null
    ) {
      // A null field adds 0 bytes. A set flag costs two bytes, one for the tag-2 key and one for
      // the value.
      public override fun encodedSize(value: ConferenceSignalFetchReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.conference_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.last_state_only)
        return size
      }

      // encodeWithTag skips null values, so an unset field leaves no bytes at all rather than a
      // default.
      public override fun encode(writer: ProtoWriter, value: ConferenceSignalFetchReq): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conference_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.last_state_only)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ConferenceSignalFetchReq {
        var `conference_id`: String? = null
        var `last_state_only`: Boolean? = null
        // Anything besides tags 1 and 2 goes through readUnknownField and ends up in the returned
        // bytes. A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> conference_id = ProtoAdapter.STRING.decode(reader)
            2 -> last_state_only = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConferenceSignalFetchReq(
          conference_id = conference_id,
          last_state_only = last_state_only,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; conference_id and last_state_only stay as they were.
      public override fun redact(value: ConferenceSignalFetchReq): ConferenceSignalFetchReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Android finds the Parcelable factory under this name; it decodes parcel contents through
     * ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<ConferenceSignalFetchReq> =
        AndroidMessage.newCreator<ConferenceSignalFetchReq>(ADAPTER)
  }
}
