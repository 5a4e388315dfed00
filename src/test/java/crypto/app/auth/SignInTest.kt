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
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Device
import stubs.server.StandInServer
import java.io.File
import java.security.KeyStore

internal fun idleUntil(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}

/** The activities a test started; closed after it, so they stop observing the app-wide state the next test starts from. */
private val opened = ArrayList<ActivityController<*>>()

internal fun closeActivities() {
    opened.reversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
    opened.clear()
}

internal fun launch(): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java, RuntimeEnvironment.getApplication().packageManager
    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)).also { opened.add(it) }.setup().get()

/** The shown dialogs' texts (the launcher's security warnings come up beside the screens). */
internal fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    .flatMap { d -> listOf(R.id.dialog_description, R.id.dialog_btn_right).mapNotNull { d.findViewById<TextView?>(it) } }

/** The device trusts the stand-in's self-signed certificate, as a phone with the server's CA installed does. */
internal fun trust(server: StandInServer) {
    val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("server", server.certificate.certificate) }
    val file = File.createTempFile("trust", ".p12").apply { deleteOnExit(); outputStream().use { store.store(it, "trust".toCharArray()) } }
    System.setProperty("javax.net.ssl.trustStore", file.path)
    System.setProperty("javax.net.ssl.trustStorePassword", "trust")
}

/** Launcher -> private server -> trust dialog -> user name and password -> sign in. */
internal fun signIn(server: StandInServer, user: String, password: String): AuthActivity {
    trust(server)
    val activity = launch()
    idleUntil { activity.findViewById<View?>(R.id.introLoginColoredBtn)?.isShown == true }
    activity.findViewById<View>(R.id.introLoginColoredBtn).performClick()
    idleUntil { activity.findViewById<View?>(R.id.etDomain) != null }
    activity.findViewById<EditText>(R.id.etDomain).setText(server.domain)
    activity.findViewById<View>(R.id.btnConnectDomain).performClick()
    val trustButton = { dialogTexts().lastOrNull { it.text == RuntimeEnvironment.getApplication().getString(R.string.crypto_dialog_button_trust) } }
    idleUntil { trustButton() != null }
    trustButton()!!.performClick()
    idleUntil { activity.findViewById<View?>(R.id.etUserName) != null }
    activity.findViewById<EditText>(R.id.etUserName).setText(user)
    activity.findViewById<EditText>(R.id.etPassword).setText(password)
    activity.findViewById<View>(R.id.btnLogin).performClick()
    return activity
}

/** The sign-in hands on to CryptoActivity; started here, it shows the logged-in home (the chat list). */
internal fun assertOpensMain(activity: AuthActivity): ActivityController<CryptoActivity> {
    idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(CryptoActivity::class.java.name, intent.component!!.className)
    val controller = Robolectric.buildActivity(CryptoActivity::class.java, intent).also { opened.add(it) }.setup()
    val main = controller.get()
    idleUntil { main.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
    assertTrue(main.findViewById<View>(R.id.chats_new_chat).isShown)
    return controller
}

/** Each test is a fresh start of the app: the stores an earlier test's sign-in opened are dropped. */
internal fun freshProcess() = AppController.getInstance().run { clearDatabaseCache(); clearStorageCache() }

/** Sign-in from the launcher: first screen, private server, trust, sign-in, activation, the logged-in home. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = freshProcess()

    @After
    fun close() = closeActivities()

    @Test
    fun launcherShowsIntroOnFirstRun() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AuthActivity::class.java.name, launcher.component!!.className)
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
