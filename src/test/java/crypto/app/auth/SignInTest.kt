/*
 * Robolectric tests that drive sign-in from the app's launch intent, each starting from
 * freshProcess() and ending with endProcess(), so no process state carries from one test to the
 * next. Tests that need a server build a StandInServer, create accounts in its store, start it,
 * and stop it in a finally block so that a failed assertion still stops it. The helpers launch,
 * signIn, idleUntil and assertOpensMain move the UI on and wait for it, and the last test reads
 * the dialogs a plain launch raises and the flags of the launched window.
 */
package crypto.app.auth

import android.view.View
import android.view.WindowManager
import app.auth.session.NativeBridge
import android.widget.EditText
import com.biokoda.biocoded.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.assertOpensMain
import stubs.server.dialogTexts
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.idleUntil
import stubs.server.launch
import stubs.server.signIn

/** Sign-in from the launcher: first screen, private server, trust, sign-in, activation, the logged-in home. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The Robolectric application; its package manager supplies the launch intent that the first
     * test checks.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every test signs in on a freshly reset process with the security
     * flags switched off.
     */
    @Before
    fun start() {
        freshProcess()
        // a security warning dismissed on the home restarts the session: that start outlives the test and ends Ready in the next one
        NativeBridge.AppFlags.enabled = false
    }

    @After
    fun close() = endProcess()

    @Test
    fun launcherShowsIntroOnFirstRun() {
        // The !! fails the test outright if the package has no launch intent at all.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AuthActivity::class.java.name, launcher.component!!.className)
        // idleUntil keeps waiting until the sign-up button is in the view tree, since a visibility
        // check on a missing view would throw instead of failing clearly.
        val activity = launch()
        idleUntil { activity.findViewById<View?>(R.id.introSignupBtn) != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.introSignupBtn).visibility)
    }

    @Test
    fun signInOnPrivateServerOpensMainScreen() {
        // The account exists in the store before the server starts, so the first sign-in request
        // already finds it.
        val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
        try {
            assertOpensMain(signIn(server, "alice", "secret"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun newDeviceIsActivatedWithTheSentToken() {
        // Alice already has an active device named phone, so this sign-in reaches the token screen
        // that the test waits for.
        val server = StandInServer().apply { start(0) }
        val account = server.store.createAccount("alice", "secret")
        account.devices["phone"] = Device(account, "phone").apply { active = true }
        try {
            val activity = signIn(server, "alice", "secret")
            idleUntil { activity.findViewById<View?>(R.id.etToken) != null }
            // The token is whatever the last outbox message holds after its final ": "; a message
            // ending in "code: X" yields "X".
            val token = server.store.outbox.last().substringAfterLast(": ")
            activity.findViewById<EditText>(R.id.etToken).setText(token)
            activity.findViewById<View>(R.id.btnActivate).performClick()
            assertOpensMain(activity)
            // Both the existing phone and the device just activated must now be active.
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
        // The first argument is the failure message, the list of shown dialog texts, so a failure
        // shows which dialogs did appear.
        assertTrue(dialogTexts().map { it.text.toString() }.toString(), dialogTexts().any { it.text.contains("Wrong signature") })
        // A nonzero FLAG_SECURE bit on the window is what keeps its content out of screenshots.
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
