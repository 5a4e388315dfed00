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

class CameraStreamController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) {
  @SuppressLint("ServiceCast")
  private val projectionManager by lazy {
    context.getSystemService(
        Context.MEDIA_PROJECTION_SERVICE
    ) as MediaProjectionManager?
  }
  private var displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

  enum class CameraMode { OFF, FRONT, BACK }
  private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT

  private var displayId: Int = -1
  private var camera: Camera? = null
  lateinit var encoderPreview: Preview
  private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
  private var cameraRenderer: OpenGLPreviewPublisher? = null
  private var screenRenderer: AsyncVideoEncoder? = null
  private var mediaProjection: MediaProjection? = null
  private var cameraRunning: Boolean = false
  private var screenSharing = false
  private var virtualDisplay: VirtualDisplay? = null
  private var orientationSet: Boolean = false
  private var surfaceState: ConferenceCallStore.VideoSurfaceEvent? = null
  private var displayListening = false
  private val surfaceObserver =
      Observer<ConferenceCallStore.VideoSurfaceEvent> {
        surfaceState = it
        when (it) {
          is ConferenceCallStore.VideoSurfaceEvent.SurfaceCreated -> {
            cameraRenderer?.setPreviewSurface(it.surface, it.width, it.height, it.rotation)
          }

          is ConferenceCallStore.VideoSurfaceEvent.SurfaceSizeChangedEvent -> {
            cameraRenderer?.setPreviewSurface(it.surface, it.width, it.height, it.rotation)
          }

          is ConferenceCallStore.VideoSurfaceEvent.SurfaceDestroyedEvent -> {
            cameraRenderer?.let { publisher ->
              if (publisher.previewAttached) {
                // Detach the preview from the renderer, then release the surface on the main thread
                val detached = CallbackToFutureAdapter.getFuture(DetachSurfaceResolver(publisher.glRenderer))
                detached.addListener(
                    SurfaceReleaseRunnable(it.surface, it.texture),
                    ContextCompat.getMainExecutor(publisher.context)
                )
                publisher.previewAttached = false
              }
            }
          }

          else -> {}
        }
      }

  private val projectionCallback = object : MediaProjection.Callback() {
    override fun onStop() {
      if (ConferenceCallStore.videoSharingState.value == true) {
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

    override fun onDisplayChanged(changedDisplayId: Int) {
      val publisher = cameraRenderer
      if (changedDisplayId == displayId && publisher != null) {
        val display = displayManager.getDisplay(changedDisplayId)

        val rotation = display?.rotation ?: Surface.ROTATION_0

        publisher.displayRotation = rotation
        if (publisher.isReady()) {
          publisher.encoder.start()
        }

        publisher.glRenderer.configure(
            publisher.encoderSurface(),
            publisher.videoSize,
            publisher.textureRotation(rotation)
        )
      }
    }
  }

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
          val cameraProvider = cameraProviderFuture.get()
          val previewSize = when (rotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
              PresetSizes.portrait360x480
            }

            else -> {
              PresetSizes.landscape480x360
            }
          }

          lensFacing =
              CameraFacing.resolveLensFacing(lensFacing) ?: lensFacing
          val cameraSelector: CameraSelector = CameraSelector.Builder().requireLensFacing(
              lensFacing
          ).build()
          encoderPreview = Preview.Builder()
              .setTargetResolution(
                  previewSize
              )
              .setTargetRotation(rotation)
              .build()

          cameraProvider.unbindAll()
          displayManager.registerDisplayListener(displayListener, null)
          displayListening = true
          camera = cameraProvider.bindToLifecycle(
              lifecycleOwner,
              cameraSelector,
              encoderPreview
          )

          cameraRenderer = OpenGLPreviewPublisher(
              context,
              PresetSizes.portrait360x480,
              rotation,
              196_608,
              VideoFramePublisher(Rotation.ROTATION_0),
              encoderPreview,
          )
          if (cameraRenderer?.isReady() == true) {
            cameraRenderer?.start()

            cameraRenderer?.glRenderer?.frontFacing = lensFacing == CameraSelector.LENS_FACING_FRONT

            Logger3.e("start camera stream")
            stopScreenSharing()

            ConferenceCallStore.cameraMode.postValue(
                if (lensFacing != CameraSelector.LENS_FACING_BACK) {
                  CameraMode.FRONT
                } else {
                  CameraMode.BACK
                }
            )

            ConferenceCallStore.surfaceEvent.observe(lifecycleOwner, surfaceObserver)
            cameraRenderer?.startPublishing()
            when (val it = surfaceState) {
              is ConferenceCallStore.VideoSurfaceEvent.SurfaceCreated -> {
                cameraRenderer?.setPreviewSurface(it.surface, it.width, it.height, it.rotation)
              }

              is ConferenceCallStore.VideoSurfaceEvent.SurfaceSizeChangedEvent -> {
                cameraRenderer?.setPreviewSurface(it.surface, it.width, it.height, it.rotation)
              }

              else -> {}
            }
            cameraRunning = true
          }
        }, ContextCompat.getMainExecutor(context)
    )
  }

  fun stopCamera() {
    ConferenceCallStore.surfaceEvent.removeObserver(surfaceObserver)
    if (displayListening) {
      displayListening = false
      displayManager.unregisterDisplayListener(displayListener)
    }

    Logger3.e("stop camera stream")

    if (!cameraRunning) return

    ConferenceCallStore.cameraMode.setValue(
        CameraMode.OFF
    )

    cameraRenderer?.stop()
    cameraRenderer = null
    cameraRunning = false
  }

  fun stopScreenSharing() {
    Logger3.e("stop screen sharing")

    if (!screenSharing) return
    ConferenceCallStore.videoSharingState.setValue(false)
    screenSharing = false
    mediaProjection?.stop()
    screenRenderer?.stop()

    screenRenderer = null
    virtualDisplay?.release()
    virtualDisplay = null
  }
}
