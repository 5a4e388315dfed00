/*
 * Drives the outgoing camera video for a conference: startCamera binds a CameraX Preview to the
 * lifecycle owner and hands it to an OpenGLPreviewPublisher, which encodes and publishes the
 * frames. On-screen preview surfaces arrive as ConferenceCallStore.surfaceEvent values, and the
 * latest one is cached so it can be attached whenever a renderer exists. A destroyed surface is
 * detached asynchronously. A display listener rebuilds the encoder output when the tracked display
 * rotates. startCamera ends any screen share, and stopCamera only unbinds and releases the
 * renderer after a start that got a working encoder.
 */
package app.conference

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.view.Surface
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.common.util.concurrent.ListenableFuture
import app.camera.logo.CameraFacing
import app.conference.video.AsyncVideoEncoder
import app.conference.video.DetachSurfaceResolver
import app.conference.video.OpenGLPreviewPublisher
import app.conference.video.PresetSizes
import app.conference.video.Rotation
import app.conference.video.SurfaceReleaseRunnable
import app.conference.video.VideoFramePublisher
import androidx.concurrent.futures.CallbackToFutureAdapter
import timber.log.Timber

class CameraStreamController(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
) {
  @delegate:SuppressLint("ServiceCast")
  val projectionManager by lazy {
    context.getSystemService(
        Context.MEDIA_PROJECTION_SERVICE
    ) as MediaProjectionManager?
  }
  /**
   * Reassigned in startCamera, so the display listener is registered and unregistered on whichever
   * instance is current.
   */
  var displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

  var lensFacing: Int = CameraSelector.LENS_FACING_FRONT

  /**
   * Stays -1 until startCamera receives an id; display changes are only acted on when they match
   * this value.
   */
  private var displayId: Int = -1
  private var camera: Camera? = null
  lateinit var encoderPreview: Preview
  private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
  var cameraRenderer: OpenGLPreviewPublisher? = null
  var screenRenderer: AsyncVideoEncoder? = null
  var mediaProjection: MediaProjection? = null
  /**
   * Set only after the encoder was created; stopCamera returns early while this is false.
   */
  private var cameraRunning: Boolean = false
  @JvmField var screenSharing = false
  var virtualDisplay: VirtualDisplay? = null
  var orientationSet: Boolean = false
  /**
   * Holds the latest surface event so startCamera can attach a surface that was created before the
   * renderer existed.
   */
  private var surfaceState: ConferenceCallStore.VideoSurfaceEvent? = null
  /**
   * Lets stopCamera unregister the display listener only after startCamera has registered it.
   */
  private var displayListening = false
  /**
   * Runs for each surface event: created and resized surfaces are attached to the current
   * renderer, if there is one, with their size and rotation.
   */
  private val surfaceObserver =
      Observer<ConferenceCallStore.VideoSurfaceEvent?> {
        surfaceState = it
        when (it) {
          is ConferenceCallStore.VideoSurfaceEvent.SurfaceCreated -> {
            cameraRenderer?.attachPreviewSurface(it.surface, it.width, it.height, it.rotation)
          }

          is ConferenceCallStore.VideoSurfaceEvent.SurfaceSizeChangedEvent -> {
            cameraRenderer?.attachPreviewSurface(it.surface, it.width, it.height, it.rotation)
          }

          is ConferenceCallStore.VideoSurfaceEvent.SurfaceDestroyedEvent -> {
            // Detaching finishes asynchronously, and the surface and texture are released on the
            // main thread only after the detach future completes, so the renderer is already
            // detached when they are released.
            cameraRenderer?.let { publisher ->
              if (publisher.previewAttached) {
                // Detach the preview from the renderer, then release the surface on the main thread
                val detached = CallbackToFutureAdapter.getFuture(DetachSurfaceResolver(publisher.renderer))
                detached.addListener(
                    SurfaceReleaseRunnable(it.surface, it.texture),
                    ContextCompat.getMainExecutor(publisher.context)
                )
                // Cleared at once, before the detach completes, so a repeated destroyed event does
                // not schedule a second detach.
                publisher.previewAttached = false
              }
            }
          }

          else -> {}
        }
      }

  /**
   * When the projection stops, screen sharing is torn down only if the muted value is true.
   */
  val projectionCallback = object : MediaProjection.Callback() {
    override fun onStop() {
      if (ConferenceCallStore.muted.value == true) {
        stopScreenSharing()
      }
      super.onStop()
    }
  }

  private val displayListener = @SuppressLint("RestrictedApi") object: DisplayManager.DisplayListener {
    override fun onDisplayAdded(addedDisplayId: Int) {
    }

    override fun onDisplayRemoved(removedDisplayId: Int) {
    }

    // Only changes to the tracked display matter, and only while a renderer exists; a display that
    // can't be found counts as ROTATION_0.
    override fun onDisplayChanged(changedDisplayId: Int) {
      val publisher = cameraRenderer
      if (changedDisplayId == displayId && publisher != null) {
        val display = displayManager.getDisplay(changedDisplayId)

        val rotation = display?.rotation ?: Surface.ROTATION_0

        publisher.orientation = rotation
        // The codec is started only when a new encoder was created, but the encoder surface is
        // reattached with the new rotation in both cases.
        if (publisher.createEncoder()) {
          publisher.codec.start()
        }

        publisher.renderer.attachOutputSurface(
            publisher.getEncoderSurface(),
            publisher.resolution,
            publisher.rotationToDegrees(rotation)
        )
      }
    }
  }

  /**
   * A null displayId keeps the previously tracked id and makes the preview use ROTATION_0. All
   * binding happens in the provider future's listener, which runs on the main executor.
   */
  fun startCamera(displayId: Int?) {
    if (displayId != null) {
      this.displayId = displayId
    }
    cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    val rotation = displayId?.let {
      val display = displayManager.getDisplay(it)
      display.rotation
    } ?: Surface.ROTATION_0

    cameraProviderFuture.addListener(
        {
          // The listener only runs once the future has completed, so get() does not block here.
          val cameraProvider = cameraProviderFuture.get()
          // Upright rotations get a portrait target: ROTATION_0 or ROTATION_180 gives
          // portrait360x480, while ROTATION_90 or ROTATION_270 gives landscape480x360.
          val previewSize = when (rotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
              PresetSizes.portrait360x480
            }

            else -> {
              PresetSizes.landscape480x360
            }
          }

          lensFacing =
              CameraFacing.resolveFacing(lensFacing) ?: lensFacing
          val cameraSelector: CameraSelector = CameraSelector.Builder().requireLensFacing(
              lensFacing
          ).build()
          encoderPreview = Preview.Builder()
              .setTargetResolution(
                  previewSize
              )
              .setTargetRotation(rotation)
              .build()

          // Unbinding everything first leaves encoderPreview as the only use case bound to the
          // lifecycle.
          cameraProvider.unbindAll()
          displayManager.registerDisplayListener(displayListener, null)
          displayListening = true
          camera = cameraProvider.bindToLifecycle(
              lifecycleOwner,
              cameraSelector,
              encoderPreview
          )

          // Any previous renderer is stopped before it is replaced; the new one is always given
          // the portrait size, whatever size the preview targets.
          cameraRenderer?.stop()
          cameraRenderer = OpenGLPreviewPublisher(
              context,
              PresetSizes.portrait360x480,
              rotation,
              196_608,
              VideoFramePublisher(Rotation.ROTATION_0),
              encoderPreview,
          )
          // Everything below runs only if the encoder could be created; otherwise cameraRunning
          // stays false and stopCamera skips unbinding.
          if (cameraRenderer?.createEncoder() == true) {
            cameraRenderer?.start()

            // Only the front lens is mirrored.
            cameraRenderer?.renderer?.mirrored = lensFacing == CameraSelector.LENS_FACING_FRONT

            Timber.e("start camera stream")
            stopScreenSharing()

            // Any lens other than the back one is reported as FRONT.
            ConferenceCallStore.torchMode.postValue(
                if (lensFacing != CameraSelector.LENS_FACING_BACK) {
                  CameraMode.FRONT
                } else {
                  CameraMode.BACK
                }
            )

            ConferenceCallStore.surfaceEvent.observe(lifecycleOwner, surfaceObserver)
            cameraRenderer?.startPublishing()
            // Replays the cached surface event so that a surface which already exists gets
            // attached to the new renderer.
            when (val it = surfaceState) {
              is ConferenceCallStore.VideoSurfaceEvent.SurfaceCreated -> {
                cameraRenderer?.attachPreviewSurface(it.surface, it.width, it.height, it.rotation)
              }

              is ConferenceCallStore.VideoSurfaceEvent.SurfaceSizeChangedEvent -> {
                cameraRenderer?.attachPreviewSurface(it.surface, it.width, it.height, it.rotation)
              }

              else -> {}
            }
            cameraRunning = true
          }
        }, ContextCompat.getMainExecutor(context)
    )
  }

  /**
   * The surface observer and the display listener are removed even when the camera never got
   * running.
   */
  fun stopCamera() {
    ConferenceCallStore.surfaceEvent.removeObserver(surfaceObserver)
    if (displayListening) {
      displayListening = false
      displayManager.unregisterDisplayListener(displayListener)
    }

    Timber.e("stop camera stream")

    if (!cameraRunning) return

    // The future has already completed here, because cameraRunning is only set inside its
    // listener.
    cameraProviderFuture.get().unbind(encoderPreview)
    camera = null

    // Unlike postValue, setValue must be called on the main thread.
    ConferenceCallStore.torchMode.setValue(
        CameraMode.OFF
    )

    cameraRenderer?.stop()
    cameraRenderer = null
    cameraRunning = false
  }

  fun stopScreenSharing() {
    Timber.e("stop screen sharing")

    // Does nothing unless a share is active; otherwise it clears muted, stops the projection and
    // the screen renderer, and releases the virtual display.
    if (!screenSharing) return
    ConferenceCallStore.muted.setValue(false)
    screenSharing = false
    mediaProjection?.stop()
    screenRenderer?.stop()

    screenRenderer = null
    virtualDisplay?.release()
    virtualDisplay = null
  }
}
