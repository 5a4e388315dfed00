package app.legacy.system

import android.provider.Settings
import android.view.View
import android.widget.ImageView
import app.auth.session.NativeBridge
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn
import java.io.File

/** N1, N2, N5: what the logged-in home checks each time it comes to the front, and the server's logo on the about screen. */
@RunWith(RobolectricTestRunner::class)
class SystemJobsTest {
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }

    @After
    fun stop() {
        NativeBridge.AppFlags.enabled = true
        System.clearProperty("biocoded.server.clientVersion")
        endProcess()
        server.stop()
    }

    @Test
    fun homeOffersUpdateAsksForBatteryExemptionAndAboutShowsServerLogo() {
        signedIn(server)
        // this host (and the unsigned test package) raise security warnings at every start; their dismissal must not end the session
        NativeBridge.AppFlags.enabled = false
        // N1: the server offers a newer client -> the update dialog
        System.setProperty("biocoded.server.clientVersion", (NativeBridge.port + 1).toString())
        val controller = Robolectric.buildActivity(CryptoActivity::class.java).setup()
        val activity = controller.get()
        try {
            idleUntil("update dialog") { activity.supportFragmentManager.findFragmentByTag("upgradeDialog") != null }
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("upgradeDialog"))
            // N5: the app is not exempt from battery optimisation -> the system prompt
            val prompt = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }
            assertEquals("package:${activity.packageName}", prompt?.dataString)
            // N2: drawer -> About loads the server's logo from /static/ and keeps it on disk
            idleUntil("chat list") { activity.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
            activity.findViewById<View>(R.id.main_menu_button).performClick()
            activity.findViewById<View>(R.id.drawer_about).performClick()
            val logo = { activity.findViewById<ImageView?>(R.id.aboutCustomLogoImage) }
            val file = File(activity.filesDir, "logo_${ServiceProvider.getPrefsHelper().getDomain()}.png")
            idleUntil("server logo") { logo()?.drawable != null && file.exists() }
            assertTrue(logo()!!.isShown)
        } finally {
            runCatching { controller.pause().stop().destroy() }
        }
    }
}
