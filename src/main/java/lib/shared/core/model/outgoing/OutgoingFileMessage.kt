package lib.shared.core.model.outgoing

import app.chat.message2.TimedMessage

/**
 * A file the thread hands to a confirm dialog and then to the service to send: the TimedMessage
 * (control code 2) that FileConfirmationDialog and FilesConfirmationDialog read back, with the file
 * name, its path or uri, a status code and the size kept in its time field.
 */
open class OutgoingFileMessage(
    fileName: String?,
    path: String?,
    status: Int,
    size: Long?,
    metadata: ByteArray?
) : TimedMessage(fileName, path, status, size ?: 0L, metadata) {
    /** The file size in bytes; 0 when it was not known. */
    val size: Long
        get() = time
}
