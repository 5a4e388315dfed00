package crypto.app.player

import android.content.Context
import android.net.Uri
import app.core.FileUtils
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import java.io.ByteArrayOutputStream
import java.io.File

/** Reading the stored file of a message for the viewers, whatever its path type. */
internal object PlayerFiles {

    /** The file's plain bytes, or null when it cannot be read. */
    fun readBytes(context: Context, message: FileMessage): ByteArray? {
        val path = message.mStoragePath ?: return null
        return try {
            when (message.mPathType) {
                Message.FILE_PATH_ENCRYPTED, Message.FILE_PATH_IOCIPHER -> {
                    val file = if (message.mPathType == Message.FILE_PATH_IOCIPHER) info.guardianproject.iocipher.File(path) else File(path)
                    val out = ByteArrayOutputStream()
                    FileUtils.decryptFile(file, out, message.mKey) ?: return null
                    out.toByteArray()
                }
                Message.FILE_PATH_CONTENT -> context.contentResolver.openInputStream(Uri.parse(path))?.use { it.readBytes() }
                else -> File(path).readBytes()
            }
        } catch (e: Exception) {
            null
        }
    }
}
