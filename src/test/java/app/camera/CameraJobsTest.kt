package app.camera

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.graphics.BitmapFactory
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import stubs.server.StandInServer
import stubs.server.idleUntil
import java.io.ByteArrayOutputStream
import java.io.File

/** I-jobs of a signed-in alice in her chat with bob: a photo taken (CameraX stand-in), drawn on, sent. */
@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val bob = Phone(server, "bob")

    @Before fun start() = signedInForPhones(server)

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

    /** The picture confirmed in the thread's send dialog, as the chat's send request carries it: decrypted JPEG. */
    private fun sent(main: CryptoActivity): ByteArray {
        val confirm = { (shown(main) as? ThreadFragment)?.childFragmentManager?.findFragmentByTag("ConfirmCameraThreadDialog") as? ImageSendDialog }
        idleUntil("confirmation") { confirm() != null }
        confirm()!!.onRightClick(confirm()!!.requireDialog().window!!.decorView)
        idleUntil("sent") { shadowOf(app).allStartedServices.any { it.action == "crypto.app.ACTION_SEND_MSG" } }
        val photo = shadowOf(app).allStartedServices.last { it.action == "crypto.app.ACTION_SEND_MSG" }.getParcelableExtra<TimedMediaMessage>("sendMessageObject")!!
        return ByteArrayOutputStream().also { FileUtils.decryptFile(File(photo.fileName), it, photo.payload) }.toByteArray()
    }

    @Test
    fun photoTakenInTheThreadIsStoredEncryptedAndSent() {
        val camera = takePhoto()
        click(camera, R.id.preview_ok)
        val jpeg = sent(camera.requireActivity() as CryptoActivity)
        assertTrue(jpeg.size > 100 && jpeg[0] == 0xFF.toByte() && jpeg[1] == 0xD8.toByte())
        // I1: the photo reaches bob
        val photo = { bob.got().firstOrNull { it.message_type == BiocodedMessageType.bmt_file } }
        idleUntil("photo at bob's") { runServiceIntents(); photo() != null }
        val received = uploaded(server, photo()!!)
        assertEquals(0xFF.toByte() to 0xD8.toByte(), received[0] to received[1])
    }

    @Test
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
        // the drawn-on picture goes out as the photo does
        val picture = sent(main).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(640 to 480, picture.width to picture.height)
    }
}
