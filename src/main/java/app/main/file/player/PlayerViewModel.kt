package app.main.file.player

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.FileUtils
import app.file.download.FileDownloadViewModel
import crypto.app.legacy.data.message.FileMessage
import java.util.Timer

/**
 * Video player state (VideoPlayerFragmentNew): the shown position in milliseconds, advanced by
 * PositionTimerTask while playing and set on seek, within the media's duration.
 */
class PlayerViewModel(application: Application) : FileDownloadViewModel(application) {

    @JvmField
    val position = MutableLiveData<Long>()

    /** The running PositionTimerTask's timer; the fragment cancels it when playback stops. */
    @JvmField
    var timer: Timer? = null

    /** Media duration in milliseconds; 0 (or the player's unset value) while unknown. */
    @JvmField
    var duration: Long = 0

    /** positionMs kept within 0..duration; with no known duration only the lower bound applies. */
    fun clampPosition(positionMs: Long): Long =
        if (duration > 0) positionMs.coerceIn(0, duration) else positionMs.coerceAtLeast(0)

    /** The player is built only for a file that is stored on the device. */
    fun canPlay(message: FileMessage): Boolean =
        FileUtils.fileExists(getApplication(), message.mStoragePath, message.mPathType)

    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}
