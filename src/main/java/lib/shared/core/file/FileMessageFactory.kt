package lib.shared.core.file

import android.net.Uri
import lib.shared.core.model.outgoing.OutgoingFileMessage

/** Builds the outgoing message for a picked file, as TransferManager.createUriFileMessage does. */
object FileMessageFactory {
    @JvmStatic
    fun createFileMessage(fileUri: Uri, fileName: String?, length: Long?): OutgoingFileMessage {
        return OutgoingFileMessage(fileName, fileUri.toString(), 2, length, null)
    }
}
