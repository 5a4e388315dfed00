package app.camera

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import app.attachment.confirm.ImageSendDialog
import app.chat.message2.TimedMediaMessage
import app.core.FileUtils
import app.gallery.Phone
import app.gallery.endWithPhones
import app.gallery.signedInForPhones
import app.gallery.uploaded
import crypto.app.proto.BiocodedMessageType
import stubs.server.runServiceIntents
import app.gallery.shown
import app.gallery.threadWithBob
import app.gallery.views
import com.biokoda.biocoded.R
import crypto.app.camera.CameraFragment
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.thread.ThreadFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import stubs.server.StandInServer
import stubs.server.idleUntil
import stubs.server.startedServices
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/** I-jobs of a signed-in alice in her chat with bob: a photo taken (CameraX stand-in), drawn on, sent. */
@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val bob = Phone(server, "bob")

    @Before fun start() {
        // native graphics looks its java classes up once, on first use: here, not on an image loader's thread (where it can abort the JVM)
        FileInputStream("/dev/null").use { BitmapFactory.decodeFileDescriptor(it.fd) }
        signedInForPhones(server)
    }

    @After fun stop() = endWithPhones(server)

    private fun click(camera: CameraFragment, id: Int) {
        idleUntil("${camera.resources.getResourceEntryName(id)} shown") { camera.view?.findViewById<View?>(id)?.isShown == true }
        camera.requireView().findViewById<View>(id).performClick()
    }

    /** The thread's camera button, a picture taken by the stand-in camera: the camera screen showing it. */
    private fun takePhoto(): CameraFragment {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK) }
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        val thread = threadWithBob()
        thread.requireView().findViewById<View>(R.id.chatInputCamera).performClick()
        val main = thread.requireActivity() as CryptoActivity
        idleUntil("camera") { shown(main) is CameraFragment }
        return (shown(main) as CameraFragment).also { click(it, R.id.camera_trigger) }
    }

    /** The thread's send dialog of the picture, confirmed with its OK button. */
    private fun confirm(main: CryptoActivity) {
        val dialog = { (shown(main) as? ThreadFragment)?.childFragmentManager?.findFragmentByTag("ConfirmCameraThreadDialog") as? ImageSendDialog }
        idleUntil("confirmation") { dialog() != null }
        dialog()!!.requireDialog().findViewById<View>(R.id.dialog_btn_right).performClick()
    }

    /** The picture confirmed in the thread's send dialog, as the chat's send request carries it: decrypted JPEG. */
    private fun sent(main: CryptoActivity): ByteArray {
        confirm(main)
        var request: android.content.Intent? = null
        idleUntil("sent") { request = startedServices().lastOrNull { it.action == "crypto.app.ACTION_SEND_MSG" }; request != null }
        val photo = request!!.getParcelableExtra<TimedMediaMessage>("sendMessageObject")!!
        return ByteArrayOutputStream().also { FileUtils.decryptFile(File(photo.fileName), it, photo.payload) }.toByteArray()
    }

    /** The photo as bob gets it: the server's upload of his file message, decrypted with its key. */
    private fun atBobs(): ByteArray {
        val photo = { bob.got().firstOrNull { it.message_type == BiocodedMessageType.bmt_file } }
        idleUntil("photo at bob's") { runServiceIntents(); photo() != null }
        return uploaded(server, photo()!!)
    }

    @Test
    fun photoTakenInTheThreadIsStoredEncryptedAndSent() {
        val camera = takePhoto()
        click(camera, R.id.preview_ok)
        val jpeg = sent(camera.requireActivity() as CryptoActivity)
        assertTrue(jpeg.size > 100 && jpeg[0] == 0xFF.toByte() && jpeg[1] == 0xD8.toByte())
        // the photo reaches bob
        val received = atBobs()
        assertEquals(0xFF.toByte() to 0xD8.toByte(), received[0] to received[1])
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the legacy canvas draws no stroke
    fun photoDrawnOnIsSent() {
        val camera = takePhoto()
        val main = camera.requireActivity() as CryptoActivity
        click(camera, R.id.img_edit_image)
        click(camera, R.id.img_draw)
        idleUntil("drawing page") { camera.view?.findViewById<View?>(R.id.draw_view)?.isShown == true }
        val canvas = camera.requireView().findViewById<View>(R.id.draw_view)
        listOf(MotionEvent.ACTION_DOWN to 0.1f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 0.9f, MotionEvent.ACTION_UP to 0.9f).forEach { (action, at) ->
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, canvas.width * at, canvas.height * at, 0))
        }
        click(camera, R.id.img_confirm)
        // back on the edit page (the preview page it replaced may still be fading out)
        idleUntil("edit page") { camera.view?.findViewById<View?>(R.id.img_crop)?.isShown == true }
        var page = views(camera.requireView()).last { it.id == R.id.img_crop }
        while (page.findViewById<View?>(R.id.preview_ok) == null) page = page.parent as View
        page.findViewById<View>(R.id.preview_ok).performClick()
        // bob gets the picture with the stroke: red across its middle
        confirm(main)
        val middle = atBobs().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.run { getPixel(width / 2, height / 2) }
        assertTrue(Color.red(middle) - Color.green(middle) > 64)
    }
}
