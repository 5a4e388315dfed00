/*
 * BaseFileFragment calls the overrides. createContentView builds the AudioPlayerView and keeps it
 * in playerView, onFileAvailable hands it the stored file, and onTeardown stops and releases it.
 */
package crypto.app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.data.model.EncryptedFile
import app.file.download.BaseFileFragment
import app.player.args.AudioPlayerFragmentArgs
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.view.AudioPlayerView

/**
 * Plays an audio message once its file is stored, with the player's own controls.
 */
class AudioPlayerFragment : BaseFileFragment() {
    private val args by navArgs<AudioPlayerFragmentArgs>()
    private var playerView: AudioPlayerView? = null

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View =
        AudioPlayerView(layoutInflater.context, null).also { playerView = it }

    override fun getDefaultMimeType(): String = "audio/*"

    override fun isFullScreen(): Boolean = false

    override fun getFileMessage(): FileMessage = args.message

    override fun onFileAvailable(fileMessage: FileMessage) {
        // With no storage path yet, nothing is played.
        val path = fileMessage.mStoragePath ?: return
        // Only encrypted-path files reach the player; any other path type leaves it empty.
        if (fileMessage.mPathType == Message.FILE_PATH_ENCRYPTED) {
            playerView?.setData(EncryptedFile(path, fileMessage.mFileName, fileMessage.mKey))
        }
    }

    override fun onTeardown() {
        playerView?.stop()
        playerView?.release()
        // Cleared so that any later call through playerView is skipped.
        playerView = null
    }
}
