package crypto.app.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.auth.session.AuthStateStore
import app.core.ServiceProvider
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.Device
import stubs.server.StandInServer
import java.io.File
import java.security.KeyStore

/** K1-K3, K5-K8, K21: the account and advanced screens of a signed-in app against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingsJobsTest {
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val alice = server.store.account("alice")!!
    private lateinit var activity: CryptoActivity

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** Signs in through the auth module as the sign-in screen does, then opens the main activity. */
    private fun signIn() {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("server", server.certificate.certificate) }
        val file = File.createTempFile("trust", ".p12").apply { deleteOnExit(); outputStream().use { store.store(it, "trust".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "trust")
        ServiceProvider.getAuthModule().login(server.domain, "alice", "secret")
        idleUntil { AuthStateStore.isReady() }
        activity = Robolectric.buildActivity(CryptoActivity::class.java).setup().get()
        idleUntil { false }
    }

    @After
    fun stop() = server.stop()

    private fun open(action: Int) {
        activity.navController.navigate(action)
        idleUntil { false }
    }

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(text: String) = views().any { it is TextView && it.isShown && it.text.toString() == text }

    private fun row(title: String) = views().filterIsInstance<CryptoSettingsItemView>().first { it.itemText.text == title }

    private fun positive() = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().last().getActionButton(DialogAction.POSITIVE).performClick()

    @Test
    fun editedNameIsStoredAndShownOnTheAccountScreen() {
        signIn()
        open(R.id.action_to_accountSettingsFragment)
        row("Edit account").rootItemView.performClick()
        idleUntil { false }
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is app.settings.account.EditUserCredentialsDialogFragment }.requireView()
        dialog.findViewById<EditText>(R.id.account_edit_name).setText("Alice")
        dialog.findViewById<EditText>(R.id.account_edit_surname).setText("Liddell")
        dialog.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_confirm_alias, 0)
        idleUntil { shown("Alice Liddell") }
        assertEquals("Alice", alice.profile[UserProfileItemType.upit_name])
        assertEquals("Liddell", alice.profile[UserProfileItemType.upit_surname])
        assertTrue(shown("Alice Liddell"))
    }

    @Test
    fun passwordChangeIsStoredAndLeavesTheScreen() {
        signIn()
        open(R.id.action_to_ChangePasswordFragment)
        activity.findViewById<EditText>(R.id.currentPassword).setText("secret")
        activity.findViewById<EditText>(R.id.newPassword).setText("better-secret")
        activity.findViewById<EditText>(R.id.newPasswordRepeat).setText("better-secret")
        activity.findViewById<View>(R.id.changeButton).performClick()
        idleUntil { alice.password == "better-secret" && activity.navController.currentDestination?.id != R.id.changePasswordFragment }
        assertEquals("better-secret", alice.password)
        assertFalse(activity.navController.currentDestination?.id == R.id.changePasswordFragment)
    }

    @Test
    fun otherDeviceIsListedAndLoggedOutRemotely() {
        signIn()
        val phone = Device(alice, "phone-2").apply { name = "Second phone"; active = true }
        alice.devices[phone.id] = phone
        open(R.id.action_to_accountDevicesSettingsFragment)
        idleUntil { shown("Second phone") }
        val title = views().first { it is TextView && it.text.toString() == "Second phone" }
        var rowView = title.parent as View
        while (rowView.findViewById<View?>(R.id.deviceButtonLogout) == null) rowView = rowView.parent as View
        rowView.findViewById<View>(R.id.mainContentHolder).performClick()
        idleUntil { false }
        rowView.findViewById<View>(R.id.deviceButtonLogout).performClick()
        idleUntil { false }
        positive()
        val loggedOut = { alice.events.any { it.event_log_type == EventLogEventType.elet_user_remote_logout && it.event_log_device_id == phone.id } }
        idleUntil(loggedOut)
        assertTrue(loggedOut())
    }

    @Test
    fun eventLogShowsTheSignIn() {
        signIn()
        open(R.id.action_to_accountEventSettingsFragment)
        val login = alice.events.first { it.event_log_type == EventLogEventType.elet_user_login }
        val app = RuntimeEnvironment.getApplication()
        val text = login.event_device_name?.takeIf { it.isNotEmpty() }?.let { app.getString(R.string.crypto_event_type_user_login, it) }
            ?: app.getString(R.string.crypto_event_type_user_login_unnamed)
        idleUntil { shown(text) }
        assertTrue(shown(text))
    }

    @Test
    fun multiDeviceSwitchIsSetOnTheServer() {
        signIn()
        open(R.id.action_to_accountSettingsFragment)
        row("Multiple devices").switchView.performClick()
        idleUntil { false }
        positive()
        idleUntil { !alice.multiDevice }
        assertFalse(alice.multiDevice)
    }

    @Test
    fun visibilityChoiceIsSetOnTheServer() {
        signIn()
        open(R.id.action_to_accountSettingsFragment)
        row("Visibility").rootItemView.performClick()
        idleUntil { false }
        ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last().listView.performItemClick(null, 1, 1)
        idleUntil { alice.visibility == UserVisibilityType.uvt_private }
        assertEquals(UserVisibilityType.uvt_private, alice.visibility)
    }

    @Test
    fun clearChannelsDropsThisDevicesChannelsOnTheServer() {
        signIn()
        val device = alice.devices.values.first { it.active }
        device.preKeys[Long.MAX_VALUE] = crypto.app.proto.CryptoPreKey()
        open(R.id.action_to_advancedSettingsFragment)
        row("Clear channels").rootItemView.performClick()
        idleUntil { shown("Channels cleared") }
        assertFalse(Long.MAX_VALUE in device.preKeys)
        assertTrue(shown("Channels cleared"))
    }
}
