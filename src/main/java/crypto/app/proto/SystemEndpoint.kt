/*
 * Models a proto2 message with no declared fields, so its whole content is the raw unknownFields
 * bytes, which ADAPTER reads and writes unchanged. newBuilder, Builder.build and copy just carry
 * those bytes between instances, and CREATOR parcels through ADAPTER.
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
import okio.ByteString

public class SystemEndpoint(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SystemEndpoint, SystemEndpoint.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SystemEndpoint) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached in super.hashCode as in the messages with fields; hashing the unknown bytes is the
   * whole computation.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Shows nothing of the unknown bytes, so two unequal instances print the same text.
   */
  override fun toString(): String = "SystemEndpoint{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): SystemEndpoint = SystemEndpoint(unknownFields)

  public class Builder : Message.Builder<SystemEndpoint, Builder>() {
    override fun build(): SystemEndpoint = SystemEndpoint(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SystemEndpoint> = object : ProtoAdapter<SystemEndpoint>(
      FieldEncoding.LENGTH_DELIMITED,
      SystemEndpoint::class,
      "type.googleapis.com/SystemEndpoint",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(`value`: SystemEndpoint): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: SystemEndpoint) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SystemEndpoint {
        // Every tag, whatever its number, goes to readUnknownField, so all input bytes end up in
        // unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SystemEndpoint(unknownFields = unknownFields)
      }

      // Clearing unknownFields leaves an instance equal to SystemEndpoint(), whose encoded size is
      // 0.
      override fun redact(`value`: SystemEndpoint): SystemEndpoint = value.copy(unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<SystemEndpoint> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
