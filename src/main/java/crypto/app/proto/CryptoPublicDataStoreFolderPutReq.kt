/*
 * Holds a proto2 request whose only defined field is a repeated list of CryptoFolderData messages,
 * and converts it to and from protobuf bytes. ADAPTER writes each folder as a tag-1 record through
 * CryptoFolderData.ADAPTER, and on decode it collects the folders in wire order before calling the
 * constructor. Builder.build, copy and decode all create instances through that constructor.
 * Unrecognised tags are kept in unknownFields and re-emitted after the folders.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class CryptoPublicDataStoreFolderPutReq(
  folders: List<CryptoFolderData> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CryptoPublicDataStoreFolderPutReq, CryptoPublicDataStoreFolderPutReq.Builder>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "crypto.app.proto.CryptoFolderData#ADAPTER",
    label = WireField.Label.REPEATED
  )
  @JvmField
  val folders: List<CryptoFolderData> = immutableCopyOf("folders", folders)

  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.folders = folders
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CryptoPublicDataStoreFolderPutReq) return false
    if (unknownFields != other.unknownFields) return false
    // The lists are compared element by element in order, so the same folders in a different order
    // make the messages unequal.
    if (folders != other.folders) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached after the first call; a computed value of 0 looks like "not yet computed" and is
    // recomputed every time. The value is the unknownFields hash times 37, plus the list's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + folders.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The folder list is printed through each element's own toString, without sanitize.
    if (!folders.isEmpty()) result += """folders=$folders"""
    return """CryptoPublicDataStoreFolderPutReq{${result.joinToString(separator = ", ")}}"""
  }

  public fun copy(folders: List<CryptoFolderData> = this.folders,
      unknownFields: ByteString = this.unknownFields): CryptoPublicDataStoreFolderPutReq {
    return CryptoPublicDataStoreFolderPutReq(folders, unknownFields)
  }

  public class Builder(
  ) : Message.Builder<CryptoPublicDataStoreFolderPutReq, Builder>() {
    @JvmField
    public var folders: List<CryptoFolderData> = emptyList()

    public fun folders(folders: List<CryptoFolderData>): Builder {
      // Throws if any element is null; writing the public folders field directly skips this check.
      checkElementsNotNull(folders)
      this.folders = folders
      return this
    }

    public override fun build(): CryptoPublicDataStoreFolderPutReq =
        CryptoPublicDataStoreFolderPutReq(folders, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CryptoPublicDataStoreFolderPutReq> =
        object : ProtoAdapter<CryptoPublicDataStoreFolderPutReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      CryptoPublicDataStoreFolderPutReq::class, 
      "type.googleapis.com/CryptoPublicDataStoreFolderPutReq", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(value: CryptoPublicDataStoreFolderPutReq): Int {
        var size = value.unknownFields.size
        // Each folder adds one length-delimited tag-1 record, whose size comes from
        // CryptoFolderData.ADAPTER; this must stay in step with encode.
        size += CryptoFolderData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.folders)
        return size
      }

      public override
          fun encode(writer: ProtoWriter, value: CryptoPublicDataStoreFolderPutReq) {
        CryptoFolderData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.folders)
        writer.writeBytes(value.unknownFields)
      }

      public override
          fun decode(reader: ProtoReader): CryptoPublicDataStoreFolderPutReq {
        val folders = mutableListOf<CryptoFolderData>()
        val beginMessage = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            // Each tag-1 record appends one folder, so wire order becomes list order and separate
            // records are never merged.
            1 -> folders.add(CryptoFolderData.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return CryptoPublicDataStoreFolderPutReq(folders, unknownFields)
      }

      public override
          // Besides dropping unknownFields, redaction is applied to every folder through
          // CryptoFolderData.ADAPTER, so the result depends on that adapter's rules.
          fun redact(value: CryptoPublicDataStoreFolderPutReq): CryptoPublicDataStoreFolderPutReq =
          value.copy(folders = value.folders.redactElements(CryptoFolderData.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<CryptoPublicDataStoreFolderPutReq> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
