package crypto.app.auth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import app.api.endpoint.DomainCheck
import app.auth.session.AuthStateStore
import app.auth.session.AuthStateStore.AuthState
import app.auth.session.NativeBridge
import app.core.AppController
import app.core.ServiceProvider
import app.legacy.log.LogHandler
import com.biokoda.biocoded.R
import crypto.app.legacy.view.SecureEditTextNew
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.assertOpensMain
import stubs.server.dialogTexts
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.idleUntil
import stubs.server.launch
import stubs.server.signIn
import stubs.server.signedIn
import stubs.server.trust
import stubs.server.startedServices

/** Sign-in jobs from the launcher or an app link: sign-up, app links, start-up errors, crash report, pin failure. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Alice exists with password "secret" before any test, while each test starts the server
     * itself to choose its port.
     */
    private val server = StandInServer().apply { store.createAccount("alice", "secret") }
    /**
     * Every controller built here, so teardown can close the ones a test did not close itself.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun start() {
        freshProcess()
        // a security warning dismissed on the home restarts the session: that start outlives the test and ends Ready in the next one
        NativeBridge.AppFlags.enabled = false
    }

    @After
    fun stop() {
        // runCatching per controller, so a controller whose step throws does not stop the others
        // from closing.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        endProcess()
        // The clipboard test never starts the server, so its stop also runs under runCatching.
        runCatching { server.stop() }
    }

    /** The app link the manifest routes to the launcher activity. */
    private fun openLink(path: String): AuthActivity {
        // The link uses the build's scheme. For example, path "login/<domain>/alice/secret"
        // becomes "<scheme>://login/<domain>/alice/secret".
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("${NativeBridge.baseBuildConfig.scheme}://$path"))
        // Resolving through the package manager targets the activity the manifest maps this link
        // to. The !! fails the test if no activity handles it.
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup creates, starts and resumes the activity, and the controller goes into opened for
        // teardown.
        return Robolectric.buildActivity(AuthActivity::class.java, intent).also { opened.add(it) }.setup().get()
    }

    /**
     * The last dialog text equal to the label, or null while no dialog shows that label.
     */
    private fun button(text: String) = dialogTexts().lastOrNull { it.text == text }

    @Test
    fun signUpOnTheGlobalServerThenSignInWithTheSentCode() {
        server.start(DomainCheck.baseDomain.substringAfterLast(':').toInt())
        // Trusting this server's certificate keeps sign-in clear of the pin warning that the
        // certificate test triggers.
        trust(server)
        val auth = launch()
        idleUntil("intro") { auth.findViewById<View?>(R.id.introSignupBtn)?.isShown == true }
        auth.findViewById<View>(R.id.introSignupBtn).performClick()
        // The intro starts sign-up for a result, so the request is awaited, then built as its own
        // activity as the system would do.
        idleUntil("sign-up") { shadowOf(auth).peekNextStartedActivityForResult() != null }
        val request = shadowOf(auth).nextStartedActivity
        val signUp = Robolectric.buildActivity(RegisterActivity::class.java, request).also { opened.add(it) }.setup().get()
        shadowOf(signUp).setIsTaskRoot(false)
        signUp.findViewById<EditText>(R.id.etEmailData).setText("carol@example.org")
        signUp.findViewById<View>(R.id.btnTypeDataRequestAccess).performClick()
        idleUntil("captcha") { signUp.findViewById<View?>(R.id.etCaptchaData)?.isShown == true }
        // The captcha is read under the store lock because the server thread writes the store.
        // single() requires exactly one captcha to have been issued.
        signUp.findViewById<EditText>(R.id.etCaptchaData).setText(synchronized(server.store.lock) { server.store.captchas.values.single() })
        signUp.findViewById<View>(R.id.btnContinue).performClick()
        idleUntil("finished") { signUp.findViewById<View?>(R.id.tvFinishedDesc)?.isShown == true }
        assertTrue(signUp.findViewById<TextView>(R.id.tvFinishedDesc).text.contains("carol@example.org"))
        // The registration tag the server gave the new account must be what the app keeps in
        // preferences under the same address.
        val tag = synchronized(server.store.lock) { server.store.account("carol@example.org")!!.registrationTag }
        assertEquals(tag, ServiceProvider.getPrefsHelper().preferences.getString("carol@example.org", null))
        signUp.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(signUp.isFinishing)
        // The result is not passed between the two activities automatically, so the sign-up's
        // result code and intent are delivered to the launcher by hand.
        shadowOf(auth).receiveResult(request, shadowOf(signUp).resultCode, shadowOf(signUp).resultIntent)
        idleUntil("login prefilled") { auth.findViewById<EditText?>(R.id.etUserName)?.text?.toString() == "carol@example.org" }
        // The password is the code the server sent, taken after the last ": " of its latest outbox
        // entry.
        auth.findViewById<EditText>(R.id.etPassword).setText(server.store.outbox.last().substringAfterLast(": "))
        auth.findViewById<View>(R.id.btnLogin).performClick()
        assertOpensMain(auth)
    }

    @Test
    fun appLinksConfigureTheServerSignInAndActivate() {
        // Port 0 lets the server take a free port, and server.domain carries that port into the
        // links.
        server.start(0)
        trust(server)
        val configure = openLink("configure/${server.domain}")
        idleUntil("server screen") { configure.findViewById<EditText?>(R.id.etDomain) != null }
        assertEquals(server.domain, configure.findViewById<EditText>(R.id.etDomain).text.toString())
        // Each link screen is closed before the next one opens. removeAt(0) also keeps teardown
        // from closing it twice.
        opened.removeAt(0).pause().stop().destroy()
        // alice has a phone already: this device signs in from the link and waits for its activation
        val account = server.store.account("alice")!!
        account.devices["phone"] = Device(account, "phone").apply { active = true }
        val login = openLink("login/${server.domain}/alice/secret")
        idleUntil("activation") { login.findViewById<View?>(R.id.etToken) != null }
        // The activation token the server sent, read from its latest outbox entry.
        val token = server.store.outbox.last().substringAfterLast(": ")
        opened.removeAt(0).pause().stop().destroy()
        assertOpensMain(openLink("activate/${server.domain}/$token"))
        // After the activate link, no device of the account is left inactive.
        assertTrue(account.devices.values.all { it.active })
    }

    @Test
    fun startUpErrorOffersRetryAndWipe() {
        server.start(0)
        signedIn(server)
        // Waiting for the auto-init service start shows the first start finished before the server
        // goes away.
        idleUntil("start done") { startedServices().any { it.action == "crypto.app.ACTION_AUTO_INIT" } }
        server.stop()
        // the next start of the app (its state starts Idle) finds the server gone
        AuthStateStore.setState(AuthState.Idle.INSTANCE)
        // start runs again from Idle, as at a fresh launch, and now cannot reach the server.
        ServiceProvider.getAuthModule().start()
        val auth = launch()
        idleUntil("retry page") { auth.findViewById<View?>(R.id.btnRetry)?.isShown == true }
        var attempts = 0
        // Counting Connecting states shows the retry really connected again, rather than the
        // earlier Error simply persisting.
        val observer = Observer<AuthState> { if (it is AuthState.Connecting) attempts++ }
        AuthStateStore.state.observeForever(observer)
        auth.findViewById<View>(R.id.btnRetry).performClick()
        idleUntil("tried again") { attempts > 0 && AuthStateStore.state.value is AuthState.Error }
        // Removed so the forever-observer does not outlive the test.
        AuthStateStore.state.removeObserver(observer)
        val database = app.getDatabasePath("crypto_database.db")
        // The file exists before the wipe, so its absence afterwards shows the wipe removed it.
        assertTrue(database.exists())
        auth.findViewById<View>(R.id.btnWipe).performClick()
        // Wipe first asks for confirmation, and the dialog's wipe button does the work.
        idleUntil("wipe asked") { button(app.getString(R.string.crypto_dialog_button_wipe)) != null }
        button(app.getString(R.string.crypto_dialog_button_wipe))!!.performClick()
        // Both the database file and the stored session must be gone, after which the auth module
        // reports an empty user name.
        idleUntil("data wiped") { !database.exists() && ServiceProvider.getPrefsHelper().getSession().isEmpty() }
        assertEquals("", ServiceProvider.getAuthModule().getUserName())
    }

    @Test
    fun crashReportFromTheLastRunIsSentByMail() {
        server.start(0)
        // a provisioned build (preconfigured token) offers the crash report the last run left at the next sign-in
        NativeBridge.baseBuildConfig.preconfiguredToken = "provisioned"
        // Writes the crash log that the sign-in then offers to send.
        LogHandler.crashLogFile().writeText("java.lang.IllegalStateException: boom\n")
        // the system's share chooser
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } })
        try {
            // A wrong password is enough here, because the offer appears even though this sign-in
            // fails.
            val auth = signIn(server, "alice", "wrong")
            idleUntil("crash report offered") { button("SEND") != null }
            assertTrue(dialogTexts().any { it.text.contains("Send crash report to support@vendor.example?") })
            button("SEND")!!.performClick()
            idleUntil("mail chooser") { shadowOf(auth).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
            // The chooser wraps the mail intent in EXTRA_INTENT, and that inner intent carries the
            // recipients and the log as a stream.
            val mail = shadowOf(auth).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertArrayEquals(arrayOf("support@vendor.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertEquals("crash.log", mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        } finally {
            // Restoring the empty token in finally keeps the provisioned setting out of later
            // tests, even when an assert fails.
            NativeBridge.baseBuildConfig.preconfiguredToken = ""
        }
    }

    @Test
    fun serverCertificateOtherThanTheTrustedOneShowsThePinWarning() {
        server.start(0)
        trust(StandInServer())
        val auth = openLink("login/${server.domain}/alice/secret")
        val proceed = app.getString(R.string.crypto_dialog_button_continue)
        idleUntil("pin warning") { button(proceed) != null }
        // The warning text is formatted with this server's domain.
        assertTrue(dialogTexts().any { it.text == app.getString(R.string.crypto_error_pin_verification_private, server.domain) })
        button(proceed)!!.performClick()
        // Continue only closes the warning. The retry below is what signs in.
        idleUntil("warning closed") { button(proceed) == null }
        // once the device trusts the server's certificate, retrying signs in with the link
        trust(server)
        auth.findViewById<View>(R.id.btnRetry).performClick()
        assertOpensMain(auth)
    }

    @Test
    fun serverAddressSelectedBackwardsIsCopiedToTheAppClipboard() {
        val auth = launch()
        idleUntil("intro") { auth.findViewById<View?>(R.id.introLoginColoredBtn)?.isShown == true }
        auth.findViewById<View>(R.id.introLoginColoredBtn).performClick()
        idleUntil("server screen") { auth.findViewById<View?>(R.id.etDomain) != null }
        val domain = auth.findViewById<SecureEditTextNew>(R.id.etDomain)
        domain.setText("chat.example.org")
        // selected from its end back to the start of "example", as shift+left does
        Selection.setSelection(domain.text, 12, 5)
        // The field's own selection callback builds the menu, so the copy item tested is the one
        // the app supplies.
        val mode = domain.startActionMode(domain.customSelectionActionModeCallback)!!
        // single() fails unless exactly one menu item carries the copy label.
        val copy = (0 until mode.menu.size()).map { mode.menu.getItem(it) }.single { it.title == app.getString(R.string.crypto_context_menu_copy) }
        mode.menu.performIdentifierAction(copy.itemId, 0)
        // The copy goes to AppController's clipboard and holds only the selected text, in reading
        // order, despite the backward selection.
        assertEquals("example", AppController.getInstance().clipboard.text)
    }
}
