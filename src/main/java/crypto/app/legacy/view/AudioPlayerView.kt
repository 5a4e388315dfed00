/*
 * Wraps an ExoPlayer-backed AudioPlayer in a layout with play and pause buttons and a seek bar,
 * and plays voice messages or encrypted audio files. The player is created when the view is built
 * and released on detach. On reattach it is created again and the last message given to setData is
 * reloaded. Errors come back through onError: a missing file is reported once through
 * onAudioFileMissing, and any other error shows a snackbar.
 */
package crypto.app.legacy.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.auth.session.NativeBridge
import app.core.AttrIds
import app.core.hideView
import app.data.model.EncryptedFile
import app.chat.message2.VoiceMessage
import app.player.stream.AudioPlayer
import app.camera.logo.SnackbarHelper
import com.biokoda.biocoded.R
import com.google.android.exoplayer2.ui.PlayerView
import timber.log.Timber

class AudioPlayerView (context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), AudioPlayer.ErrorListener {
    private var playerView: PlayerView
    private lateinit var playButton: ImageButton
    private lateinit var pauseButton: ImageButton
    private var playerController: AudioPlayer? = null
    private lateinit var seekBar: ExoSeekBar
    var onAudioFileMissing: ((VoiceMessage) -> Unit)? = null
    private var controlsVisible = true
    private var pendingMessage: VoiceMessage? = null
    private var released = false
    /**
     * Cleared after the first missing-file report and never set back here, so later reports for
     * this view are ignored.
     */
    private var notifyMissingFile = true

    override fun onError(error: String) {
        if (error == "fileNotFound") {
            if(notifyMissingFile) {
                // When no message has been given yet, nothing is reported and the flag stays set.
                pendingMessage?.let {
                    onAudioFileMissing?.invoke(it)
                    notifyMissingFile = false
                }
            }
        } else {
            SnackbarHelper.make(context, this, resources.getString(R.string.crypto_audio_player_cannot_play)).show()
        }
    }
    private fun tintControls(color:Int){
        playButton.drawable?.setTint(color)
        pauseButton.drawable?.setTint(color)
    }
    fun setData(message: VoiceMessage?) {
        if (message == null)
            return
        // Stored before the path check, so a reattach retries this message even when it cannot be
        // played now.
        pendingMessage = message
        if(message.mStoragePath == null){
            Timber.w("AudioPlayerView can not play, storagePath is null")
            return
        }
        // Path type 4 is played as an encrypted file built from the message's path, name and key;
        // any other type is parsed as a Uri.
        if(message.mPathType == 4){
            playerController?.playFile(EncryptedFile(message.mStoragePath, message.mFileName, message.mKey), false)
        }
        else{
            playerController?.loadUri(Uri.parse(message.mStoragePath), false, false)
        }
    }
    fun setData(audioFile:EncryptedFile){
        playerController?.playFile(audioFile, false)
    }
    fun setPlayerSeekBarColor(colorRes:Int){
        seekBar.progressDrawable = context.getDrawable(colorRes)
    }
    fun setPlaybackControlsColor(color: Int){
        // Takes a color resource id, while tintControls needs the resolved color value.
        this.tintControls(ContextCompat.getColor(context, color))
    }
    fun setPlayerBackgroundColor(backgroundColor:Int){
        playerView.setBackgroundResource(backgroundColor)
    }
    fun createPlayer(){
        playerController = AudioPlayer(context, this)
        // Binds the view's controls to the new ExoPlayer, so the buttons and seek bar drive it.
        playerView.player = (playerController as AudioPlayer).mExoPlayer
        released = false
    }
    fun pause(){
        playerController?.stop()
    }
    fun stop(){
        playerController?.stop()
    }
    fun release(){
        // After this call the view holds no player until createPlayer runs again, which
        // onAttachedToWindow does.
        released = true
        playerController?.let {
            if (it.mExoPlayer != null) {
                it.stop()
                it.mExoPlayer.release()
            }
        }
        playerController = null
    }
    /** The current player; null after release until the view is attached again. */
    val audioPlayer: AudioPlayer? get() = playerController
    val duration:Int get(){
        // ExoPlayer reports milliseconds, so integer division gives whole seconds; for example,
        // 61500 ms gives 61. The result is 0 when there is no player.
        return playerController?.let { it.mExoPlayer.duration.toInt() / 1000 } ?: 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The player made in init is reused on the first attach; a new one is made only after
        // release.
        if(playerController == null || released){
            createPlayer()
        }
        pendingMessage?.let {
            setData(it)
        }
    }

    init {
        inflate(context, R.layout.crypto_audio_view,this)
        playerView = findViewById<View>(R.id.playerView) as PlayerView
        seekBar = playerView.findViewById<View>(R.id.exo_progress) as ExoSeekBar
        if (attrs != null) {
             val typedArray = context.obtainStyledAttributes(attrs, AttrIds.audioPlayerView)
             // Attribute 2, a background drawable, wins over attribute 1, a background resource;
             // -1 means the attribute is absent.
             val backgroundDrawableRes = typedArray.getResourceId(2,-1)
             val backgroundRes = typedArray.getResourceId(1,-1)
             if(backgroundDrawableRes!=-1){
                 background = context.getDrawable(backgroundDrawableRes)
             }
             else if(backgroundRes!=-1){
                 setBackgroundResource(backgroundRes)
             }
             // Attributes 3 and 6 replace the seek bar's progress and thumb drawables; attribute 4
             // hides the button wrapper when false.
             val progressDrawable = typedArray.getResourceId(3, -1)
             val thumbDrawable = typedArray.getResourceId(6, -1)
            if (progressDrawable != -1){
                seekBar.progressDrawable = context.getDrawable(progressDrawable)
            }
            if(thumbDrawable != -1){
                seekBar.thumb = context.getDrawable(thumbDrawable)
            }
             controlsVisible = typedArray.getBoolean(4, true)
             typedArray.recycle()
         }
        playButton = playerView.findViewById(R.id.exo_play)
        pauseButton = playerView.findViewById(R.id.exo_pause)
        createPlayer()
        tintControls(ContextCompat.getColor(context, defaultControlColor))
        if(!controlsVisible){
            playerView.findViewById<View>(R.id.button_wrapper).hideView()
        }
    }

    override fun onDetachedFromWindow() {
        release()
        pause()
        super.onDetachedFromWindow()
    }

    companion object{
        /**
         * Holds a color resource id, not a color value, and is chosen once from the build
         * configuration.
         */
        private val defaultControlColor:Int =  if (NativeBridge.baseBuildConfig.usePrimaryColor) R.color.crypto_primary else R.color.crypto_grey_nobel
    }
}
