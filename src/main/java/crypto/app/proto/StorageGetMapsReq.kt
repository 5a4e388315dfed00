/*
 * Defines a proto2 request message with no declared fields, so its only content is the
 * unknownFields bytes. Decode stores every tag it meets as unknown, encode writes those bytes back
 * as they are, and the encoded size is just their length.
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
import java.io.IOException
import okio.ByteString

class StorageGetMapsReq(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<StorageGetMapsReq, StorageGetMapsReq.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StorageGetMapsReq) return false
    // Equality rests only on the unknown bytes, so an instance decoded from empty input differs
    // from one that carried extra tags.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached in super.hashCode, unlike the messages with fields; the hash comes from the unknown
   * bytes alone.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "StorageGetMapsReq{}"

  fun copy(unknownFields: ByteString = this.unknownFields): StorageGetMapsReq = StorageGetMapsReq(unknownFields)


  class Builder : Message.Builder<StorageGetMapsReq, Builder>() {
    override fun build(): StorageGetMapsReq = 
      StorageGetMapsReq(buildUnknownFields())

  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StorageGetMapsReq> = object : ProtoAdapter<StorageGetMapsReq>(
      FieldEncoding.LENGTH_DELIMITED,
      StorageGetMapsReq::class,
      "type.googleapis.com/StorageGetMapsReq",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: StorageGetMapsReq): Int {
        var size = value.unknownFields.size
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: StorageGetMapsReq) {
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): StorageGetMapsReq {
        // Every tag, whatever its number, goes to readUnknownField.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return StorageGetMapsReq(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty message.
      override fun redact(value: StorageGetMapsReq): StorageGetMapsReq = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<StorageGetMapsReq> = AndroidMessage.newCreator(ADAPTER)
  }
}
