package app.conference.video

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Decodes the received video of one conference index onto the surface of its cube. Packets are
 * queued with [offer] and decoded one at a time, in arrival order, by [decodePacket].
 * Frames are decoded only while the user's video is on ([batchMode]) and a surface is attached
 * ([batchReady]); otherwise the codec is released.
 */
@OptIn(ObsoleteCoroutinesApi::class)
abstract class BaseVideoRenderer(val index: Int, val scope: CoroutineScope) {
    @Volatile
    var codec: MediaCodec? = null
    val codecConfigured = AtomicBoolean(false)
    val batchMode = AtomicBoolean(true)
    val batchReady = AtomicBoolean(false)
    val bufferInfo = MediaCodec.BufferInfo()

    @Volatile
    var surface: Surface? = null
    @Volatile
    private var onSizeChanged: ((Int, Int) -> Unit)? = null

    private val packets = scope.actor<EncoderEvent>(capacity = Channel.UNLIMITED) {
        ReceivedPacketsCollector(this@BaseVideoRenderer)(this)
        release()
        surface?.release()
        surface = null
    }

    abstract suspend fun decodePacket(encoderEvent: EncoderEvent)

    /** Clears the cached stream configuration, so the next keyframe configures a new codec. */
    abstract fun reset()

    fun offer(encoderEvent: EncoderEvent): Boolean = packets.trySend(encoderEvent).isSuccess

    fun attachSurface(surfaceTexture: SurfaceTexture, onSizeChanged: (Int, Int) -> Unit) {
        this.onSizeChanged = onSizeChanged
        val previous = surface
        surface = Surface(surfaceTexture)
        previous?.release()
        batchReady.set(true)
    }

    /** The codec rendering into the old surface is released before the next frame. */
    fun detachSurface() {
        batchReady.set(false)
        offer(EncoderEvent.Idle.INSTANCE)
        val previous = surface
        surface = null
        previous?.release()
        onSizeChanged = null
    }

    /** Reports the decoded frame size to the view, which fits its texture to it. */
    open fun onOutputFormat(format: MediaFormat) {
        val width = format.getInteger(MediaFormat.KEY_WIDTH)
        val height = format.getInteger(MediaFormat.KEY_HEIGHT)
        onSizeChanged?.invoke(width, height)
    }

    fun release() {
        codecConfigured.set(false)
        codec?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                Timber.w(e, "Error stopping decoder %d", index)
            }
            it.release()
        }
        codec = null
        reset()
    }

    /** Ends the decode loop; the codec is released once the queued packets are done. */
    fun close() {
        packets.close()
    }
}
