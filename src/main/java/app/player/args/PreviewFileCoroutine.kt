package app.player.args

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.core.FileUtils
import crypto.app.legacy.data.message.FileMessage
import crypto.app.player.RawFileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewFileCoroutine(
    private val fragment: RawFileFragment,
    private val message: FileMessage
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(fragment: RawFileFragment, message: FileMessage, completion: Continuation<*>?) : this(fragment, message)

    override suspend fun invoke(scope: CoroutineScope) = previewFile()


    suspend fun previewFile() {
        val uri = FileUtils.toUri(message.mStoragePath, message.mPathType)

        uri ?: return

        // Nothing is previewed when the fragment has no activity.
        val activity = fragment.activity ?: return
        val contentResolver = activity.contentResolver ?: return

        val stream = contentResolver.openInputStream(uri)

        if (stream == null) {
            return
        } else {
            // The preview layout is shown only after the stream opens, so a file that can't be
            // opened leaves it hidden.
            withContext(Dispatchers.Main) {
                FileUtils.showView(fragment.filePreviewLayout)
            }
        }

        // Each character read (UTF-8) is appended to the preview on the main thread
        // The stream is closed at the end, on a read error and when the preview is cancelled.
        stream.reader().use { reader ->
            var c = reader.read()
            // read() returns -1 at the end of the stream, which ends the loop.
            while (c != -1) {
                withContext(Dispatchers.Main) {
                    fragment.filePreview.append(c.toChar().toString())
                }
                c = reader.read()
            }
        }
    }
}
