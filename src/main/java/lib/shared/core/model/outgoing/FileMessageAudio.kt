package lib.shared.core.model.outgoing

import app.chat.message2.MediaMessage

/**
 * A voice note recorded in the thread, sent as a MediaMessage (control code 3) with the key its
 * encrypted file was written with and its duration.
 * The size is kept on the object only; the message itself carries no size.
 */
class FileMessageAudio(
    fileName: String?,
    path: String?,
    status: Int,
    val size: Long,
    key: ByteArray?,
    duration: Int
) : MediaMessage(fileName, path, status, key, duration)
