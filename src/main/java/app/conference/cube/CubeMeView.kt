/*
 * Shows the local participant's tile in the conference grid, with a TextureView for the camera
 * preview and a tile that can be dragged. The surface callbacks wrap the texture in a Surface and
 * post created, resized and destroyed events to ConferenceCallStore.surfaceEvent. The Surface kept
 * in a field links those three events to one instance. When preLayout is false, every touch is
 * handled as a click. When it is true, the tile can be dragged inside its parent, and moves under
 * 20 pixels count as taps. Callbacks for changing lens and stopping camera sharing are stored here
 * through setters and returned by getters.
 */
package app.conference.cube

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import app.auth.session.BaseData
import app.conference.ConferenceCallStore
import app.conference.data.ConferenceUserShareVideo
import app.core.FileUtils
import com.biokoda.biocoded.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber
import unnamed.ConferenceControlClickListener

class CubeMeView(context: Context) : CubeView(context), TextureView.SurfaceTextureListener {

    private var changeLensFacing: (() -> Unit)? = null

    private var stopSharingCamera: (() -> Unit)? = null

    @JvmField var previewStarted: Boolean = false

    private var newParentHeight: Float = 0f

    /**
     * When false, every touch runs the click action. When true, the tile can be dragged and only
     * short taps count as clicks.
     */
    @JvmField var preLayout = false
    /**
     * A value of -1 means unset. The first ACTION_DOWN records the view's starting position into
     * prevX and cameraLastY, and later downs leave them unchanged.
     */
    @JvmField var prevX = -1f
    @JvmField var cameraLastY = -1f
    /**
     * The difference between the view position and the finger's raw screen position at
     * ACTION_DOWN. Adding it during a move keeps the same point of the tile under the finger.
     */
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    private var downX: Float = 0f
    private var downY: Float = 0f

    lateinit var imgCameraRotate: ImageView
    private lateinit var groupShareCamera: Group
    lateinit var textureViewHolder: View
    private lateinit var textureView: TextureView
    private var imgFullscreenClose: ImageView? = null
    private var imgCameraClose: ImageView? = null

    /**
     * Mic activity is shown only while a call is active or pending. The name label is filled only
     * when the build config enables it. The avatar is loaded in every case.
     */
    override fun setData(data: CubeData) {
        cubeData = data
        if (ConferenceCallStore.hasActiveOrPendingCall) {
            setUserActive(data.user.isMicActive)
        }
        if (BaseData.baseBuildConfig.showUserName) {
            tvUseName.text = data.user.abbreviateName(data.user.displayName)
        }
        data.user.loadAvatar(imgUser)
    }

    init {
        val view = inflate(context, R.layout.crypto_conference_grid_cube_me_view, this)
        setCommonViews(view)
        imgCameraRotate = view.findViewById(R.id.img_camera_rotate)
        imgFullscreenClose = view.findViewById(R.id.crypto_ConfCubeMeImgFullscreenClose)
        imgCameraClose = view.findViewById(R.id.crypto_ConfCubeMeImgCameraClose)
        groupShareCamera = view.findViewById(R.id.crypto_ConfCubeGroupShareCamera)
        imgCameraRotate.setOnClickListener(ConferenceControlClickListener(0, this))
        imgFullscreenClose?.setOnClickListener(ConferenceControlClickListener(1, this))
        imgCameraClose?.setOnClickListener(ConferenceControlClickListener(2, this))
        textureViewHolder = view.findViewById(R.id.crypto_texture_view_holder)
        textureView = view.findViewById(R.id.crypto_texture_view)
        textureView.surfaceTextureListener = this
    }

    private var surface: Surface? = null

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // The new Surface is kept so that later size-change and destroy events report the same
        // instance.
        val surface = Surface(texture)
        ConferenceCallStore.surfaceEvent.postValue(
            ConferenceCallStore.VideoSurfaceEvent.SurfaceCreated(
                surface,
                width,
                height,
                textureView.display.rotation
            )
        )
        this.surface = surface
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        // Without a Surface from onSurfaceTextureAvailable there is nothing to report. Size
        // changes before creation or after destruction are ignored.
        val surface = surface ?: return
        ConferenceCallStore.surfaceEvent.postValue(
            ConferenceCallStore.VideoSurfaceEvent.SurfaceSizeChangedEvent(
                surface,
                width,
                height,
                textureView.display.rotation
            )
        )
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        surface?.let {
            ConferenceCallStore.surfaceEvent.postValue(
                ConferenceCallStore.VideoSurfaceEvent.SurfaceDestroyedEvent(it, texture)
            )
            surface = null
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself. The texture
        // is passed on in the destroyed event instead.
        return false
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    fun handleClickAction() {
        Timber.e("!!! Action click")
        // Fullscreen toggles only while the user is actively sharing the camera. Other share types
        // and inactive shares do nothing.
        if (cubeData?.user?.shareVideo?.active == true) {
            if (cubeData?.user?.shareVideo?.type == ConferenceUserShareVideo.ShareType.Camera) {
                toggleUserFullscreen?.invoke(!userInFullscreen)
                userInFullscreen = !userInFullscreen
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var returnValue = true
        if (!preLayout) {
            handleClickAction()
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                offsetX = x - downX
                offsetY = y - downY
                if (prevX == -1f) prevX = x
                if (cameraLastY == -1f) cameraLastY = y
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.rawX
                val moveY = event.rawY
                val diffX = moveX - downX
                val diffY = moveY - downY

                // If the move stays within 20 pixels of the down point on both axes, it is ignored
                // and reported as unhandled, so small jitter does not shift the tile.
                if (abs(diffX) < 20 && abs(diffY) < 20) {
                    return false
                }

                val newX = moveX + offsetX
                val newY = moveY + offsetY
                // Example: a parent width of 1000 and a tile width of 300 give maxX 700. Then newX
                // 850 is clamped to 700 and newX -40 to 0. The vertical bound uses
                // newParentHeight, so setNewParentHeight has to be called before dragging.
                val maxX = (parent as View).width.toFloat() - width.toFloat()
                val clampedX = min(maxX, max(0f, newX))
                val clampedY = min(newParentHeight - height.toFloat(), max(0f, newY))
                // A zero-duration animation moves the tile at once.
                animate()
                    .x(clampedX)
                    .y(clampedY)
                    .setDuration(0L)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.rawX
                val upY = event.rawY
                val diffX = upX - downX
                val diffY = upY - downY

                // A release near the down point counts as a tap. It toggles fullscreen and calls
                // performClick, whose result is returned.
                if (abs(diffX) < 20 && abs(diffY) < 20) {
                    handleClickAction()
                    returnValue = performClick()
                }
            }

            else -> returnValue = super.onTouchEvent(event)
        }
        return returnValue
    }

    override fun setPinned(pinned: Boolean) {
        // The share-camera control group is visible only while the tile is pinned.
        if (pinned) {
            FileUtils.showView(groupShareCamera)
        } else if (!pinned) {
            FileUtils.hideView(groupShareCamera)
        }
    }

    fun getChangeLensFacing(): (() -> Unit)? {
        return changeLensFacing
    }

    fun getStopSharingCamera(): (() -> Unit)? {
        return stopSharingCamera
    }

    fun setCameraStreaming(isStreaming: Boolean) {
        previewStarted = isStreaming
    }

    fun setChangeLensFacing(function: (() -> Unit)?) {
        changeLensFacing = function
    }

    fun setNewParentHeight(height: Int) {
        newParentHeight = height.toFloat()
    }

    fun setStopSharingCamera(function: (() -> Unit)?) {
        stopSharingCamera = function
    }

}
