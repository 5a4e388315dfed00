package app.conference.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Receives the video of a conference: keeps one renderer per active conference index, subscribes
 * and unsubscribes the indexes, hands the cubes' surfaces to their renderers and pulls the received
 * frames ([pollFrame]) while any index is active. [RendererEvent]s are handled one at a time in the
 * order they were dispatched; [RendererEvent.Idle] ends the call's video.
 */
@OptIn(ObsoleteCoroutinesApi::class)
abstract class ActionDispatcher<T : BaseVideoRenderer>(val scope: CoroutineScope) {
    private val surfaces = HashMap<Int, RendererEvent.SurfaceAvailable>()
    private val videoOff = HashSet<Int>()
    private var pollJob: Job? = null

    private val events = scope.actor<RendererEvent>(capacity = Channel.UNLIMITED) {
        for (event in channel) {
            handle(event)
        }
    }

    abstract suspend fun createRenderer(confIndex: Int): T

    /** Native subscription of the index's video; returns the native result code. */
    abstract fun subscribe(confIndex: Int): Int

    abstract fun unsubscribe(confIndex: Int): Int

    abstract fun onRendererRemoved(confIndex: Int)

    abstract fun getVideoRenderers(): ConcurrentHashMap<Int, T>

    /** Delivers one received frame to its renderer; false ends the polling. */
    abstract suspend fun pollFrame(): Boolean

    fun dispatch(event: RendererEvent) {
        events.trySend(event)
    }

    fun offer(event: RendererEvent): Boolean = events.trySend(event).isSuccess

    private suspend fun handle(event: RendererEvent) {
        val renderers = getVideoRenderers()
        when (event) {
            is RendererEvent.ActiveIndexesChanged -> {
                val active = event.activeConfIndexes.filter { it != -1 }.toSet()
                for (confIndex in renderers.keys.toList()) {
                    if (confIndex !in active) removeRenderer(confIndex)
                }
                for (confIndex in active) {
                    if (!renderers.containsKey(confIndex)) {
                        subscribe(confIndex)
                        val renderer = createRenderer(confIndex)
                        renderer.batchMode.set(confIndex !in videoOff)
                        surfaces[confIndex]?.let { renderer.attachSurface(it.surfaceTexture, it.onSizeChanged) }
                        renderers[confIndex] = renderer
                    }
                }
                if (renderers.isEmpty()) {
                    pollJob?.cancel()
                    pollJob = null
                }
                if (renderers.isNotEmpty() && pollJob?.isActive != true) {
                    pollJob = scope.launch(Dispatchers.IO) {
                        while (isActive && pollFrame()) {
                        }
                    }
                }
            }
            // The user of this index turned the video off: its codec is released.
            is RendererEvent.ChannelChanged -> {
                videoOff.add(event.channel)
                renderers[event.channel]?.let {
                    it.batchMode.set(false)
                    it.offer(EncoderEvent.Idle.INSTANCE)
                }
            }
            // The user of this index shows video: frames are decoded again.
            is RendererEvent.FrameRateChanged -> {
                videoOff.remove(event.rate)
                renderers[event.rate]?.batchMode?.set(true)
            }
            is RendererEvent.SurfaceAvailable -> {
                surfaces[event.index] = event
                renderers[event.index]?.attachSurface(event.surfaceTexture, event.onSizeChanged)
            }
            is RendererEvent.SurfaceDestroyed -> {
                surfaces.remove(event.index)
                renderers[event.index]?.detachSurface()
            }
            is RendererEvent.Idle -> {
                for (confIndex in renderers.keys.toList()) removeRenderer(confIndex)
                surfaces.clear()
                videoOff.clear()
                pollJob?.cancel()
                pollJob = null
            }
        }
    }

    private fun removeRenderer(confIndex: Int) {
        unsubscribe(confIndex)
        getVideoRenderers().remove(confIndex)?.close()
        onRendererRemoved(confIndex)
    }
}
