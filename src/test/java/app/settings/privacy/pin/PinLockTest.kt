/*
 * Runs the PIN and app-lock jobs on a CryptoActivity built by Robolectric, with no server except
 * in the app-lock test. @Before resets the static state to an unlocked, Ready session; the tests
 * reach privacy settings through the activity's nav host, click rows of its recycler and fill the
 * PIN dialogs. Time moves by lowering TimeSync.epochOffset through later and awayFor. openMain
 * sets main, so awayFor, pinDialog and assertErrorShown need a screen opened first; @After
 * destroys every controller opened and restores the statics.
 */
package app.settings.privacy.pin

import android.content.pm.PackageInfo
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.account.SecurityDialog
import app.auth.session.AuthStateStore
import app.auth.session.BackoffController
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.core.AppController
import app.auth.session.BaseData
import app.core.ServiceProvider
import app.legacy.system.Const
import app.login.pin.PinEntryFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.database.room.CryptoDatabase
import crypto.app.legacy.database.room.NormalDatabase
import crypto.app.settings.privacy.PrivacySettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.signedIn
import stubs.server.idleUntil as waitFor

/** The PIN and app-lock jobs, on the main screen of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {
    /**
     * Set by openMain to the latest main screen; earlier ones stay only in opened.
     */
    private lateinit var main: ActivityController<CryptoActivity>
    private val opened = mutableListOf<ActivityController<CryptoActivity>>()

    /** The signed-in state the sign-in leaves: the encrypted stores unlocked, the session Ready. */
    @Before
    fun signedIn() {
        // A new process: no open stores, no lock (the test runner keeps statics between tests)
        AppController.getInstance().clearDatabaseCache()
        AppController.getInstance().clearStorageCache()
        CryptoDatabase.destroyInstance()
        // -1 is the lock duration the disable test expects once the PIN is off.
        BackoffController.lockDuration = -1
        // With a zero offset, later() counts from the host's real clock.
        TimeSync.epochOffset = 0
        BackoffController.lastAttemptEpoch = TimeSync.getCurrentEpoch()   // in use until now (a sign-in restores an older one)
        BackoffController.INSTANCE.updateState()
        // Both stores are unlocked before any screen opens; the app-lock test wipes them because
        // its sign-in brings its own secrets.
        AppController.getInstance().getDatabase().unlock("5f1e0b7c9d2a4e63".toCharArray())
        AppController.getInstance().getStorage().unlock("9c2a61fd03b87e45".toCharArray())
        AuthStateStore.setState(AuthStateStore.AuthState.Ready(false, false))
        // This host's `su` (and the unsigned test package) raise security warnings at every start;
        // their dismissal must not end the session, which has no server behind it here
        NativeBridge.AppFlags.enabled = false
    }

    /**
     * Each controller is paused, stopped and destroyed in that order, then the databases are
     * closed and the flags and offset reset for the next test.
     */
    @After
    fun closeScreens() {
        opened.forEach { it.pause().stop().destroy() }
        NormalDatabase.closeInstance()
        CryptoDatabase.destroyInstance()
        NativeBridge.AppFlags.enabled = true
        TimeSync.epochOffset = 0
    }

    /**
     * Up to 100 rounds of main-looper idle, check and 50 ms sleep, about 5 s; on timeout it
     * returns without failing, leaving the asserts that follow to report.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun openMain(): CryptoActivity {
        // setup() takes the activity through create, start and resume before the looper is idled.
        main = Robolectric.buildActivity(CryptoActivity::class.java).setup().also { opened.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        return main.get()
    }

    private fun openPrivacy(): PrivacySettingsFragment {
        val host = openMain().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity) as NavHostFragment
        host.navController.navigate(R.id.action_to_privacySettingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // After navigate and idle, the primary navigation fragment is the privacy screen.
        return host.childFragmentManager.primaryNavigationFragment as PrivacySettingsFragment
    }

    private fun row(privacy: PrivacySettingsFragment, item: com.xwray.groupie.Item<*>): View {
        // The item's position is scrolled into view so its view holder is bound; the !! fails if
        // it is not.
        val pos = privacy.fastAdapter.getAdapterPosition(item)
        privacy.recyclerView.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idle()
        return privacy.recyclerView.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun clickSwitch(privacy: PrivacySettingsFragment, item: com.xwray.groupie.Item<*>) {
        row(privacy, item).findViewById<View>(R.id.sw_settings_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The path that sets a PIN: the PIN switch, the PIN twice, confirm. */
    private fun setPin(privacy: PrivacySettingsFragment, pin: String): DialogFragment {
        clickSwitch(privacy, privacy.usePinItem)
        // The PIN dialog is found by its tag among the privacy screen's child fragments.
        val dialog = privacy.childFragmentManager.findFragmentByTag("SetPinFragment") as PinSettingsDialogFragment
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.step1EditText).setText(pin)
        // Continue moves the dialog to its second step, the confirmation field.
        view.findViewById<View>(R.id.continueButton).performClick()
        view.findViewById<EditText>(R.id.step2EditText).setText(pin)
        // in use until the confirm: the new PIN's first grace (1 s) must not run out on a slow host since the start's stamp
        BackoffController.lastAttemptEpoch = TimeSync.getCurrentEpoch()
        view.findViewById<View>(R.id.confirmButton).performClick()
        // Done when the dialog is gone and the timeout row has a subtitle.
        idleUntil { !dialog.isAdded && privacy.pinTimeoutItem.subtitle != null }
        return dialog
    }

    /** The user leaves the app and comes back after some seconds. */
    private fun awayFor(seconds: Long) {
        // Pause and stop, move the clock, then restart and resume, so the return sees the elapsed
        // seconds.
        main.pause().stop()
        later(seconds)
        main.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's clock (server-adjusted seconds) moves on. */
    private fun later(seconds: Long) {
        // Cumulative within a test: later(2) then awayFor(5) leaves the offset at -7; @Before and
        // @After set it back to 0.
        TimeSync.epochOffset -= seconds.toInt()
    }

    /**
     * Null when no PIN entry dialog is shown.
     */
    private fun pinDialog() = main.get().supportFragmentManager.findFragmentByTag("pinDialog") as PinEntryFragment?

    private fun enterPin(dialog: PinEntryFragment, pin: String) {
        dialog.passwordField.setText(pin)
        dialog.confirmButton.performClick()
        // Ends when the dialog closes on a right PIN or its error line fills on a wrong one.
        idleUntil { !dialog.isAdded || dialog.errorView.text.isNotEmpty() }
    }

    @Test
    fun setPinStoresItsHashAndTurnsTheLockOn() {
        val privacy = openPrivacy()
        val dialog = setPin(privacy, "1357")
        assertFalse(dialog.isAdded)
        assertTrue(ServiceProvider.getPrefsHelper().isUsePin())
        // Only the hash of the PIN is stored, under the "pin" setting.
        assertEquals(BiocodedNative.hashPassword("1357"), ServiceProvider.getCryptoDao().getSetting("pin")!!.keyText)
        assertTrue(privacy.usePinItem.running)
    }

    @Test
    fun disablePinAsksForItAndTurnsTheLockOff() {
        setPin(openPrivacy(), "1357")
        // Two seconds on, more than the 1 s first grace noted in setPin.
        later(2)
        // on a new main screen, as after the app was reopened
        val privacy = openPrivacy()
        clickSwitch(privacy, privacy.usePinItem)
        val dialog = privacy.childFragmentManager.findFragmentByTag("SetPinFragment") as PinSettingsDialogFragment
        dialog.requireView().findViewById<EditText>(R.id.disableEditText).setText("1357")
        dialog.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // The wait also covers the lock duration going back to -1.
        idleUntil { !dialog.isAdded && BackoffController.lockDuration == -1 }
        assertFalse(ServiceProvider.getPrefsHelper().isUsePin())
        assertFalse(dialog.isAdded)
        assertEquals(-1, BackoffController.lockDuration)
        // The timeout setting is stored as text, "-1" when the lock is off.
        assertEquals("-1", ServiceProvider.getCryptoDao().getSetting("pinTimeout")!!.keyText)
    }

    /** A confirmation that differs, and a wrong PIN where the lock is turned off, each say what went wrong. */
    @Test
    fun errorLinesSayWhatWentWrong() {
        val privacy = openPrivacy()
        clickSwitch(privacy, privacy.usePinItem)
        val dialog = privacy.childFragmentManager.findFragmentByTag("SetPinFragment") as PinSettingsDialogFragment
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.step1EditText).setText("1357")
        view.findViewById<View>(R.id.continueButton).performClick()
        view.findViewById<EditText>(R.id.step2EditText).setText("2468")
        shadowOf(Looper.getMainLooper()).idle()
        // The mismatch shows as soon as the second field differs, before any confirm.
        assertErrorShown(view, R.string.crypto_error_pin_mismatch)
        view.findViewById<EditText>(R.id.step2EditText).setText("1357")
        view.findViewById<View>(R.id.confirmButton).performClick()
        idleUntil { !dialog.isAdded && privacy.pinTimeoutItem.subtitle != null }
        later(2)
        val next = openPrivacy()
        clickSwitch(next, next.usePinItem)
        val disable = (next.childFragmentManager.findFragmentByTag("SetPinFragment") as PinSettingsDialogFragment).requireView()
        // The error line stays hidden until a confirm fails.
        assertFalse(disable.findViewById<View>(R.id.errorText).isShown)
        disable.findViewById<EditText>(R.id.disableEditText).setText("0000")
        disable.findViewById<View>(R.id.confirmButton).performClick()
        idleUntil { disable.findViewById<View>(R.id.errorText).isShown }
        assertErrorShown(disable, R.string.crypto_error_pin_incorrect)
    }

    private fun assertErrorShown(view: View, message: Int) {
        val error = view.findViewById<TextView>(R.id.errorText)
        assertTrue(error.isShown)
        assertEquals(main.get().getString(message), error.text.toString())
    }

    @Test
    fun unlockWithPinAfterTheAppWasAway() {
        setPin(openPrivacy(), "1357")
        awayFor(5)
        val dialog = pinDialog()!!
        assertTrue(dialog.isAdded)
        // A wrong PIN keeps the dialog open with the incorrect-PIN line.
        enterPin(dialog, "0000")
        assertEquals(main.get().getString(R.string.crypto_error_pin_incorrect), dialog.errorView.text.toString())
        assertTrue(dialog.isAdded)
        later(2)
        enterPin(dialog, "1357")
        assertFalse(dialog.isAdded)
    }

    @Test
    fun graceTimeoutLocksOnlyAfterTheChosenTime() {
        val privacy = openPrivacy()
        setPin(privacy, "1357")
        // The timeout row's root view opens the picker as a MaterialDialog.
        row(privacy, privacy.pinTimeoutItem).findViewById<View>(R.id.root_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        // Position 1 is the choice that sets a 60 s lock, as the wait below shows.
        picker.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { BackoffController.lockDuration == 60 }
        assertEquals("60", ServiceProvider.getCryptoDao().getSetting("pinTimeout")!!.keyText)
        // 30 s away is inside the 60 s timeout, so no PIN dialog; 61 s is past it, so the dialog
        // shows.
        awayFor(30)
        assertNull(pinDialog())
        awayFor(61)
        assertTrue(pinDialog()!!.isAdded)
    }

    /** A start registers the app-lock keys with the server; with the app lock on, the next start stays locked (ephemeral). */
    @Test
    fun appLockStartsLockedOnTheRegisteredKeys() {
        // Only this test has a server; the finally below ends the process and stops it even when
        // an assert fails.
        val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
        try {
            // the stores' secrets are those of this account's sign-in, not the ones the other jobs here start from
            AppController.getInstance().run { getDatabase().wipe(); getStorage().wipe() }
            signedIn(server)
            val prefs = ServiceProvider.getPrefsHelper()
            // The stubs' polling helper, imported as waitFor; the session id fills once the
            // app-lock keys are registered.
            waitFor("app lock registered") { BaseData.baseUserData.ephemeralSession.isNotEmpty() }
            val device = server.store.ephemeralSessions[BaseData.baseUserData.ephemeralSession]!!
            // The server holds the app's encrypted public key, Base64 without line breaks.
            assertEquals(Base64.encodeToString(prefs.getEncryptedPublicKey(), Base64.NO_WRAP), device.appLock!!.app_lock_pub_key)
            // commit writes the setting before the process is restarted.
            prefs.settingsPrefs.edit().putBoolean("prefAppLock", true).commit()
            // the app starts again
            freshProcess()
            // From Idle, a start with the app lock on must stop at Loading with the database still
            // locked.
            AuthStateStore.setState(AuthStateStore.AuthState.Idle.INSTANCE)
            ServiceProvider.getAuthModule().start()
            waitFor("locked start") { AuthStateStore.state.value === AuthStateStore.AuthState.Loading.INSTANCE }
            assertTrue(AppController.getInstance().getDatabase().isLocked)
        } finally {
            endProcess()
            server.stop()
        }
    }

    @Test
    fun rootedDeviceGetsASecurityWarning() {
        val app = RuntimeEnvironment.getApplication()
        // Installs a package named by the first entry of the known root apps.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Const.knownRootAppsPackages[0] })
        val activity = openMain()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("securityDialog") != null }
        val warnings = activity.supportFragmentManager.fragments.filterIsInstance<SecurityDialog>()
        // A security dialog whose description argument contains "Root" must be among the
        // fragments.
        assertTrue(warnings.any { it.requireArguments().getCharSequence("description").toString().contains("Root") })
    }

    @Test
    fun screenshotsAreBlockedUntilTurnedOffInPrivacySettings() {
        val privacy = openPrivacy()
        // FLAG_SECURE is set on the main window before the setting is touched.
        assertTrue(main.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        clickSwitch(privacy, privacy.screenshotItem)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ServiceProvider.getPrefsHelper().isFlagSecure())
        // A main screen opened after the setting is turned off has no FLAG_SECURE.
        val next = openMain()
        assertEquals(0, next.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
