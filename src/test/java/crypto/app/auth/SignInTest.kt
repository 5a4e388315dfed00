package crypto.app.auth

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.core.AppController
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Device
import stubs.server.StandInServer
import java.io.File
import java.security.KeyStore

/** Sign-in from the launcher: first screen, private server, trust, sign-in, activation, the logged-in home. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Each test is a fresh start of the app: the stores of an earlier test's sign-in are dropped. */
    @Before
    fun freshProcess() = AppController.getInstance().run { clearDatabaseCache(); clearStorageCache() }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun launch() = Robolectric.buildActivity(AuthActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** The shown dialogs' texts (the launcher's security warnings come up beside the screens). */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { d -> listOf(R.id.dialog_description, R.id.dialog_btn_right).mapNotNull { d.findViewById<TextView?>(it) } }

    /** The device trusts the stand-in's self-signed certificate, as a phone with the server's CA installed does. */
    private fun trust(server: StandInServer) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("server", server.certificate.certificate) }
        val file = File.createTempFile("trust", ".p12").apply { deleteOnExit(); outputStream().use { store.store(it, "trust".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "trust")
    }

    /** Launcher -> private server -> trust dialog -> user name and password -> sign in. */
    private fun signIn(server: StandInServer, user: String, password: String): AuthActivity {
        trust(server)
        val activity = launch()
        idleUntil { activity.findViewById<View?>(R.id.introLoginColoredBtn)?.isShown == true }
        activity.findViewById<View>(R.id.introLoginColoredBtn).performClick()
        idleUntil { activity.findViewById<View?>(R.id.etDomain) != null }
        activity.findViewById<EditText>(R.id.etDomain).setText(server.domain)
        activity.findViewById<View>(R.id.btnConnectDomain).performClick()
        val trustButton = { dialogTexts().lastOrNull { it.text == app.getString(R.string.crypto_dialog_button_trust) } }
        idleUntil { trustButton() != null }
        trustButton()!!.performClick()
        idleUntil { activity.findViewById<View?>(R.id.etUserName) != null }
        activity.findViewById<EditText>(R.id.etUserName).setText(user)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        activity.findViewById<View>(R.id.btnLogin).performClick()
        return activity
    }

    private fun assertOpensMain(activity: AuthActivity) {
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CryptoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun launcherShowsIntroOnFirstRun() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AuthActivity::class.java.name, launch.component!!.className)
        val activity = launch()
        idleUntil { activity.findViewById<View?>(R.id.introSignupBtn) != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.introSignupBtn).visibility)
    }

    @Test
    fun signInOnPrivateServerOpensMainScreen() {
        val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
        try {
            assertOpensMain(signIn(server, "alice", "secret"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun newDeviceIsActivatedWithTheSentToken() {
        val server = StandInServer().apply { start(0) }
        val account = server.store.createAccount("alice", "secret")
        account.devices["phone"] = Device(account, "phone").apply { active = true }
        try {
            val activity = signIn(server, "alice", "secret")
            idleUntil { activity.findViewById<View?>(R.id.etToken) != null }
            val token = server.store.outbox.last().substringAfterLast(": ")
            activity.findViewById<EditText>(R.id.etToken).setText(token)
            activity.findViewById<View>(R.id.btnActivate).performClick()
            assertOpensMain(activity)
            assertTrue(account.devices.values.all { it.active })
        } finally {
            server.stop()
        }
    }

    @Test
    fun launcherWarnsOfFailedSecurityChecksAndKeepsScreenshotsOut() {
        val activity = launch()
        // Robolectric's package carries no signing certificate, so the signature check fails
        idleUntil { dialogTexts().any { it.text.contains("Wrong signature") } }
        assertTrue(dialogTexts().map { it.text.toString() }.toString(), dialogTexts().any { it.text.contains("Wrong signature") })
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
