package app.file.download

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.camera.logo.SingleLiveEvent
import app.core.FileUtils
import crypto.app.legacy.data.message.FileMessage

/**
 * Download state of the file a viewer (BaseFileFragment) shows. Start shows the file when it is
 * stored already, and otherwise asks the fragment to have it downloaded (once); the service's
 * progress, done (Start again) and failure (Reset) broadcasts come back as events. Stop hands the
 * shown file on (Cleared: the fragment starts its share intent).
 */
open class FileDownloadViewModel(application: Application) : AndroidViewModel(application) {

    /** The message whose file is shown; the fragment sets it before Start. */
    @JvmField
    var file: FileMessage? = null

    @JvmField
    val stateLiveData = MutableLiveData<State>()

    /** One-shot actions, not replayed to a new view. */
    @JvmField
    val effectLiveData = SingleLiveEvent<Effect>()

    private var downloadRequested = false

    fun handleEvent(event: Event) {
        val message = file ?: return
        when (event) {
            is Event.Start -> {
                if (FileUtils.fileExists(getApplication(), message.mStoragePath, message.mPathType)) {
                    stateLiveData.value = State(fileExists = true, message = message)
                    effectLiveData.value = Effect.DisplayFile(message)
                } else if (!downloadRequested) {
                    downloadRequested = true
                    stateLiveData.value = State(isLoading = true, fileSize = message.mFileSize, message = message)
                    effectLiveData.value = Effect.DownloadFile(message)
                } else {
                    // Reported as downloaded but still not stored: shown as an error.
                    stateLiveData.value = State(message = message)
                }
            }
            is Event.UpdateProgress -> {
                stateLiveData.value = State(
                    isLoading = true,
                    downloadProgress = event.downloadedBytes,
                    fileSize = event.totalSize,
                    message = message
                )
            }
            is Event.Reset -> {
                // The download failed; a later Start asks for it again.
                downloadRequested = false
                stateLiveData.value = State(isError = true, message = message)
            }
            is Event.Stop -> effectLiveData.value = Effect.Cleared
        }
    }

    data class State(
        @JvmField val isLoading: Boolean = false,
        @JvmField val isError: Boolean = false,
        @JvmField val fileExists: Boolean = false,
        /** Bytes downloaded so far; negative while unknown. */
        @JvmField val downloadProgress: Long = -1,
        @JvmField val fileSize: Long = 0,
        @JvmField val message: FileMessage? = null,
    )

    sealed class Effect {
        class DisplayFile(@JvmField val message: FileMessage) : Effect()
        class DownloadFile(@JvmField val message: FileMessage) : Effect()
        object Cleared : Effect()
    }

    sealed class Event {
        object Start : Event()
        object Stop : Event()
        object Reset : Event()
        data class UpdateProgress(val downloadedBytes: Long, val totalSize: Long) : Event()
    }
}
