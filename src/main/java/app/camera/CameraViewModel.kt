/*
 * Drives a camera flow (live preview, capture, preview, crop, edit, draw, send) as a one-way event
 * loop. The UI calls onEvent with a CameraEvent. Each branch either maps it straight to a
 * CameraResult or launches a coroutine that does decoding and file I/O on Dispatchers.IO and then
 * reports back. Results that change the screen go through updateState, which rebuilds state and
 * mirrors it into stateLiveData. Results that close the camera or hand off a saved file go through
 * emitEffect into effects. Both write LiveData values, so they are called from the main thread,
 * which is where viewModelScope coroutines resume after each withContext.
 */
package app.camera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageProxy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.FileUtils
import app.core.ServiceProvider
import app.ui.base2.ApplicationViewModel
import app.storage.DetachableByteArrayOutputStream
import app.data.model.EncryptedFile
import app.camera.logo.CameraFacing
import app.camera.logo.SingleLiveEvent
import java.io.FileOutputStream
import java.io.IOException
import java.io.ByteArrayOutputStream
import jpegkit.Jpeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CameraViewModel(application: Application) :
    ApplicationViewModel<CameraViewModel.CameraEvent, CameraViewModel.CameraResult>(application) {
    /**
     * Chooses what follows a capture: true opens the crop screen, false opens the preview.
     * StartLiveCamera also reads it to pick the first lens.
     */
    @JvmField var useFrontCamera = false

    @JvmField val stateLiveData = MutableLiveData<CameraState>()
    @JvmField val effects = SingleLiveEvent<ViewEffect>()

    /**
     * The single source of truth for the screen. Only updateState assigns it, and each assignment
     * is published to stateLiveData right after.
     */
    var state: CameraState = CameraState()

    /**
     * Only Dismiss and SendPicture produce an effect; any other result passed here is dropped
     * without touching state.
     */
    fun emitEffect(result: CameraResult) {
        when (result) {
            is CameraResult.Dismiss -> {
                effects.value = ViewEffect.CloseEffect
            }
            is CameraResult.SendPicture -> {
                effects.value = ViewEffect.SendPicture(result.file, result.orientation)
            }
            else -> {}
        }
    }

    /**
     * Decodes the JPEG to a Bitmap and re-encodes it at quality 100, returning the new bytes. If
     * compress reports failure, the original bytes are returned instead. If decoding yields null,
     * the compress call throws, the catch logs it, and the original bytes are returned.
     */
    suspend fun fixJpegExifRotation(jpeg: Jpeg) = withContext(Dispatchers.IO) {
        try {
            val bmp = BitmapFactory.decodeByteArray(jpeg.jpegBytes, 0, jpeg.jpegBytes.count())
            val bos = ByteArrayOutputStream()
            val success = bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            val outArray = if (success) bos.toByteArray() else jpeg.jpegBytes
            bmp.recycle()
            outArray
        } catch (ex: Exception) {
            Timber.e(ex)
            jpeg.jpegBytes
        }
    }

    /**
     * Branches that end in return never reach the updateState call at the bottom. They either emit
     * an effect or call updateState later from their own coroutine. Every other branch yields a
     * result that updateState applies at once.
     */
    override fun onEvent(event: CameraEvent) {
        val result = when (event) {
            is CameraEvent.ReportError -> CameraResult.ShowErrorResult
            is CameraEvent.ImageCaptured -> {
                // For a JPEG capture, CameraX puts the compressed bytes in the first plane; a
                // proxy with no planes closes the camera.
                val imageBuffer = event.image.planes.firstOrNull()?.buffer
                val exifOrientation = event.image.imageInfo.rotationDegrees

                if (imageBuffer == null) {
                    emitEffect(CameraResult.Dismiss)
                    return
                } else {
                    // Rewinding first means the copy starts at position 0 and takes the whole
                    // buffer. The copy is made before launching, so the coroutine works on its own
                    // array rather than the proxy's buffer.
                    imageBuffer.rewind()
                    val imageData = ByteArray(imageBuffer.remaining())
                    imageBuffer.get(imageData)
                    viewModelScope.launch {
                        val rotatedImage = withContext(Dispatchers.IO) {
                            // A null result, after the cast, counts as a failed capture.
                            JpegRotateTask(
                                imageData,
                                event.lensFacing,
                                event.screenOrientation,
                                exifOrientation,
                                null
                            ).invokeSuspend(Unit) as CapturedData?
                        }

                        if (rotatedImage == null) {
                            // CaptureFailedResult falls into updateState's else branch, so the
                            // current screen stays as it is and is published again.
                            updateState(CameraResult.CaptureFailedResult)
                            return@launch
                        }

                        // Front camera: open the crop screen
                        if (useFrontCamera) {
                            viewModelScope.launch {
                                // The crop screen needs a Bitmap, so the rotated JPEG is decoded
                                // off the main thread before the state changes.
                                val bitmap = withContext(Dispatchers.IO) {
                                    BitmapFactory.decodeByteArray(rotatedImage.jpeg.jpegBytes, 0, rotatedImage.jpeg.jpegBytes.count())
                                }

                                updateState(CameraResult.CropMode(rotatedImage, bitmap))
                            }
                        } else if (!useFrontCamera) {
                            updateState(
                                CameraResult.PreviewImage(
                                    event.lensFacing,
                                    rotatedImage
                                )
                            )
                        }
                    }
                    return
                }
            }
            is CameraEvent.StartLiveCamera -> {
                val lensFacing =
                    if (useFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                // Whether a lens switch is offered comes from the device, not from the lens that
                // was requested.
                val availableCamera = CameraFacing.hasBothFacings

                // A null facing means the requested lens cannot be used, and the result is treated
                // as a failed capture.
                val selectedLensFacing = CameraFacing.resolveFacing(lensFacing)
                if (selectedLensFacing == null) {
                    CameraResult.CaptureFailedResult
                } else {
                    CameraResult.LiveCamera(selectedLensFacing, availableCamera)
                }
            }
            is CameraEvent.Cancel,
            is CameraEvent.Back,
            -> {
                emitEffect(CameraResult.Dismiss)
                return
            }
            is CameraEvent.RetryCapture -> {
                CameraResult.ShowLoading
            }
            is CameraEvent.ShowLiveCamera -> {
                val hasBothFacing = CameraFacing.hasBothFacings
                CameraResult.LiveCamera(event.lensFacing, hasBothFacing)
            }
            is CameraEvent.ToggleLensFacing -> {
                // Flips the lens, for example BACK becomes FRONT; any other value, including
                // FRONT, becomes BACK. canSwitch is passed through unchanged.
                val lensFacing =
                    if (event.currentLensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK

                CameraResult.LiveCamera(lensFacing, event.canSwitch)
            }
            is CameraEvent.Discard -> {
                emitEffect(CameraResult.Dismiss)
                return
            }
            is CameraEvent.SendPicture -> {
                viewModelScope.launch {
                    // The file is created before any bytes are written. If writing fails, no
                    // effect is emitted and the screen stays where it was.
                    val file = withContext(Dispatchers.IO) {
                        ServiceProvider.getStorageUseCase().storageCleaner.createImageFile()
                    }

                    val data = fixJpegExifRotation(event.capturedData.jpeg)
                    if (writeImage(file, data)) {
                        // The orientation handed on is always 0.
                        val result = CameraResult.SendPicture(file, 0)
                        emitEffect(result)
                    }
                }
                return
            }
            is CameraEvent.SendBitmap -> {
                viewModelScope.launch {
                    val file = withContext(Dispatchers.IO) {
                        ServiceProvider.getStorageUseCase().storageCleaner.createImageFile()
                    }

                    // On success writeImage recycles event.bitmap, so the sender must not use it
                    // again.
                    if (writeImage(file, event.bitmap)) {
                        val result = CameraResult.SendPicture(file, 0)
                        emitEffect(result)
                    }
                }
                return
            }
            is CameraEvent.ShowEditMode -> {
                viewModelScope.launch {
                    // With no edited bitmap supplied, the capture's JPEG is decoded again, so the
                    // edit screen always gets a Bitmap.
                    val bitmapImage = event.bitmap ?: withContext(Dispatchers.IO) { BitmapFactory.decodeByteArray(event.capturedData.jpeg.jpegBytes, 0, event.capturedData.jpeg.jpegBytes.count()) }
                    updateState(
                        CameraResult.EditMainScreen(
                            event.capturedData,
                            bitmapImage
                        )
                    )
                }
                return
            }
            is CameraEvent.ShowCropMode -> {
                CameraResult.CropMode(event.capturedData, event.bitmap)
            }
            is CameraEvent.ShowDrawMode -> {
                CameraResult.DrawMode(event.capturedData, event.bitmap)
            }
        }

        updateState(result)
    }

    /** Close button of the camera pages: same as the Back event. */
    fun goBack() = onEvent(CameraEvent.Back)

    /** The draw page's confirm: the drawn image goes back to the edit screen of the same capture. */
    fun confirmDraw(bitmap: Bitmap) {
        // Ignored unless the current screen is one of the edit screens; the capture is taken from
        // that screen, not from the caller.
        val screen = state.screen as? CameraScreen.EditScreen ?: return
        onEvent(CameraEvent.ShowEditMode(screen.capturedData, bitmap))
    }

    /**
     * Results that change the screen build a fresh CameraState, which clears isLoading and error.
     * ShowLoading and ShowErrorResult copy the current state, so the screen behind them is kept.
     * Every path ends by publishing state, even when nothing changed.
     */
    fun updateState(result: CameraResult) {
        when (result) {
            is CameraResult.ShowLoading -> {
                state = state.copy(isLoading = true)
            }
            is CameraResult.LiveCamera -> {
                state = CameraState(
                    isLoading = false,
                    error = null,
                    screen = CameraScreen.LiveCameraScreen(result.lensFacing, result.canSwitch)
                )
            }

            is CameraResult.ShowErrorResult -> {
                // Every ReportError is recorded as a missing permission.
                state = state.copy(
                    isLoading = false, error = CameraError(
                        missingPermission = true,
                    )
                )
            }
            is CameraResult.PreviewImage -> {
                state = CameraState(
                    screen = CameraScreen.PreviewScreen(result.lensFacing, result.capturedData)
                )
            }
            is CameraResult.CropMode -> {
                state = CameraState(
                    screen = CameraScreen.EditScreen.CropScreen(result.capturedData, result.bitmap)
                )
            }
            is CameraResult.EditMainScreen -> {
                state = CameraState(
                    screen = CameraScreen.EditScreen.EditMainScreen(result.capturedData, result.bitmap)
                )
            }
            is CameraResult.DrawMode -> {
                state = CameraState(
                    screen = CameraScreen.EditScreen.DrawScreen(result.capturedData, result.bitmap)
                )
            }
            else -> {
                state = state.copy()
            }
        }

        stateLiveData.value = state
    }

    /**
     * Compresses the bitmap at JPEG quality 80 into memory, then streams those bytes through
     * encryptStreamWithHash into the file. The file name and key are taken from the EncryptedFile.
     * The bitmap is recycled only after a successful write; on an IOException the error is logged,
     * false is returned and the bitmap is left intact.
     */
    suspend fun writeImage(file: EncryptedFile, bitmap: Bitmap): Boolean {
        var hasWritten = false
        withContext(Dispatchers.IO) {
            try {
                DetachableByteArrayOutputStream().use { byteArrayOutputStream ->
                    FileOutputStream(file).use { output ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
                        FileUtils.encryptStreamWithHash(
                            byteArrayOutputStream.detachInputStream(),
                            output,
                            file.fileName,
                            file.keyBytes
                        )
                        bitmap.recycle()
                        hasWritten = true
                    }
                }
            } catch (ex: IOException) {
                Timber.e(ex)
            }
        }

        return hasWritten
    }


    /**
     * Encrypts the given bytes straight into the file. Any exception is logged and turns into
     * false; true only after the output stream has closed normally.
     */
    suspend fun writeImage(file: EncryptedFile, content: ByteArray): Boolean {
        var hasWritten = false
        withContext(Dispatchers.IO) {
            try {
                FileOutputStream(file).use { output ->
                    FileUtils.encryptBytes(
                        content,
                        output,
                        file.fileName,
                        file.keyBytes
                    )
                }
                hasWritten = true
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }

        return hasWritten
    }

    /**
     * The defaults (not loading, no error, no screen) are what the view sees before the first
     * event.
     */
    data class CameraState(
        @JvmField val isLoading: Boolean = false,
        @JvmField val error: CameraError? = null,
        @JvmField val screen: CameraScreen? = null,
    )

    data class CameraError(
        @JvmField val missingPermission: Boolean,
    )

    sealed class CameraEvent {
        /**
         * The proxy is read in onEvent only for its first plane and its rotationDegrees;
         * lensFacing and screenOrientation are passed on to the rotation step.
         */
        data class ImageCaptured(
            val image: ImageProxy,
            val screenOrientation: Int,
            val lensFacing: Int,
        ) : CameraEvent()

        data class ToggleLensFacing(val currentLensFacing: Int, val canSwitch: Boolean) :
            CameraEvent()

        data class ShowLiveCamera(val lensFacing: Int) : CameraEvent()

        object StartLiveCamera : CameraEvent()

        object RetryCapture : CameraEvent()

        object ReportError : CameraEvent()

        object Cancel : CameraEvent()

        object Back : CameraEvent()

        object Discard : CameraEvent()

        data class SendPicture(val capturedData: CapturedData) : CameraEvent()

        data class SendBitmap(val bitmap: Bitmap) : CameraEvent()

        /**
         * bitmap is null when entering edit mode from a raw capture and set when returning from
         * drawing.
         */
        data class ShowEditMode(
            val capturedData: CapturedData,
            val bitmap: Bitmap? = null
        ) : CameraEvent()

        data class ShowCropMode(
            val capturedData: CapturedData,
            val bitmap: Bitmap,
        ) : CameraEvent()

        data class ShowDrawMode(
            val capturedData: CapturedData,
            val bitmap: Bitmap,
        ) : CameraEvent()

    }

    /**
     * Each result maps to either a state change in updateState or a view effect in emitEffect.
     * Dismiss and SendPicture are used as effects; the rest become state.
     */
    sealed class CameraResult {
        object Dismiss : CameraResult()
        object ShowLoading : CameraResult()

        object ShowErrorResult : CameraResult()

        data class PreviewImage(
            val lensFacing: Int,
            val capturedData: CapturedData,
        ) : CameraResult()

        data class LiveCamera(val lensFacing: Int, val canSwitch: Boolean) : CameraResult()

        object CaptureFailedResult : CameraResult()

        data class EditMainScreen(
            val capturedData: CapturedData,
            val bitmap: Bitmap,
        ) : CameraResult()

        data class CropMode(
            val capturedData: CapturedData,
            val bitmap: Bitmap,
        ) : CameraResult()

        data class DrawMode(
            val capturedData: CapturedData,
            val bitmap: Bitmap,
        ) : CameraResult()

        data class SendPicture(val file: EncryptedFile, val orientation: Int) :
            CameraResult()
    }

    /**
     * A plain class, so two instances are equal only when they are the same object; this also
     * governs equality of the data classes that hold it.
     */
    class CapturedData(@JvmField val jpeg: Jpeg)

    sealed class ViewEffect {
        object CloseEffect : ViewEffect()

        data class SendPicture(val file: EncryptedFile, val orientation: Int) : ViewEffect()
    }

    sealed class CameraScreen {
        data class LiveCameraScreen(
            @JvmField val lensFacing: Int,
            @JvmField val canSwitch: Boolean
        ) : CameraScreen()

        /**
         * updateState never sets showEditOptions, so it keeps its default of true.
         */
        data class PreviewScreen(
            @JvmField val lensFacing: Int,
            @JvmField val capturedData: CapturedData,
            @JvmField val showEditOptions: Boolean = true,
        ) : CameraScreen()

        /**
         * The shared capturedData and bitmap let confirmDraw read the capture from whichever edit
         * screen is showing, without checking which one it is.
         */
        sealed class EditScreen(
            @JvmField val capturedData: CapturedData,
            @JvmField val bitmap: Bitmap,
        ) : CameraScreen() {
            class EditMainScreen(
                capturedData: CapturedData,
                bitmap: Bitmap,
            ) : EditScreen(capturedData, bitmap)

            class CropScreen(
                capturedData: CapturedData,
                bitmap: Bitmap,
            ) : EditScreen(capturedData, bitmap)

            class DrawScreen(
                capturedData: CapturedData,
                bitmap: Bitmap,
            ) : EditScreen(capturedData, bitmap)
        }
    }
}
