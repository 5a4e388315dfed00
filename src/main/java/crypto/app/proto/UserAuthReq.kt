/*
 * Defines the UserAuthReq message, which holds eight optional string fields with tags 1 to 8.
 * ADAPTER converts it to wire bytes and back, and CREATOR moves it through Android Parcels using
 * those same bytes. Instances cannot be changed after construction: to alter one, call copy, or
 * call newBuilder, set fields on the Builder and call build, which also carries the unknown fields
 * along. On decode, tags outside 1 to 8 are kept as raw unknownFields bytes, so re-encoding does
 * not drop them, and equals and hashCode both include those bytes.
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
 * Every field defaults to null, which means absent. The adapter writes nothing for a null field,
 * and decoding leaves a field null when its tag never appears. unknownFields holds the raw bytes
 * of tags this class does not recognise.
 */
public class UserAuthReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val device_uid: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val pin: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val imei: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val pk: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val gcmid: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val platform: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val app_owner_name: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val app_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserAuthReq, UserAuthReq.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all eight fields and the unknown bytes into a fresh Builder, so newBuilder().build()
   * yields a message equal to this one. A field added to the class must also be added here, or it
   * is lost on that round trip.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_uid = device_uid
    builder.pin = pin
    builder.imei = imei
    builder.pk = pk
    builder.gcmid = gcmid
    builder.platform = platform
    builder.app_owner_name = app_owner_name
    builder.app_id = app_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only if their unknown bytes and all eight fields match, with null equal
   * only to null. An unknown field present on one side alone makes them unequal even when every
   * known field agrees.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAuthReq) return false
    if (unknownFields != other.unknownFields) return false
    if (device_uid != other.device_uid) return false
    if (pin != other.pin) return false
    if (imei != other.imei) return false
    if (pk != other.pk) return false
    if (gcmid != other.gcmid) return false
    if (platform != other.platform) return false
    if (app_owner_name != other.app_owner_name) return false
    if (app_id != other.app_id) return false
    return true
  }

  /**
   * The result is cached in the base class's hashCode slot, where 0 means not yet computed, so a
   * hash that comes out as 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field's hash, with null counting as 0. With all fields null, the result is the hash of
   * the unknown bytes times 37 to the eighth power, wrapped by Int overflow.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device_uid?.hashCode() ?: 0)
      result = result * 37 + (pin?.hashCode() ?: 0)
      result = result * 37 + (imei?.hashCode() ?: 0)
      result = result * 37 + (pk?.hashCode() ?: 0)
      result = result * 37 + (gcmid?.hashCode() ?: 0)
      result = result * 37 + (platform?.hashCode() ?: 0)
      result = result * 37 + (app_owner_name?.hashCode() ?: 0)
      result = result * 37 + (app_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only the non-null fields, in tag order, and leaves out the unknown bytes. A message with
   * only device_uid and platform set prints as UserAuthReq{device_uid=..., platform=...}, and an
   * empty one prints as UserAuthReq{}. Each string value passes through sanitize before joining.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_uid != null) result += """device_uid=${sanitize(device_uid)}"""
    if (pin != null) result += """pin=${sanitize(pin)}"""
    if (imei != null) result += """imei=${sanitize(imei)}"""
    if (pk != null) result += """pk=${sanitize(pk)}"""
    if (gcmid != null) result += """gcmid=${sanitize(gcmid)}"""
    if (platform != null) result += """platform=${sanitize(platform)}"""
    if (app_owner_name != null) result += """app_owner_name=${sanitize(app_owner_name)}"""
    if (app_id != null) result += """app_id=${sanitize(app_id)}"""
    return result.joinToString(prefix = "UserAuthReq{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, including unknownFields. Passing null for a
   * field clears it in the new message, since null is the absent state.
   */
  public fun copy(
    device_uid: String? = this.device_uid,
    pin: String? = this.pin,
    imei: String? = this.imei,
    pk: String? = this.pk,
    gcmid: String? = this.gcmid,
    platform: String? = this.platform,
    app_owner_name: String? = this.app_owner_name,
    app_id: String? = this.app_id,
    unknownFields: ByteString = this.unknownFields,
  ): UserAuthReq = UserAuthReq(device_uid, pin, imei, pk, gcmid, platform, app_owner_name, app_id, unknownFields)

  /**
   * Mutable staging area for a message: its public fields can be set directly or through the
   * chaining setters. build performs no validation, so any mix of null fields is accepted.
   */
  public class Builder : Message.Builder<UserAuthReq, Builder>() {
    @JvmField
    public var device_uid: String? = null

    @JvmField
    public var pin: String? = null

    @JvmField
    public var imei: String? = null

    @JvmField
    public var pk: String? = null

    @JvmField
    public var gcmid: String? = null

    @JvmField
    public var platform: String? = null

    @JvmField
    public var app_owner_name: String? = null

    @JvmField
    public var app_id: String? = null

    // Each setter stores its argument as given, null included, and returns this same Builder so
    // calls can be chained.
    public fun device_uid(device_uid: String?): Builder {
      this.device_uid = device_uid
      return this
    }

    public fun pin(pin: String?): Builder {
      this.pin = pin
      return this
    }

    public fun imei(imei: String?): Builder {
      this.imei = imei
      return this
    }

    public fun pk(pk: String?): Builder {
      this.pk = pk
      return this
    }

    public fun gcmid(gcmid: String?): Builder {
      this.gcmid = gcmid
      return this
    }

    public fun platform(platform: String?): Builder {
      this.platform = platform
      return this
    }

    public fun app_owner_name(app_owner_name: String?): Builder {
      this.app_owner_name = app_owner_name
      return this
    }

    public fun app_id(app_id: String?): Builder {
      this.app_id = app_id
      return this
    }

    // Creates the message from the current field values plus the unknown bytes collected through
    // addUnknownFields.
    override fun build(): UserAuthReq = UserAuthReq(
      device_uid = device_uid,
      pin = pin,
      imei = imei,
      pk = pk,
      gcmid = gcmid,
      platform = platform,
      app_owner_name = app_owner_name,
      app_id = app_id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Single codec for this type, used by encode, decode, size, redact and CREATOR.
     * LENGTH_DELIMITED is how the message is framed when it is nested inside another message. The
     * type.googleapis.com URL is its type name for packing into Any.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAuthReq> = object : ProtoAdapter<UserAuthReq>(
      FieldEncoding.LENGTH_DELIMITED,
      UserAuthReq::class,
      "type.googleapis.com/UserAuthReq",
      Syntax.PROTO_2,
      null
    ) {
      // The result must agree byte for byte with encode, because it sizes the length prefix of
      // this message when it is nested. A null field adds 0. A present string adds one tag byte, a
      // length varint and its UTF-8 bytes, so device_uid = "abc" adds 1 + 1 + 3 = 5.
      override fun encodedSize(`value`: UserAuthReq): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_uid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.pin)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.imei)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.pk)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.gcmid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.app_owner_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.app_id)
        return size
      }

      // Writes the known fields in tag order 1 to 8, skipping nulls, then appends the retained
      // unknown bytes unchanged. After a decode and re-encode, unfamiliar tags survive but now
      // follow the known fields.
      override fun encode(writer: ProtoWriter, `value`: UserAuthReq) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_uid)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pin)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imei)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pk)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.gcmid)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.app_owner_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.app_id)
        writer.writeBytes(value.unknownFields)
      }

      // Every field starts at null, and tags are read until the message ends; forEachTag returns
      // the bytes that readUnknownField captured for unmatched tags. If a tag repeats, the later
      // value overwrites the earlier one.
      override fun decode(reader: ProtoReader): UserAuthReq {
        var device_uid: String? = null
        var pin: String? = null
        var imei: String? = null
        var pk: String? = null
        var gcmid: String? = null
        var platform: String? = null
        var app_owner_name: String? = null
        var app_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_uid = ProtoAdapter.STRING.decode(reader)
            2 -> pin = ProtoAdapter.STRING.decode(reader)
            3 -> imei = ProtoAdapter.STRING.decode(reader)
            4 -> pk = ProtoAdapter.STRING.decode(reader)
            5 -> gcmid = ProtoAdapter.STRING.decode(reader)
            6 -> platform = ProtoAdapter.STRING.decode(reader)
            7 -> app_owner_name = ProtoAdapter.STRING.decode(reader)
            8 -> app_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAuthReq(
          device_uid = device_uid,
          pin = pin,
          imei = imei,
          pk = pk,
          gcmid = gcmid,
          platform = platform,
          app_owner_name = app_owner_name,
          app_id = app_id,
          unknownFields = unknownFields
        )
      }

      // Keeps all eight fields unchanged and drops only the unknown bytes, because no field here
      // is annotated as redacted.
      override fun redact(`value`: UserAuthReq): UserAuthReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets Android rebuild the message from a Parcel by decoding its encoded bytes with ADAPTER.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<UserAuthReq> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed version number used when the message goes through Java serialization.
     */
    private const val serialVersionUID: Long = 0L
  }
}
