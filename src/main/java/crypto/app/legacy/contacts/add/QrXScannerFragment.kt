/*
 * Shows a camera preview that scans QR codes for contact invite links and sends the invite when
 * one is found. Camera permission gates the screen: once it is granted, the preview's display sets
 * the aspect ratio and rotation, and a bind runnable is queued on the camera provider future.
 * Frames go to QrAnalyzer on a single-thread executor, which crops the luminance plane to the
 * framing rectangle and decodes it. A hit reaches the result callback, which detaches the
 * analyzer, checks the text on the main thread, and then either sends the invite and navigates up
 * or reattaches the analyzer. The toolbar offers back navigation and a torch toggle, and taps on
 * the preview request autofocus.
 */
package crypto.app.legacy.contacts.add

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import app.auth.session.AppConfig
import app.core.ServiceProvider
import app.contacts.add.CameraBindRunnable
import app.contacts.add.QrScannerInviteSentHandler
import app.contacts.add.ScannerFramer
import app.ui.base.BaseFragment

import com.biokoda.biocoded.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.greysonparrelli.permiso.Permiso

class QrXScannerFragment : BaseFragment(R.layout.crypto_activity_qr_x_scanner) {

    /**
     * DEFAULT_INT doubles as the ClickActionListener kind for back navigation; kind 1 opens the
     * app's settings page.
     */
    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var mToolbar: Toolbar
    lateinit var mScannerHolder: View
    lateinit var mNoPermissionHolder: View
    lateinit var qrRectangle: View
    lateinit var viewFinder: PreviewView

    /**
     * These stay null until assigned outside this class, and every use goes through a safe call,
     * so taps, menu clicks and display changes before binding do nothing.
     */
    @JvmField var preview: Preview? = null
    @JvmField var imageAnalysis: ImageAnalysis? = null
    @JvmField var camera: Camera? = null

    var lensFacing = CameraSelector.LENS_FACING_BACK

    lateinit var zxingDecoder: ScannerFramer

    /**
     * Posts decode results to the looper of the thread that constructed the fragment, so the text
     * checks and navigation run there rather than on the analysis thread.
     */
    val mainHandler = Handler()

    /**
     * Guards the one-time camera setup in permissionCallback; reset in onViewCreated so a new view
     * binds the camera again.
     */
    var cameraStarted: Boolean = false
    var flashOn = false

    lateinit var cameraExecutor: ExecutorService

    /**
     * Stays -1 until the preview's display is read in permissionCallback, so the listener ignores
     * every change before that.
     */
    var displayId: Int = -1

