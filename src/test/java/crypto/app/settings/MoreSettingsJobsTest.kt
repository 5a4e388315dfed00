/*
 * Drives alice's settings screens in Robolectric against a StandInServer holding the accounts
 * alice and bob. Each test opens a screen through the drawer with openSettings, taps rows found by
 * their shown titles, and checks the outcome in the app's preferences, its databases or the
 * server's account record. Before each test, signedIn starts a fresh process signed in as alice,
 * deliver runs the core service's start request, and CryptoActivity is set up until the chat list
 * shows. The helpers search the whole decor view tree, and every wait goes through idleUntil,
 * which runs the main looper until its condition holds or fails the test.
 */
package crypto.app.settings

import android.Manifest
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.auth.session.NativeBridge
import app.calllog2.CallLogEntity
import app.camera.logo.Ringtones
import app.chat.db.ChatEntity
import app.core.ServiceProvider
import app.settings.advanced.tasks.BandwidthTestDialog
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.service.PushService
import crypto.app.proto.EventLogEventType
import crypto.app.settings.view.CryptoSettingsItemView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.server.StandInServer
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The settings screens of a signed-in alice, reached from the drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MoreSettingsJobsTest {
    /**
     * Built and started when JUnit creates the test instance, which happens once per test method,
     * so each test gets its own server whose two accounts both have the password "secret".
     */
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    /**
     * A getter, so each use looks the account up again and sees the server's current record; the
     * !! fails the test at once if the account is missing.
     */
    private val alice get() = server.store.account("alice")!!
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = ServiceProvider.getPrefsHelper()
    private lateinit var main: ActivityController<CryptoActivity>
    private val activity get() = main.get()

    @Before
    fun start() {
        // Must run first: it resets the process state and returns only once the auth state is
        // Ready, so the activity set up below starts already signed in.
        signedIn(server)
        // this host (and the unsigned test package) raise security warnings at every start; their dismissal must not end the session
        NativeBridge.AppFlags.enabled = false
        // deliver waits until the app has asked to start BiocodedService with this action, then
        // hands that intent to the one running instance of the service.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")   // the core service the sign-in starts
        // setup takes the activity through create, start, resume and visible; the stop hook later
        // takes it back down through pause, stop and destroy.
        main = Robolectric.buildActivity(CryptoActivity::class.java).setup()
        idleUntil("chat list") { activity.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
    }

    @After
    fun stop() {
        NativeBridge.AppFlags.enabled = true
        // Wrapped in runCatching so that a failing activity teardown still lets endProcess and
        // server.stop run.
        runCatching { main.pause().stop().destroy() }
        endProcess()
        server.stop()
    }

    /**
     * Pre-order walk of the view tree: a ViewGroup with two leaf children gives [group, child0,
     * child1], and a plain View gives a list of just itself.
     */
    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only shown rows count, so a row left on a screen further back in the navigation stack is
     * never matched; this returns null when no shown row has that title.
     */
    private fun find(title: String) = views().filterIsInstance<CryptoSettingsItemView>().firstOrNull { it.isShown && it.itemText.text == title }

    /**
     * The title is formatted with args first, so a row such as the force push service row, whose
     * title includes the build version, matches. The row is looked up once more after the wait
     * because the wait keeps no result.
     */
    private fun row(title: Int, vararg args: Any): CryptoSettingsItemView {
        val text = app.getString(title, *args)
        idleUntil(text) { find(text) != null }
        return find(text)!!
    }

    /**
     * Converted to a String so it can be compared with getString results and string array entries.
     */
    private fun subtitle(row: CryptoSettingsItemView) = row.itemSubtitleText.text.toString()

    /** [text] typed key by key into [input], through the key listener its input type sets (as a phone's keyboard for it offers). */
    private fun type(input: EditText, text: String) =
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).forEach { input.dispatchKeyEvent(it) }

    /**
     * Takes the most recently shown MaterialDialog that is still showing; last throws
     * NoSuchElementException if there is none.
     */
    private fun lastDialog() = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().last { it.isShowing }

    /** The shown dialog titled [title]. */
    private fun dialog(title: Int): MaterialDialog {
        // Matching on the title as well keeps an older dialog that is still showing from being
        // picked.
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing && it.titleView.text == app.getString(title) } }
        idleUntil("dialog ${app.getString(title)}") { shown() != null }
        return shown()!!
    }

    /**
     * Taps the positive button of the dialog with this title, waiting for that dialog first.
     */
    private fun confirm(title: Int) = dialog(title).getActionButton(DialogAction.POSITIVE).performClick()

    /** The choice at [position] of the shown list dialog, as a tap on it. */
    private fun choose(position: Int) {
        // RecyclerView binds its items during layout, so the wait below lets the looper run until
        // the item at this position has a view holder that can be tapped.
        val list = lastDialog().recyclerView
        idleUntil("choice $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun back() {
        // Idling after navigateUp lets the previous screen's views be restored before the next
        // lookup searches the tree.
        activity.navController.navigateUp()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun privacyClearingTogglesAndAutoDelete() {
        activity.openSettings(R.id.headerPrivacy, R.id.privacy_recycler_settings)
        // clear calls, clear messages
        ServiceProvider.getGroupDao().insertIgnore(CallLogEntity(callId = "c1", callerId = "bob", callerName = "Bob", start = 1, duration = 5,
            hangup = 0, type = 0, streamData = null))
        // Tapping the row opens a confirmation dialog that carries the same title as the row.
        row(R.string.crypto_pref_title_clear_calls).rootItemView.performClick()
        confirm(R.string.crypto_pref_title_clear_calls)
        // The call log is cleared off the main thread, so the test polls the DAO until call c1 is
        // gone.
        idleUntil("call log cleared") { ServiceProvider.getGroupDao().findByCallId("c1") == null }
        // The chat is saved inside runBlocking, so it is stored before the clear messages row is
        // tapped.
        runBlocking {
            ServiceProvider.getChatRepository().saveChat(ChatEntity("a1b2c3d4", "Bob", 0, 1, lastEpoch = 1, state = ChatEntity.ChatState.Normal,
                type = ChatEntity.ChatType.Single, notificationType = ChatEntity.NotificationType.Normal))
        }
        row(R.string.crypto_pref_title_clear_messages).rootItemView.performClick()
        confirm(R.string.crypto_pref_title_clear_messages)
        // Confirming the clear only asks for BiocodedService's delete action; the chat disappears
        // only once deliver runs that request.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_DELETE_CHATS")
        idleUntil("chats cleared") { ServiceProvider.getChatRepository().getChat("a1b2c3d4") == null }
        // local switches
        row(R.string.crypto_pref_title_hide_sensitive_notification).switchView.performClick()
        // Each switch is tapped once, so the three asserts below expect the starting values to be
        // off, on and off.
        row(R.string.crypto_pref_title_send_read).switchView.performClick()
        row(R.string.crypto_pref_push_to_talk).switchView.performClick()
        assertTrue(prefs.isHideSensitiveNotification())
        assertFalse(prefs.isSendRead())
        assertTrue(prefs.isUsePushToTalk())
        // auto delete after one day
        row(R.string.crypto_settings_auto_delete_title).switchView.performClick()
        // Switching auto delete on opens a list dialog; choice 2 is stored as level 2 and is shown
        // as the one day option.
        choose(2)
        val oneDay = app.getString(R.string.crypto_settings_auto_delete_option_1d)
        idleUntil("auto delete shown") { subtitle(row(R.string.crypto_settings_auto_delete_title)) == oneDay }
        assertEquals(2, prefs.getAutoDeleteLevel())
        // clear all signs out on the server and wipes the session
        row(R.string.crypto_pref_title_clear_all).rootItemView.performClick()
        val wipe = dialog(R.string.crypto_pref_title_clear_all)
        // The code is typed key by key rather than set with setText, so the dialog's input
        // handling sees it as a user typing it. The assert below then checks that the positive
        // button is enabled once the code matches.
        type(wipe.inputEditText!!, wipe.contentView!!.text.toString().trim().takeLast(4))   // the confirmation code it shows
        assertTrue(wipe.getActionButton(DialogAction.POSITIVE).isEnabled)
        wipe.getActionButton(DialogAction.POSITIVE).performClick()
        val loggedOut = { alice.events.any { it.event_log_type == EventLogEventType.elet_user_logout } }
        // The test passes only when both effects have happened: the server has logged a logout
        // event for alice, and the local session is empty.
        idleUntil("signed out and wiped") { loggedOut() && prefs.getSession().isEmpty() }
        assertTrue(loggedOut())
    }

    @Test
    fun advancedTestsChoicesAndPushService() {
        activity.openSettings(R.id.headerAdvanced, R.id.recycler_settings)
        // the server fingerprint is shown
        assertTrue(subtitle(row(R.string.crypto_pref_title_fingerprint)).isNotEmpty())
        // session timeout and font size are stored and shown
        row(R.string.crypto_pref_title_session_timeout).rootItemView.performClick()
        // The stored value is the chosen index, so choice 2 saves 2 under sessionTimeout, and the
        // subtitle shows entry 2 of the same array.
        choose(2)
        assertEquals(2, prefs.cryptoPrefs.getInt("sessionTimeout", 0))
        assertEquals(app.resources.getStringArray(R.array.crypto_session_timeout_array)[2], subtitle(row(R.string.crypto_pref_title_session_timeout)))
        row(R.string.crypto_pref_title_font_size).rootItemView.performClick()
        choose(1)
        assertEquals(app.resources.getStringArray(R.array.crypto_text_font_size_array)[1], subtitle(row(R.string.crypto_pref_title_font_size)))
        // download and upload against bw_test/recv, the result dialog shows both speeds
        row(R.string.crypto_pref_bandwidth_test_title).ivReload.performClick()
        // The primary navigation fragment is the nav host, and its first child is the current
        // settings screen; the bandwidth dialog is added to that screen's own child fragment
        // manager.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        // Kept as a lambda because the dialog is added only after the test runs, and the wait has
        // to look it up again on every step.
        val result = { fragment.childFragmentManager.findFragmentByTag("BandwidthTestDialog") as BandwidthTestDialog? }
        // A non-null download speed view marks that the test has finished and the dialog has laid
        // out its result.
        idleUntil("bandwidth result") { result()?.downloadSpeedView != null }
        assertEquals(View.VISIBLE, result()!!.resultLayout.visibility)
        assertTrue(result()!!.uploadSpeedView.text.endsWith("KB/s"))
        // Dismissed so the dialog does not stay on top of the rows the rest of the test taps.
        result()!!.dismiss()
        // the self test's push comes back over the push service the force switch starts
        row(R.string.crypto_pref_selftest_title).ivReload.performClick()
        row(R.string.crypto_settings_force_push_service, NativeBridge.baseBuildConfig.version).switchView.performClick()
        assertTrue(prefs.preferences.getBoolean("forcePushService", false))
        // Turning the switch on asks for PushService to start; running that request is what lets
        // the self test's push arrive.
        deliver(PushService::class.java, "crypto.app.ACTION_PUSH_SERVICE_START")
        val passed = app.getString(R.string.crypto_pref_selftest_ok)
        idleUntil("self test passed") { subtitle(row(R.string.crypto_pref_selftest_title)) == passed }
        // seven taps on the fingerprint offer the developer screen; its switch is stored, its push token refresh reaches the core service
        repeat(7) { row(R.string.crypto_pref_title_fingerprint).rootItemView.performClick() }
        // Goes back to the settings list, where the developer header can now be tapped.
        back()
        activity.openSettings(R.id.headerDeveloper, R.id.recycler_settings)
        // The current value is read first because the test does not assume a default; it only
        // checks that one tap flips the value.
        val answerDirect = prefs.isCallAnswerWithoutUi()
        row(R.string.crypto_settings_call_answer_direct).switchView.performClick()
        assertEquals(!answerDirect, prefs.isCallAnswerWithoutUi())
        row(R.string.crypto_refresh_push_token).rootItemView.performClick()
        // deliver waits for the app's refresh request to BiocodedService and times out if none
        // comes, and that wait is what this step checks.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_REFRESH_GCM_PUSH_TOKEN")
    }

    @Test
    fun contactsAccountAndNotificationScreens() {
        // the server allows discovery (device info); switching it on asks for the contacts permission
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The permission is granted before the screen opens, so the permission check the discovery
        // switch makes passes without a prompt.
        activity.openSettings(R.id.headerContacts, R.id.settings_reload_contacts)
        val discovery = activity.findViewById<CryptoSettingsItemView>(R.id.settings_discover_contacts)
        assertTrue(discovery.isShown)
        discovery.switchView.performClick()
        idleUntil("discovery on") { prefs.isContactDiscoveryEnabled() }
        val rediscover = activity.findViewById<CryptoSettingsItemView>(R.id.settings_rediscover_contacts)
        assertTrue(rediscover.itemText.isEnabled)
        discovery.switchView.performClick()
        // Switching discovery off is checked right after the tap with no wait, so the preference
        // and the rediscover row must update on the same call.
        assertFalse(prefs.isContactDiscoveryEnabled())
        assertFalse(rediscover.itemText.isEnabled)
        // reload contacts shows the time of the server's last change
        val reload = activity.findViewById<CryptoSettingsItemView>(R.id.settings_reload_contacts)
        // Before any reload has run, the summary is shown with "/" in place of a time.
        val never = app.getString(R.string.crypto_pref_summary_reload_contacts, "/")
        assertEquals(never, subtitle(reload))
        // The contact change is made while holding the store's lock, and the change stamp is
        // returned. The stamp is read as epoch milliseconds, because Date(changed) below treats it
        // that way.
        val changed = synchronized(server.store.lock) { alice.contact("bob").run { accepted = true; changed = server.store.stamp(); changed } }
        reload.ivReload.performClick()
        // The expected text formats that stamp as day, month, year, hour and minute in the JVM's
        // default time zone.
        val changedAt = app.getString(R.string.crypto_pref_summary_reload_contacts, SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(Date(changed)))
        // The wait ends only once the subtitle has left both the "never" text and the loading
        // text.
        idleUntil("contacts reloaded") { subtitle(reload) != never && !subtitle(reload).contains(app.getString(R.string.crypto_settings_contacts_loading)) }
        assertEquals(changedAt, subtitle(reload))
        // the server's aliases are listed; on a private server (not the build's base domain) none is offered for removal
        alice.aliases.add("alice@example.org")
        // One step back returns to the settings list, so the Account header can be tapped.
        back()
        activity.openSettings(R.id.headerAccount, R.id.recycler_settings)
        row(R.string.crypto_account_aliases).rootItemView.performClick()
        idleUntil("alias listed") { find("alice@example.org") != null }
        assertFalse(find("alice@example.org")!!.ivRemove.isShown)
        // the ringtone picked (and played) is stored and shown
        val tone = Ringtones.getRingtoneUri(app, 3)
        // Gives Robolectric's media player a 1000 ms duration for the tone's data source, which it
        // needs before it can prepare and play that tone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        back()
        // Two steps back, from the aliases list to the account screen and then to the settings
        // list.
        back()
        activity.openSettings(R.id.headerNotifications, R.id.settings_notification)
        val ringtone = activity.findViewById<CryptoSettingsItemView>(R.id.settings_notification)
        ringtone.rootItemView.performClick()
        // Position 3 in the list matches the index used for the tone above, so the saved index and
        // the subtitle entry are both 3.
        choose(3)
        confirm(R.string.crypto_pref_ringtone_title)
        assertEquals(3, Ringtones.getSavedRingtoneIndex(app))
        assertEquals(app.resources.getStringArray(R.array.crypto_ringtones)[3], subtitle(ringtone))
    }
}

/** Drawer -> Settings -> the screen under [header], up once its [view] shows. */
fun CryptoActivity.openSettings(header: Int, view: Int) {
    // When the header is already shown, for example after back() has returned to the settings
    // list, the drawer is skipped.
    if (findViewById<View?>(header)?.isShown != true) {
        findViewById<View>(R.id.main_menu_button).performClick()
        findViewById<View>(R.id.drawer_settings).performClick()
        idleUntil("settings") { findViewById<View?>(header)?.isShown == true }
    }
    // The wait uses a view id of the target screen because headers lead to different screens, and
    // each screen has its own view to wait for.
    findViewById<View>(header).performClick()
    idleUntil("settings screen") { findViewById<View?>(view)?.isShown == true }
}
