package crypto.app.auth

import android.content.Intent
import app.core.ServiceProvider
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import app.account.ChangePasswordSuccessDialog
import app.account.SetPasswordDialog
import app.account.ShowDevicesDialog
import app.auth.session.AuthStateStore
import app.auth.session.NativeBridge
import app.auth.session.AuthStateStore.AuthErrorType
import com.biokoda.biocoded.R
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import crypto.app.legacy.service.BiocodedService
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.assertOpensMain
import stubs.server.closeActivities
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.idleUntil
import stubs.server.launch
import stubs.server.signIn
import stubs.server.signedIn
import stubs.server.startedServices

/** What the start and the session bring after the sign-in, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val alice = server.store.account("alice")!!
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        freshProcess()
        // a security warning dismissed on the home restarts the session: that start outlives the test and ends Ready in the next one
        NativeBridge.AppFlags.enabled = false
    }

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    /** An account still without a password of its own is asked for one on the main screen, which the server then keeps. */
    @Test
    fun missingPasswordIsSetFromTheMainScreen() {
        alice.missingPassword = true
        val main = assertOpensMain(signIn(server, "alice", "secret")).get()
        idleUntil("password dialog") { main.supportFragmentManager.findFragmentByTag("SetPasswordDialog") != null }
        val view = (main.supportFragmentManager.findFragmentByTag("SetPasswordDialog") as SetPasswordDialog).requireView()
        view.findViewById<EditText>(R.id.password_pass1).setText("better-secret")
        view.findViewById<EditText>(R.id.password_pass2).setText("better-secret")
        view.findViewById<View>(R.id.password_confirm).performClick()
        idleUntil("password kept") { main.supportFragmentManager.findFragmentByTag("ChangePasswordSuccessDialog") != null }
        assertEquals("better-secret", alice.password)
        assertFalse(alice.missingPassword)
        assertTrue(main.supportFragmentManager.findFragmentByTag("ChangePasswordSuccessDialog") is ChangePasswordSuccessDialog)
    }

    /** Signed in on one device more than the account's pool allows, the main screen warns and leads to the devices screen. */
    @Test
    fun tooManyDevicesWarningLeadsToDevices() {
        alice.multiDevice = false
        alice.devices["phone"] = Device(alice, "phone").apply { active = true }
        val activity = signIn(server, "alice", "secret")
        idleUntil("activation") { activity.findViewById<View?>(R.id.etToken) != null }
        activity.findViewById<EditText>(R.id.etToken).setText(server.store.outbox.last().substringAfterLast(": "))
        activity.findViewById<View>(R.id.btnActivate).performClick()
        val main = assertOpensMain(activity).get()
        idleUntil("devices warning") { main.supportFragmentManager.findFragmentByTag(ShowDevicesDialog.TAG) != null }
        val dialog = main.supportFragmentManager.findFragmentByTag(ShowDevicesDialog.TAG) as ShowDevicesDialog
        dialog.requireDialog().findViewById<View>(R.id.dialog_btn_right).performClick()
        idleUntil("devices screen") {
            Navigation.findNavController(main, R.id.nav_host_fragment_activity).currentDestination?.id == R.id.accountDevicesSettingsFragment
        }
    }

    /** The drawer's log out ends the session at the server and goes back to the launcher. */
    @Test
    fun logoutFromTheDrawerReturnsToTheLauncher() {
        val main = assertOpensMain(signIn(server, "alice", "secret")).get()
        assertEquals(1, server.store.sessions.size)
        main.findViewById<View>(R.id.drawer_logout).performClick()
        idleUntil("server logout") { server.store.sessions.isEmpty() }
        idleUntil("launcher") { shadowOf(main).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name }
        val next = shadowOf(main).nextStartedActivity
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /** A session the server ended is noticed at the next call (invalid_session); refused on refresh, the sign-in is asked again for the account. */
    @Test
    fun endedSessionIsRefreshedThenSignedInAgain() {
        val main = assertOpensMain(signIn(server, "alice", "secret")).get()
        synchronized(server.store.lock) { server.store.sessions.clear() }
        main.navController.navigate(R.id.action_to_accountSettingsFragment)
        idleUntil("refresh refused") { (AuthStateStore.state.value as? AuthStateStore.AuthState.Error)?.type == AuthErrorType.ERROR_NO_SESSION }
        idleUntil("main closed") { main.isFinishing }
        closeActivities()
        while (shadowOf(main).nextStartedActivity != null) Unit   // what the closed screens asked for
        val launcher = launch()
        idleUntil("sign-in") { launcher.findViewById<EditText?>(R.id.etUserName)?.text?.toString() == "alice" }
        launcher.findViewById<EditText>(R.id.etPassword).setText("secret")
        assertFalse(AuthStateStore.isReady())
        launcher.findViewById<View>(R.id.btnLogin).performClick()
        assertOpensMain(launcher)
    }

    /** After a reboot the boot broadcast schedules AutoInitJob, whose core-service start resumes the stored session. */
    @Test
    fun bootStartsTheStoredSessionWithoutUi() {
        signedIn(server)
        idleUntil("core service asked for") { startedServices().any { it.action == "crypto.app.ACTION_AUTO_INIT" } }
        shadowOf(app).clearStartedServices()
        // the first start's background work (pre-key top-up, app-lock keys) ends before the device restarts
        idleUntil("start settled") { !ServiceProvider.getChannelsUseCase().busy && ServiceProvider.prefsHelper.cryptoPrefs.getString("e_pk", null) != null }
        // the device restarts: no stores open, no session started
        freshProcess()
        AuthStateStore.setState(AuthStateStore.AuthState.Idle.INSTANCE)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil("job scheduled") { JobManager.instance().getAllJobRequestsForTag("AutoInitJob").isNotEmpty() }
        val request = JobManager.instance().getAllJobRequestsForTag("AutoInitJob").single()
        JobProxy.Common(app, JobCat("AutoInitJob"), request.jobId).executeJobRequest(request, null)
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        idleUntil("ready") { AuthStateStore.isReady() }
    }
}