    val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Only changes to the preview's own display matter; the new rotation is passed to
        // imageAnalysis so frame rotation metadata follows the device.
        override fun onDisplayChanged(displayId: Int) {
            val view = view
            if (view == null || displayId != this@QrXScannerFragment.displayId)
                return
            imageAnalysis?.targetRotation = view.display.rotation
        }
    }

    val displayManager by lazy { requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    override fun createIntentFilter(): IntentFilter? = null

    override fun onAction(action: String, intent: Intent?) = Unit

    override fun onStart() {
        super.onStart()

        // The rationale step is answered at once with no UI, and a denial here leaves the screen.
        Permiso.getInstance().requestPermissions(object : Permiso.IOnPermissionResult {
            override fun onRationaleRequested(callback: Permiso.IOnRationaleProvided, vararg permissions: String) {
                (callback as Permiso.IOnRationaleProvided).onRationaleProvided()
            }

            override fun onPermissionResult(resultSet: Permiso.ResultSet) {
                if (!resultSet.areAllPermissionsGranted()) findNavController().navigateUp()
            }
        }, Manifest.permission.CAMERA)
    }

    override fun onTeardown() = Unit

    override fun checkPermissions() {
        Permiso.getInstance().requestPermissions(permissionCallback, Manifest.permission.CAMERA)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view replaces the executor, so the previous analysis thread is shut down
        // first.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraStarted = false

        qrRectangle = view.findViewById(R.id.qr_rectangle)
        viewFinder = view.findViewById(R.id.view_finder)

        // Every touch is consumed, but focus is requested only on ACTION_UP, so one tap gives one
        // request.
        viewFinder.setOnTouchListener { _, event ->
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener true
            }

            val w = viewFinder.width.toFloat()
            val h = viewFinder.height.toFloat()
            // The factory maps the tap from view pixels onto the preview surface, using the view's
            // current width and height.
            val factory = SurfaceOrientedMeteringPointFactory(w, h)
            val point = factory.createPoint(event.x, event.y)
            camera?.let {
                // Autofocus only, with auto-cancel disabled, so focus stays on the tapped point
                // instead of expiring after the CameraX default duration.
                val action =
                    FocusMeteringAction
                        .Builder(point, FocusMeteringAction.FLAG_AF)
                        .disableAutoCancel()
                        .build()

                it.cameraControl?.startFocusAndMetering(action)
            }

            return@setOnTouchListener true
        }

        mToolbar = view.findViewById(R.id.toolbar)

        (mToolbar.findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.crypto_title_qr_scanner)
        mToolbar.setNavigationOnClickListener(ClickActionListener(DEFAULT_INT, this))
        mToolbar.setOnMenuItemClickListener(menuListener)

        mScannerHolder = view.findViewById(R.id.scannerHolder)
        mNoPermissionHolder = view.findViewById(R.id.missingPermissionHolder)

        // Shown inside the missing-permission panel, this button opens the system settings page
        // where the camera permission can be granted.
        view.findViewById<View>(R.id.openSettings).setOnClickListener(ClickActionListener(1, this))

        // A null handler means callbacks arrive on the looper of the calling thread.
        displayManager.registerDisplayListener(displayListener, null)

        zxingDecoder = ScannerFramer(requireContext(), object : ScannerFramer.ResultCallback {
            override fun onResult(result: Result?) {
                // The analyzer is cleared on the analysis thread before the text is checked. It is
                // set again below when the code fails the checks, so scanning goes on.
                imageAnalysis?.clearAnalyzer()

                // The result arrives on the analysis thread; the checks, getString and navigation
                // run here on the handler's thread.
                mainHandler.post {
                    var sent = false
                    result?.let { result ->
                        result.text?.takeIf {
                            // All three tests must pass: non-empty text, the configured base URL
                            // as prefix, and the invite action string somewhere in it.
                            it.isNotEmpty() && it.startsWith(AppConfig.baseBuildConfig.baseUrl) && it.contains(getString(R.string.crypto_link_action_invite))
                        }?.let {
                            // The id is the decoded last path segment; an empty id drops through
                            // to reattaching the analyzer.
                            Uri.parse(it)?.let { uri ->
                                Uri.decode(uri.lastPathSegment).takeIf { it.isNotEmpty() }
                                    ?.let { id ->
                                        ServiceProvider.getInviteSender()
                                            .send(id, QrScannerInviteSentHandler(this@QrXScannerFragment))
                                        sent = true
                                        findNavController().navigateUp()
                                    }
                            }
                        }
                    }
                    // If any check fails at any step, the same executor gets a fresh QrAnalyzer
                    // and scanning resumes.
                    if (!sent) imageAnalysis?.setAnalyzer(cameraExecutor, QrAnalyzer(zxingDecoder))
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateQrRectangle()
    }

    override fun onDestroy() {
        super.onDestroy()

        cameraExecutor.shutdown()

        displayManager.unregisterDisplayListener(displayListener)

        cameraStarted = false
    }

    /**
     * Sizes and places the overlay view to the decoder's framing rectangle in screen pixels, then
     * makes it visible; QrAnalyzer scales the same rectangle into image coordinates.
     */
    fun updateQrRectangle() {
        qrRectangle.layoutParams = ((qrRectangle.layoutParams as FrameLayout.LayoutParams).apply {
            height = zxingDecoder.getFramingRect().height()
            width = zxingDecoder.getFramingRect().width()
            topMargin = zxingDecoder.getFramingRect().top
            marginStart = zxingDecoder.getFramingRect().left
        })
        qrRectangle.visibility = View.VISIBLE
    }

    /**
     * Dispatches on kind; target is cast to the fragment only when a click arrives, and kinds
     * other than DEFAULT_INT and 1 do nothing.
     */
    private class ClickActionListener(private val kind: Int, val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                DEFAULT_INT -> (target as QrXScannerFragment).findNavController().navigateUp()

                1 -> {
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        addCategory(Intent.CATEGORY_DEFAULT)
                        // The package: URI makes the settings screen open on this app's own
                        // details page.
                        data = Uri.parse("package:${(target as QrXScannerFragment).activity?.packageName}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }.let { intent -> (target as QrXScannerFragment).startActivity(intent) }
                }
            }
        }
    }

    val menuListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.menu_flash -> {
                // The icon and title flip even when no torch is available, so the menu shows the
                // requested state.
                flashOn = !flashOn

                val title: Int

                if (flashOn) {
                    it.setIcon(R.drawable.crypto_ic_flash_on)
                    title = R.string.crypto_action_flash_on
                } else {
                    it.setIcon(R.drawable.crypto_ic_flash_off)
                    title = R.string.crypto_action_flash_off
                }

                it.setTitle(title)

                // The torch is changed only with a bound camera that reports a flash unit;
                // otherwise only the menu item changes.
                if (camera?.cameraInfo?.hasFlashUnit() == true) {
                    camera?.cameraControl?.enableTorch(flashOn)
                }

                true
            }

            else -> false
        }
    }

    val permissionCallback = object : Permiso.IOnPermissionResult {
        override fun onRationaleRequested(callback: Permiso.IOnRationaleProvided, vararg permissions: String) {
            (callback as Permiso.IOnRationaleProvided).onRationaleProvided()
        }

        // A grant swaps the missing-permission panel for the scanner; a denial does the reverse.
        override fun onPermissionResult(resultSet: Permiso.ResultSet) {
            if (resultSet.areAllPermissionsGranted()) {
                mNoPermissionHolder.visibility = View.GONE
                mScannerHolder.visibility = View.VISIBLE

                // Posting waits until the preview view is attached and laid out, so its display
                // and size are available.
                viewFinder.post {
                    displayId = viewFinder.display.displayId

                    // This runs on every grant, so the overlay is re-placed even when the camera
                    // is already running.
                    updateQrRectangle()

                    // Set up the camera only once
                    if (!cameraStarted) {

                        cameraStarted = true

                        mToolbar.inflateMenu(R.menu.crypto_qr_scanner)

                        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }

                        val width = metrics.widthPixels
                        val height = metrics.heightPixels

                        // Long side over short side, independent of orientation: for a 1080 by
                        // 2340 screen, 2340 / 1080 ≈ 2.167.
                        val previewRatio = max(width, height).toDouble() / min(width, height).toDouble()

                        val ANALYZER = 1.7777777777777777
                        val PREVIEW = 1.3333333333333333

                        val analyzerDiff = abs(previewRatio - ANALYZER)
                        val previewDiff = abs(previewRatio - PREVIEW)
                        // The closer standard ratio wins, with ties going to 4:3; for 2.167 the
                        // gaps are 0.389 to 16:9 and 0.833 to 4:3, so 16:9 is chosen.
                        val aspectRatio = if (previewDiff <= analyzerDiff) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9

                        val rotation = viewFinder.display.rotation

                        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

                        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

                        // The runnable receives this fragment with the chosen ratio, rotation and
                        // selector and runs on the main executor once the provider is ready.
                        cameraProviderFuture.addListener(
                            CameraBindRunnable(this@QrXScannerFragment, cameraProviderFuture, aspectRatio, rotation, cameraSelector),
                            ContextCompat.getMainExecutor(requireContext())
                        )
                    }
                }
            } else {
                mNoPermissionHolder.visibility = View.VISIBLE
                mScannerHolder.visibility = View.GONE
            }
        }
    }

    /**
     * Runs on the analysis executor for each frame and closes each frame after a normal decode
     * attempt, so the next one can be delivered.
     */
    class QrAnalyzer(private val zxingDecoder: ScannerFramer) : ImageAnalysis.Analyzer {
        override fun analyze(image: ImageProxy) {
            // Plane 0 holds the luminance values; rewind makes the copy start at the buffer's
            // beginning.
            val buffer = image.planes[0].buffer
            buffer.rewind()
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            val w = image.width
            val h = image.height
            val currentTime = System.nanoTime()
            // Scale the framing rect from screen to image coordinates once and cache it
            val rect: Rect? = synchronized(zxingDecoder) {
                // The scaled rectangle is built on the first frame that finds no cached one and is
                // reused afterwards; with no framing rect the frame is skipped.
                if (zxingDecoder.previewRect == null) {
                    val framingRect = zxingDecoder.getFramingRect() ?: return@synchronized null
                    val previewRect = Rect(framingRect)
                    val cameraResolution = Point(w, h)
                    val screenResolution = zxingDecoder.screenSize
                    // Integer multiply before divide keeps precision: a left edge of 270 on a
                    // 1080-wide screen with a 640-wide image gives 270 * 640 / 1080 = 160.
                    previewRect.left = previewRect.left * cameraResolution.x / screenResolution.x
                    previewRect.right = previewRect.right * cameraResolution.x / screenResolution.x
                    previewRect.top = previewRect.top * cameraResolution.y / screenResolution.y
                    previewRect.bottom = previewRect.bottom * cameraResolution.y / screenResolution.y
                    zxingDecoder.previewRect = previewRect
                }
                zxingDecoder.previewRect
            }
            val source = rect?.let {
                // rowStride is the data width, so row padding is skipped, and only the cropped
                // rectangle is binarized.
                PlanarYUVLuminanceSource(data, image.planes[0].rowStride, h, it.left, it.top, it.width(), it.height(), false)
            }
            var rawResult: Result? = null
            if (source != null) {
                val bitmap = BinaryBitmap(HybridBinarizer(source))
                try {
                    rawResult = zxingDecoder.decoder.decodeWithState(bitmap)
                } catch (e: NotFoundException) {
                    // No code in this frame
                } finally {
                    // The decoder is reset after every attempt, found or not, so no state carries
                    // into the next frame.
                    zxingDecoder.decoder.reset()
                }
            }
            if (rawResult != null) {
                val now = System.nanoTime()
                TimeUnit.NANOSECONDS.toMillis(now - currentTime)
                zxingDecoder.resultCallback.onResult(rawResult)
            }
            image.close()
        }
    }
}
