/*
 * Tests alice's account, devices, password, event log and advanced screens against a
 * StandInServer, checking each result on the server's account record or on screen. Before each
 * test, signedIn runs first and CryptoActivity is then opened through openActivity, which
 * registers it so endProcess can close it later. Most tests jump straight to a screen with
 * navController.navigate, while one opens it through the drawer with openSettings. Rows and labels
 * are found by exact English text with row and shown, and every wait goes through idleUntil.
 */
package crypto.app.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.core.ServiceProvider
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.proto.EventLogEventType
import crypto.app.proto.UserProfileItemType
import crypto.app.proto.UserVisibilityType
import crypto.app.settings.view.CryptoSettingsItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.signedIn

/** The account and advanced screens of a signed-in app against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingsJobsTest {
    /**
     * A fresh server for each test instance, holding one account with the password "secret".
     */
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    /**
     * Looked up once, when the test instance is built; the tests then read and change this same
     * record object.
     */
    private val alice = server.store.account("alice")!!
    private lateinit var activity: CryptoActivity

    /** Signs in through the auth module as the sign-in screen does, then opens the main activity on its home. */
    @Before
    fun signIn() {
        signedIn(server)
        activity = openActivity(CryptoActivity::class.java)
        // The wait ends once the navigation graph has set its start destination, so navigate calls
        // made from there have a current destination.
        idleUntil("home") { activity.navController.currentDestination != null }
    }

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    /**
     * Navigation resolves the action from the current destination and throws
     * IllegalArgumentException if that destination has no such action.
     */
    private fun open(action: Int) = activity.navController.navigate(action)

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Matches only a shown TextView whose whole text equals the given text; a partial match does
     * not count.
     */
    private fun shown(text: String) = views().any { it is TextView && it.isShown && it.text.toString() == text }

    /** The screen's settings row titled [title], once shown. */
    private fun row(title: String): CryptoSettingsItemView {
        // Unlike shown, this ignores visibility and takes the first row in the tree whose title
        // text matches.
        val row = { views().filterIsInstance<CryptoSettingsItemView>().firstOrNull { it.itemText.text == title } }
        idleUntil(title) { row() != null }
        return row()!!
    }

    /** The last shown dialog of [type], once up. */
    private fun <T : android.app.Dialog> dialog(type: Class<T>): T {
        val dialog = { ShadowDialog.getShownDialogs().filterIsInstance(type).lastOrNull { it.isShowing } }
        idleUntil("dialog") { dialog() != null }
        return dialog()!!
    }

    private fun positive() = dialog(MaterialDialog::class.java).getActionButton(DialogAction.POSITIVE).performClick()

    /** Edit account -> [name] [surname] -> confirm, on the shown account screen; back there once it shows the new name (or [done]). */
    private fun editName(name: String, surname: String, done: () -> Boolean = { shown("$name $surname") }) {
        // The dialog fragment is searched one level down, among the child fragments of each
        // top-level fragment.
        row("Edit account").rootItemView.performClick()
        val edit = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is app.settings.account.EditUserCredentialsDialogFragment }?.view }
        idleUntil("edit dialog") { edit() != null }
        val dialog = edit()!!
        // The fields are filled with setText rather than typed keys, and the form is confirmed
        // through the toolbar's menu action.
        dialog.findViewById<EditText>(R.id.account_edit_name).setText(name)
        dialog.findViewById<EditText>(R.id.account_edit_surname).setText(surname)
        dialog.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_confirm_alias, 0)
        // With the default check, the wait ends when the joined name appears; a caller that
        // expects a failure passes its own check instead.
        idleUntil { done() }
    }

    @Test
    fun editedNameIsStoredAndShownOnTheAccountScreen() {
        open(R.id.action_to_accountSettingsFragment)
        editName("Alice", "Liddell")
        // The server keeps the name and surname as two separate profile items, while the screen
        // shows them joined by a space.
        assertEquals("Alice", alice.profile[UserProfileItemType.upit_name])
        assertEquals("Liddell", alice.profile[UserProfileItemType.upit_surname])
        assertTrue(shown("Alice Liddell"))
    }

    /** A name edit while the server cannot be reached tells the user there is no internet. */
    @Test
    fun nameEditWhileOfflineSaysThereIsNoInternet() {
        open(R.id.action_to_accountSettingsFragment)
        // The server is made unreachable only after the account screen has loaded, so only the
        // edit request is affected.
        server.reachable = false
        val noInternet = activity.getString(R.string.crypto_error_no_internet)
        val failed = activity.getString(R.string.crypto_error_change_user_data)
        // The wait accepts either error toast, so it ends on whichever one appears; the assert
        // then requires the no internet one.
        editName("Alice", "Liddell") { ShadowToast.getTextOfLatestToast() in listOf(noInternet, failed) }
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowsWithoutSubtitleShowNoneAfterANameEdit() {
        activity.openSettings(R.id.headerAccount, R.id.recycler_settings)
        editName("Noora", "Haddad-Said")
        // An extra idle so that any late rebind of the rows finishes before their subtitles are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Noora Haddad-Said", row("Edit account").itemSubtitleText.text.toString())
        val rows = listOf("Aliases", "My devices", "Change password", "Account events").map { row(it) }
        // Each row that shows a subtitle is listed as "title | subtitle", so a failure names the
        // rows that broke the rule.
        assertEquals(emptyList<String>(), rows.filter { it.itemSubtitleText.isShown }.map { "${it.itemText.text} | ${it.itemSubtitleText.text}" })
    }

    @Test
    fun passwordChangeIsStoredAndLeavesTheScreen() {
        open(R.id.action_to_ChangePasswordFragment)
        idleUntil("password screen") { activity.findViewById<View?>(R.id.currentPassword) != null }
        activity.findViewById<EditText>(R.id.currentPassword).setText("secret")
        activity.findViewById<EditText>(R.id.newPassword).setText("better-secret")
        activity.findViewById<EditText>(R.id.newPasswordRepeat).setText("better-secret")
        activity.findViewById<View>(R.id.changeButton).performClick()
        // Both conditions are needed: the server stored the new password, and the app moved away
        // from the password screen.
        idleUntil { alice.password == "better-secret" && activity.navController.currentDestination?.id != R.id.changePasswordFragment }
        assertEquals("better-secret", alice.password)
        assertFalse(activity.navController.currentDestination?.id == R.id.changePasswordFragment)
    }

    @Test
    fun otherDeviceIsListedAndLoggedOutRemotely() {
        val phone = Device(alice, "phone-2").apply { name = "Second phone"; active = true }
        alice.devices[phone.id] = phone
        open(R.id.action_to_accountDevicesSettingsFragment)
        idleUntil { shown("Second phone") }
        val title = views().first { it is TextView && it.text.toString() == "Second phone" }
        // Walks up from the device's name label to the nearest ancestor that holds a logout
        // button, which is that device's row.
        var rowView = title.parent as View
        while (rowView.findViewById<View?>(R.id.deviceButtonLogout) == null) rowView = rowView.parent as View
        // Tapping the main content expands the row, and only then are its action buttons shown.
        rowView.findViewById<View>(R.id.mainContentHolder).performClick()
        idleUntil("row expanded") { rowView.findViewById<View>(R.id.deviceButtonLogout).isShown }
        rowView.findViewById<View>(R.id.deviceButtonLogout).performClick()
        positive()
        // Only a remote logout event for this device's id counts; the sign-in's own events do not
        // match.
        val loggedOut = { alice.events.any { it.event_log_type == EventLogEventType.elet_user_remote_logout && it.event_log_device_id == phone.id } }
        idleUntil("remote logout", done = loggedOut)
        assertTrue(loggedOut())
    }

    @Test
    fun myDevicesMarksThisPhone() {
        open(R.id.action_to_accountDevicesSettingsFragment)
        val thisDevice = RuntimeEnvironment.getApplication().getString(R.string.crypto_this_device)
        idleUntil("this phone marked") { shown(thisDevice) }
        assertTrue(shown(thisDevice))
    }

    /** Wiping one device while another's panel is open leaves no open wipe panel on this phone's row. */
    @Test
    fun wipeLeavesNoOpenPanelOnThisPhonesRow() {
        // This install's device id, read from the prefs the sign-in wrote, with "" used when the
        // key is missing.
        val myId = ServiceProvider.getPrefsHelper().cryptoPrefs.getString("accountDeviceId", "")!!
        listOf("tablet", "laptop").forEach { alice.devices[it] = Device(alice, it).apply { name = it; active = true } }
        alice.devices.remove(myId)?.let { alice.devices[myId] = it }   // listed last: tablet, laptop, this phone
        open(R.id.action_to_accountDevicesSettingsFragment)
        val thisDevice = activity.getString(R.string.crypto_this_device)
        // The nearest ancestor of the shown label that holds a wipe button, which is that device's
        // row.
        fun rowOf(text: String): View {
            var rowView = views().first { it is TextView && it.isShown && it.text.toString() == text }
            while (rowView.findViewById<View?>(R.id.deviceButtonWipe) == null) rowView = rowView.parent as View
            return rowView
        }
        fun expand(name: String) = rowOf(name).let { row ->
            row.findViewById<View>(R.id.mainContentHolder).performClick()
            idleUntil("$name expanded") { row.findViewById<View>(R.id.deviceButtonWipe).isShown }
            row.findViewById<View>(R.id.deviceButtonWipe)
        }
        idleUntil { shown("laptop") }
        // The laptop's panel is left open while the wipe is started from the tablet's row.
        expand("laptop")
        expand("tablet").performClick()
        val confirm = dialog(MaterialDialog::class.java)
        // The last four characters of the dialog's text are entered as the confirmation code the
        // dialog asks for.
        confirm.inputEditText!!.setText(confirm.contentView!!.text.toString().trim().takeLast(4))
        confirm.getActionButton(DialogAction.POSITIVE).performClick()
        // Waits until the server has dropped the tablet and the rebuilt list shows this phone's
        // label without the tablet.
        idleUntil("tablet wiped") { "tablet" !in alice.devices && !shown("tablet") && shown(thisDevice) }
        assertFalse(rowOf(thisDevice).findViewById<View>(R.id.deviceButtonWipe).isShown)
    }

    @Test
    fun externalDomainSwitchIsStored() {
        open(R.id.action_to_accountSettingsFragment)
        val title = RuntimeEnvironment.getApplication().getString(R.string.crypto_pref_title_external_domain)
        row(title).switchView.performClick()
        // Each tap is checked right away with no wait, so the preference must be written on the
        // click itself.
        assertTrue(ServiceProvider.getPrefsHelper().isExternalDomain())
        row(title).switchView.performClick()
        assertFalse(ServiceProvider.getPrefsHelper().isExternalDomain())
    }

    @Test
    fun eventLogShowsTheSignIn() {
        open(R.id.action_to_accountEventSettingsFragment)
        val login = alice.events.first { it.event_log_type == EventLogEventType.elet_user_login }
        val app = RuntimeEnvironment.getApplication()
        // The expected line uses the device name when the login event has a non-empty one, and the
        // unnamed text otherwise.
        val text = login.event_device_name?.takeIf { it.isNotEmpty() }?.let { app.getString(R.string.crypto_event_type_user_login, it) }
            ?: app.getString(R.string.crypto_event_type_user_login_unnamed)
        idleUntil { shown(text) }
        assertTrue(shown(text))
    }

    @Test
    fun multiDeviceSwitchIsSetOnTheServer() {
        open(R.id.action_to_accountSettingsFragment)
        // Tapping before the server's state has loaded would act on the switch's initial state, so
        // the test waits until the switch is enabled and checked.
        idleUntil("server's multi-device state shown") { row("Multiple devices").switchView.let { it.isEnabled && it.isChecked } }
        row("Multiple devices").switchView.performClick()
        // Turning the switch off asks for confirmation first, and only then is the change sent to
        // the server.
        positive()
        idleUntil { !alice.multiDevice }
        assertFalse(alice.multiDevice)
    }

    @Test
    fun visibilityChoiceIsSetOnTheServer() {
        open(R.id.action_to_accountSettingsFragment)
        row("Visibility").rootItemView.performClick()
        // Taps list item 1 of the visibility dialog, passing 1 as both its position and its id.
        dialog(androidx.appcompat.app.AlertDialog::class.java).listView.performItemClick(null, 1, 1)
        idleUntil { alice.visibility == UserVisibilityType.uvt_private }
        assertEquals(UserVisibilityType.uvt_private, alice.visibility)
    }

    @Test
    fun homeShowsTheServersProfileAndTheAccountScreenStillItsRows() {
        // a home opened before the sign-in's profile is stored asks the server for it (its answer comes on OkHttp's thread)
        alice.profile[UserProfileItemType.upit_name] = "Alice"
        // Waits for the profile file the sign-in writes, then deletes it so the new home has no
        // stored profile and has to ask the server.
        idleUntil("profile stored") { activity.getFileStreamPath("profile.proto").exists() }
        activity.deleteFile("profile.proto")
        synchronized(server.store.lock) {   // the server answers once the home is laid out, as over a slow network
            activity = openActivity(CryptoActivity::class.java)
            // Waits until the new home has no pending layout request.
            idleUntil("home laid out") { !activity.window.decorView.isLayoutRequested }
        }
        // Polls at most 1000 times, 10 ms apart, which is about 10 s, without running the main
        // looper; once the file exists, each remaining step skips the sleep.
        repeat(1000) { if (!activity.getFileStreamPath("profile.proto").exists()) Thread.sleep(10) }   // the answer is in, the home still idle
        // The drawer header is checked only after the looper has run and delivered the server's
        // answer to the home.
        idleUntil("name in the drawer") { activity.findViewById<TextView?>(R.id.drawer_header_name)?.text.toString() == "Alice" }
        open(R.id.action_to_accountSettingsFragment)
        assertTrue(row("Visibility").isShown)
    }

    @Test
    fun clearChannelsDropsThisDevicesChannelsOnTheServer() {
        val device = alice.devices.values.first { it.active }
        // Plants a pre-key under the largest Long key, so that its removal shows the server
        // dropped this device's channels.
        device.preKeys[Long.MAX_VALUE] = crypto.app.proto.CryptoPreKey()
        open(R.id.action_to_advancedSettingsFragment)
        row("Clear channels").rootItemView.performClick()
        idleUntil { shown("Channels cleared") }
        assertFalse(Long.MAX_VALUE in device.preKeys)
        assertTrue(shown("Channels cleared"))
    }
}
