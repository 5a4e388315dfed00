/*
 * Builds the live-camera transition scene: it inflates the capture layout, wires the trigger,
 * lens-switch and close controls, and hands itself to helper objects that bind the camera and
 * follow display changes. Those helpers receive this page and can reach its public camera fields.
 * Exit shuts down the single-thread executor and unregisters the display listener before the scene
 * leaves.
 */
package app.camera.preview

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraViewModel
import app.core.FileUtils
import com.biokoda.biocoded.R
import java.util.concurrent.Executors
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.transition.Scene

class CameraCapturePage @JvmOverloads constructor(
    @JvmField val viewModel: CameraViewModel,
    @JvmField val screen: CameraViewModel.CameraScreen.LiveCameraScreen,
    container: ViewGroup,
    inflater: LayoutInflater,
    @JvmField val lifecycleOwner: LifecycleOwner,
    rootView: View = inflater.inflate(R.layout.crypto_camera_page_capture, container, false),
    @JvmField val context: Context = container.context,
) : Scene(container, rootView) {
    @JvmField val previewView = rootView.findViewById<PreviewView>(R.id.camera_preview)
    private val triggerButton = rootView.findViewById<ImageButton>(R.id.camera_trigger)
    private val switchButton = rootView.findViewById<ImageButton>(R.id.camera_switch)
    private val closeButton = rootView.findViewById<ImageView>(R.id.img_close)
    @JvmField var imageCapture: Preview? = null
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: Camera? = null
    @JvmField var cameraSelector: ImageCapture? = null
    @JvmField var displayId: Int = -1
    @JvmField val cameraExecutor = Executors.newSingleThreadExecutor()
    @JvmField val displayManager =
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    @JvmField val displayListener = DisplayRotationListener(this, rootView)

    init {
        triggerButton.setOnClickListener(CaptureOnClickListener(this, rootView))
        // The switch button is shown and given a listener only when screen.canSwitch is true;
        // otherwise it stays hidden and has no click handler.
        if (screen.canSwitch) {
            FileUtils.showView(switchButton)
            switchButton.setOnClickListener { switchCamera() }
        } else {
            FileUtils.hideView(switchButton)
        }

        closeButton.setOnClickListener { viewModel.goBack() }

        // Posting defers binding to the preview view's message queue, so it runs on the main
        // thread after this constructor has finished rather than during it.
        previewView.post(CameraBindRunnable(this))

        // Registration happens now only if the root is already in a window; otherwise it waits for
        // the attach callback. A null handler means display callbacks arrive on the calling
        // thread's looper.
        if (rootView.isAttachedToWindow) {
            displayManager.registerDisplayListener(displayListener, null)
        } else {
            rootView.addOnAttachStateChangeListener(RegisterDisplayOnAttach(rootView, this))
        }

        if (!rootView.isAttachedToWindow) {
            displayManager.unregisterDisplayListener(displayListener)
        } else {
            rootView.addOnAttachStateChangeListener(
                UnregisterDisplayOnDetach(
                    rootView,
                    this
                )
            )
        }
    }

    private fun switchCamera() {
        // Switching only emits an event carrying the current lens and the canSwitch flag; the view
        // model decides the new lens, and this method does not rebind the camera itself.
        viewModel.onEvent(CameraViewModel.CameraEvent.ToggleLensFacing(screen.lensFacing, screen.canSwitch))
    }

    override fun exit() {
        // Shutdown stops the executor from taking new tasks while letting already queued ones
        // finish, and the display listener is dropped before the base scene exit runs.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        super.exit()
    }
}
