/*
 * Holds six optional privacy preset values as an immutable Wire protobuf message that can also be
 * passed through an Android Parcel. Instances come from the constructor, from copy, from
 * Builder.build, or from ADAPTER.decode. newBuilder moves the values and unknown bytes into a
 * mutable Builder, and build turns them back into a new instance. ADAPTER turns each field into or
 * out of its numbered tag, and it keeps tags it cannot interpret as unknownFields so they survive
 * a decode and encode round trip. An absent field stays null throughout; the DEFAULT_* constants
 * are never substituted by this code.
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
 * Each property maps to the proto tag in its WireField annotation, and the adapter string picks
 * the codec used for that tag; changing a tag number breaks compatibility with bytes already
 * encoded.
 */
class PrivacyProfilePresets(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val disable_callkit: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val disable_bluetooth: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "crypto.app.proto.NotificationDetails#ADAPTER",
  )
  @JvmField
  val notification_details: NotificationDetails? = null,
  @field:WireField(
    tag = 4,
    adapter = "crypto.app.proto.AutodeleteContentProfile#ADAPTER",
  )
  @JvmField
  val autodelete_profile: AutodeleteContentProfile? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  @JvmField
  val session_validation: Int? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  @JvmField
  val screen_lock: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PrivacyProfilePresets, PrivacyProfilePresets.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the retained unknown bytes, so calling build() straight away gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.disable_callkit = disable_callkit
    builder.disable_bluetooth = disable_bluetooth
    builder.notification_details = notification_details
    builder.autodelete_profile = autodelete_profile
    builder.session_validation = session_validation
    builder.screen_lock = screen_lock
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivacyProfilePresets) return false
    // Unknown bytes take part in equality, so two messages with identical known fields but
    // different unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (disable_callkit != other.disable_callkit) return false
    if (disable_bluetooth != other.disable_bluetooth) return false
    if (notification_details != other.notification_details) return false
    if (autodelete_profile != other.autodelete_profile) return false
    if (session_validation != other.session_validation) return false
    if (screen_lock != other.screen_lock) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a message
    // whose hash really is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the field hash, with null counting as 0; for example,
      // disable_callkit = true adds Boolean's 1231 before the next multiply.
      result = result * 37 + (disable_callkit?.hashCode() ?: 0)
      result = result * 37 + (disable_bluetooth?.hashCode() ?: 0)
      result = result * 37 + (notification_details?.hashCode() ?: 0)
      result = result * 37 + (autodelete_profile?.hashCode() ?: 0)
      result = result * 37 + (session_validation?.hashCode() ?: 0)
      result = result * 37 + (screen_lock?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Null fields are left out, so a message with only screen_lock = 5 prints
    // PrivacyProfilePresets{screen_lock=5}, and an all-null one prints PrivacyProfilePresets{}.
    val result = mutableListOf<String>()
    if (disable_callkit != null) result +=
        """disable_callkit=$disable_callkit"""
    if (disable_bluetooth != null) result +=
        """disable_bluetooth=$disable_bluetooth"""
    if (notification_details != null) result +=
        """notification_details=$notification_details"""
    if (autodelete_profile != null) result += """autodelete_profile=$autodelete_profile"""
    if (session_validation != null) result += """session_validation=$session_validation"""
    if (screen_lock != null) result += """screen_lock=$screen_lock"""
    return result.joinToString(prefix = "PrivacyProfilePresets{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so only the named fields change; passing null
   * explicitly clears that field.
   */
  fun copy(
    disable_callkit: Boolean? = this.disable_callkit,
    disable_bluetooth: Boolean? = this.disable_bluetooth,
    notification_details: NotificationDetails? = this.notification_details,
    autodelete_profile: AutodeleteContentProfile? = this.autodelete_profile,
    session_validation: Int? = this.session_validation,
    screen_lock: Int? = this.screen_lock,
    unknownFields: ByteString = this.unknownFields
  ): PrivacyProfilePresets = PrivacyProfilePresets(disable_callkit, disable_bluetooth,
      notification_details, autodelete_profile, session_validation, screen_lock, unknownFields)

  /**
   * All fields start as null, and the chained setters below only assign and return this; nothing
   * is validated before build().
   */
  class Builder : Message.Builder<PrivacyProfilePresets, Builder>() {
    @JvmField
    var disable_callkit: Boolean? = null

    @JvmField
    var disable_bluetooth: Boolean? = null

    @JvmField
    var notification_details: NotificationDetails? = null

    @JvmField
    var autodelete_profile: AutodeleteContentProfile? = null

    @JvmField
    var session_validation: Int? = null

    @JvmField
    var screen_lock: Int? = null

    // buildUnknownFields returns the bytes collected through addUnknownFields, which lets
    // newBuilder().build() keep tags this class does not know.
    override fun build(): PrivacyProfilePresets {
      return PrivacyProfilePresets(
        disable_callkit = disable_callkit,
        disable_bluetooth = disable_bluetooth,
        notification_details = notification_details,
        autodelete_profile = autodelete_profile,
        session_validation = session_validation,
        screen_lock = screen_lock,
        unknownFields = buildUnknownFields()
      )
    }

    /**
     * Initializer methods.
     */
    fun disable_callkit(disable_callkit: Boolean?): Builder {
      this.disable_callkit = disable_callkit
      return this
    }

    fun disable_bluetooth(disable_bluetooth: Boolean?): Builder {
      this.disable_bluetooth = disable_bluetooth
      return this
    }

    fun notification_details(notification_details: NotificationDetails?): Builder {
      this.notification_details = notification_details
      return this
    }

    fun autodelete_profile(autodelete_profile: AutodeleteContentProfile?): Builder {
      this.autodelete_profile = autodelete_profile
      return this
    }

    fun session_validation(session_validation: Int?): Builder {
      this.session_validation = session_validation
      return this
    }

    fun screen_lock(screen_lock: Int?): Builder {
      this.screen_lock = screen_lock
      return this
    }
  }

  companion object {
    /**
     * A single shared adapter with length-delimited encoding, proto2 syntax and the given type
     * URL; CREATOR and every encode and decode of this message go through it.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<PrivacyProfilePresets> = object : ProtoAdapter<PrivacyProfilePresets>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivacyProfilePresets::class, 
      "type.googleapis.com/PrivacyProfilePresets", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must add up exactly the bytes encode writes; encodedSizeWithTag gives 0 for a null
      // field, matching encode, which writes nothing for it.
      override fun encodedSize(`value`: PrivacyProfilePresets): Int {
        var size = `value`.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, `value`.disable_callkit)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, `value`.disable_bluetooth)
        size += NotificationDetails.ADAPTER.encodedSizeWithTag(3, `value`.notification_details)
        size += AutodeleteContentProfile.ADAPTER.encodedSizeWithTag(4,
            `value`.autodelete_profile)
        size += ProtoAdapter.INT32.encodedSizeWithTag(5, `value`.session_validation)
        size += ProtoAdapter.INT32.encodedSizeWithTag(6, `value`.screen_lock)
        return size
      }

      // Known fields are written in tag order from 1 to 6. Unknown bytes are then appended last,
      // so a decoded message that had unknown tags in between is re-encoded with them at the end.
      override fun encode(writer: ProtoWriter, `value`: PrivacyProfilePresets) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, `value`.disable_callkit)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, `value`.disable_bluetooth)
        NotificationDetails.ADAPTER.encodeWithTag(writer, 3, `value`.notification_details)
        AutodeleteContentProfile.ADAPTER.encodeWithTag(writer, 4, `value`.autodelete_profile)
        ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.session_validation)
        ProtoAdapter.INT32.encodeWithTag(writer, 6, `value`.screen_lock)
        // Re-emits the preserved unrecognized tags verbatim, so a newer peer's fields are passed
        // on unchanged.
        writer.writeBytes(`value`.unknownFields)
      }

      // Locals start as null, so any tag missing from the input leaves its field null rather than
      // set to a DEFAULT_* value.
      override fun decode(reader: ProtoReader): PrivacyProfilePresets {
        var disable_callkit: Boolean? = null
        var disable_bluetooth: Boolean? = null
        var notification_details: NotificationDetails? = null
        var autodelete_profile: AutodeleteContentProfile? = null
        var session_validation: Int? = null
        var screen_lock: Int? = null
        // forEachTag reads every tag until the message ends and returns the bytes gathered by
        // readUnknownField and addUnknownField; if a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> disable_callkit = ProtoAdapter.BOOL.decode(reader)
            2 -> disable_bluetooth = ProtoAdapter.BOOL.decode(reader)
            // If the nested adapter throws EnumConstantNotFoundException, the raw number is stored
            // as an unknown varint under tag 3 instead of failing the whole decode, and the field
            // stays null.
            3 -> try {
              notification_details = NotificationDetails.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same fallback for tag 4: an unrecognized number is kept in unknownFields and
            // autodelete_profile stays null.
            4 -> try {
              autodelete_profile = AutodeleteContentProfile.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> session_validation = ProtoAdapter.INT32.decode(reader)
            6 -> screen_lock = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrivacyProfilePresets(
          disable_callkit = disable_callkit,
          disable_bluetooth = disable_bluetooth,
          notification_details = notification_details,
          autodelete_profile = autodelete_profile,
          session_validation = session_validation,
          screen_lock = screen_lock,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; all six known fields are kept as they are.
      override fun redact(`value`: PrivacyProfilePresets): PrivacyProfilePresets = `value`.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Value intended for a missing disable_callkit; nothing here applies it automatically.
     */
    const val DEFAULT_DISABLE_CALLKIT: Boolean = false

    const val DEFAULT_DISABLE_BLUETOOTH: Boolean = false

    /**
     * Reference default for notification_details; decoded or built messages still carry null when
     * the tag is absent.
     */
    @JvmField
    val DEFAULT_NOTIFICATION_DETAILS: NotificationDetails = NotificationDetails.nd_not_preset

    @JvmField
    val DEFAULT_AUTODELETE_PROFILE: AutodeleteContentProfile = AutodeleteContentProfile.acp_not_preset

    /**
     * Default of -1 for session_validation; the same pattern applies to DEFAULT_SCREEN_LOCK below,
     * and neither is applied by decode or build.
     */
    const val DEFAULT_SESSION_VALIDATION: Int = -1

    const val DEFAULT_SCREEN_LOCK: Int = -1

    /**
     * Parcels carry the message encoded through ADAPTER, so unknown fields survive a trip through
     * an Android Parcel as well.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PrivacyProfilePresets> = AndroidMessage.newCreator(ADAPTER)
  }
}
