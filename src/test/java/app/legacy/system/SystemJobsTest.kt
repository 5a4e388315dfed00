package app.legacy.system

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import app.account.UpdateDialog
import app.auth.session.NativeBridge
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.activity.SecureUpdateActivity
import crypto.app.legacy.update.UpdateService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Endpoints
import stubs.server.StandInServer
import stubs.server.assertOpensMain
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.runServiceIntents
import stubs.server.signIn
import stubs.server.signedIn
import stubs.server.startedServices
import java.io.File

/** What the logged-in home checks each time it comes to the front, and the server's logo on the about screen. */
@RunWith(RobolectricTestRunner::class)
class SystemJobsTest {
    private val app = org.robolectric.RuntimeEnvironment.getApplication()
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
        // the server offers a newer client -> the update dialog
        System.setProperty("biocoded.server.clientVersion", (NativeBridge.port + 1).toString())
        val controller = Robolectric.buildActivity(CryptoActivity::class.java).setup()
        val activity = controller.get()
        try {
            idleUntil("update dialog") { activity.supportFragmentManager.findFragmentByTag("upgradeDialog") != null }
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("upgradeDialog"))
            // the app is not exempt from battery optimisation -> the system prompt
            val prompt = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }
            assertEquals("package:${activity.packageName}", prompt?.dataString)
            // drawer -> About loads the server's logo from /static/ and keeps it on disk
            idleUntil("chat list") { activity.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
            activity.findViewById<View>(R.id.main_menu_button).performClick()
            activity.findViewById<View>(R.id.drawer_about).performClick()
            // a collection while the logo loads (Picasso holds its target weakly)
            kotlin.concurrent.thread(isDaemon = true) { repeat(10) { System.gc(); Thread.sleep(50) } }
            val logo = { activity.findViewById<ImageView?>(R.id.aboutCustomLogoImage) }
            val file = File(activity.filesDir, "logo_${ServiceProvider.getPrefsHelper().getDomain()}.png")
            idleUntil("server logo") { logo()?.drawable != null && file.exists() }
            assertTrue(logo()!!.isShown)
        } finally {
            runCatching { controller.pause().stop().destroy() }
        }
    }

    /** An update the server offers (not requires) is titled so, and Update runs the app's own download of its package to the installer. */
    @Test
    fun offeredUpdateIsDownloadedAndHandedToTheInstaller() {
        signedIn(server)
        System.setProperty("biocoded.server.clientVersion", (NativeBridge.port + 1).toString())
        val main = openActivity(CryptoActivity::class.java)
        val offer = { main.supportFragmentManager.findFragmentByTag("upgradeDialog") as UpdateDialog? }
        idleUntil("update dialog") { offer()?.rightButton != null }
        assertEquals(main.getString(R.string.crypto_title_update), offer()!!.titleView.text.toString())
        offer()!!.rightButton.performClick()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == SecureUpdateActivity::class.java.name }
        val update = openActivity(SecureUpdateActivity::class.java, started!!)
        update.findViewById<View>(R.id.update_action_download).performClick()
        val request = startedServices().last { it.component?.className == UpdateService::class.java.name }
        // on a device the screen's receiver answers on its handler's (main) thread; this host's calls it on the service's worker
        val receiver = request.getParcelableExtra<ResultReceiver>("resultReceiver")!!
        request.putExtra("resultReceiver", object : ResultReceiver(null) {
            override fun onReceiveResult(code: Int, data: Bundle?) { Handler(Looper.getMainLooper()).post { receiver.send(code, data) } }
        })
        Robolectric.buildService(UpdateService::class.java, request).create().startCommand(0, 1)
        idleUntil("downloaded") { update.findViewById<View>(R.id.update_action_install).isShown }
        update.findViewById<View>(R.id.update_action_install).performClick()
        val installer = shadowOf(update).nextStartedActivity
        assertEquals("android.intent.action.INSTALL_PACKAGE", installer.action)
        assertEquals("${app.packageName}.share", installer.data!!.authority)
        assertEquals(Endpoints.CLIENT_PACKAGE.utf8(), File(app.filesDir, "update/biocoded-latest.apk").readText())
    }

    /** The risk events this host raises at the start reach the server, whose device info turns reporting on. */
    @Test
    fun startRiskEventsAreReportedToTheServer() {
        freshProcess()
        NativeBridge.AppFlags.enabled = false   // the security warnings' dismissal must not end the session
        val main = assertOpensMain(signIn(server, "alice", "secret"))
        idleUntil("reporting on") { runServiceIntents(); ServiceProvider.getRiskEventUseCase().enabled }
        main.pause().resume()   // the user comes back to the app
        val device = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
        idleUntil("reported") { synchronized(server.store.lock) { device.risks.isNotEmpty() } }
    }
}
