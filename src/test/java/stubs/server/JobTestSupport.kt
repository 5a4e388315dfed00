package stubs.server

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import app.auth.AuthUseCase
import app.auth.session.AuthStateStore
import app.auth.session.NativeBridge
import app.chat.thread2.GroupChatInfoStore
import app.chat.thread2.MessageDatabaseManager
import app.chat.thread2.MessageReportStore
import app.chat.thread2.MessageSendStore
import app.chat.thread2.MessageTable
import app.chat.thread2.StorageDatabaseManager
import app.chat.thread2.StorageRecords
import app.conference.ConferenceCallStore
import app.core.AppController
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.auth.AuthActivity
import crypto.app.legacy.activity.CryptoActivity
import app.db.tables.CallDatabase
import app.db.tables.ChannelDatabase
import app.db.tables.ChatLookup
import app.db.tables.SettingsDatabase
import crypto.app.legacy.database.room.CryptoDatabase
import crypto.app.legacy.database.room.NormalDatabase
import crypto.app.legacy.service.BiocodedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import lib.shared.core.util.DraftStore
import okio.ByteString.Companion.toByteString
import crypto.app.proto.CryptoPreKey
import stubs.nativecrypto.Axol
import java.io.File
import java.security.KeyStore
import java.time.Duration

// The steps the job tests share: a fresh start of the app, the device trusting the server stand-in,
// sign-in (from the launcher or through the auth module), waiting on the main looper, and handing
// the services the app starts to them as the system does.

/** Runs the main looper (its clock kept with real time) until [done], failing after [tries] steps of about 50 ms (20 s by default). */
fun idleUntil(what: String = "condition", tries: Int = 400, done: () -> Boolean) {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out: $what (${AuthStateStore.state.value})")
}

/** Each test is a fresh start of the app: the stores an earlier test's sign-in opened (in its own data folder) are dropped. */
fun freshProcess() {
    AppController.getInstance().run { clearDatabaseCache(); clearStorageCache() }
    CryptoDatabase.destroyInstance()
    MessageDatabaseManager.instance = null; StorageDatabaseManager.instance = null; CallDatabase.instance = null
    ChannelDatabase.instance = null; SettingsDatabase.instance = null; ChatLookup.instance = null; StorageRecords.instance = null
    MessageSendStore.instance = null; MessageReportStore.instance = null; GroupChatInfoStore.instance = null; MessageTable.sChats = HashMap()
    DraftStore.instance().drafts.clear()
    ConferenceCallStore.reset()   // no call, active or pending (a dialed call that no service took stays pending)
    // the process installs its share provider: attaching drops the file roots androidx keeps per authority from an earlier start's data folder
    Robolectric.buildContentProvider(FileProvider::class.java).create()
    // the phone's keyboard, as a device has one set (the thread input checks it)
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
        "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME")
}

/** The process ends: its services' teardown, its screens closed, and the next test's app starts on a new controller. */
fun endProcess() {
    // the ended process starts no session: the teardown's Idle (seen by an open screen) or a warning dismissed on close would
    // restart it on this test's keys, and its Ready would reach the next test's sign-in
    runCatching { (ServiceProvider.getAuthModule() as AuthUseCase).busy = true }   // (none where the app never started)
    runningServices.values.forEach { runCatching { it.destroy() } }
    runningServices.clear()
    closeActivities()
    listOfNotNull(MessageDatabaseManager.instance?.database, StorageDatabaseManager.instance?.database, CallDatabase.instance?.database,
        ChannelDatabase.instance?.database, SettingsDatabase.instance?.database).forEach { runCatching { it.close() } }
    freshProcess()
    // the start's risk events stay out of the next test's store; not closed, as a background write may be opening it
    NormalDatabase.instance = null
    AppController.instance = AppController()
    AuthStateStore.setState(AuthStateStore.AuthState.Idle.INSTANCE)
    NativeBridge.AppFlags.enabled = true
}

/** The device trusts the stand-in's self-signed certificate, as a phone with the server's CA installed does. */
fun trust(server: StandInServer) {
    val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("server", server.certificate.certificate) }
    val file = File.createTempFile("trust", ".p12").apply { deleteOnExit(); outputStream().use { store.store(it, "trust".toCharArray()) } }
    System.setProperty("javax.net.ssl.trustStore", file.path)
    System.setProperty("javax.net.ssl.trustStorePassword", "trust")
}

/** A fresh start signed in as [user] through the auth module, as the login screen does (the sign-in ends Ready). */
fun signedIn(server: StandInServer, user: String = "alice", password: String = "secret") {
    freshProcess()
    // this host looks rooted and the test package is unsigned: two security warnings race on the home screen, and the one
    // replaced on screen calls the refresh listener on dismiss, which ends the session mid-test (the security warning tests turn them on)
    NativeBridge.AppFlags.enabled = false
    trust(server)
    ServiceProvider.getAuthModule().login(server.domain, user, password)
    idleUntil("signed in") { AuthStateStore.isReady() }
    // a store a lingering coroutine of the previous test opened meanwhile holds that test's (locked) keys: dropped, the next use reopens it
    runCatching { MessageDatabaseManager.instance?.getDatabase() }.onFailure { MessageDatabaseManager.instance = null }
    runCatching { StorageDatabaseManager.instance?.getDatabase() }.onFailure { StorageDatabaseManager.instance = null }
}

/** The activities a test started; closed after it, so they stop observing the app-wide state the next test starts from. */
private val opened = ArrayList<ActivityController<*>>()

fun closeActivities() {
    opened.reversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
    opened.clear()
}

/** [type] started with [intent] and shown; closed by closeActivities. */
fun <T : Activity> openActivity(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

fun launch(): AuthActivity = openActivity(AuthActivity::class.java, RuntimeEnvironment.getApplication().packageManager
    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName))

/** The shown dialogs' texts (the launcher's security warnings come up beside the screens). */
fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
    .flatMap { d -> listOf(R.id.dialog_description, R.id.dialog_btn_right).mapNotNull { d.findViewById<TextView?>(it) } }

/** Launcher -> private server -> trust dialog -> user name and password -> sign in. */
fun signIn(server: StandInServer, user: String, password: String): AuthActivity {
    trust(server)
    val activity = launch()
    idleUntil("intro") { activity.findViewById<View?>(R.id.introLoginColoredBtn)?.isShown == true }
    activity.findViewById<View>(R.id.introLoginColoredBtn).performClick()
    idleUntil("server screen") { activity.findViewById<View?>(R.id.etDomain) != null }
    activity.findViewById<EditText>(R.id.etDomain).setText(server.domain)
    activity.findViewById<View>(R.id.btnConnectDomain).performClick()
    val trustButton = { dialogTexts().lastOrNull { it.text == RuntimeEnvironment.getApplication().getString(R.string.crypto_dialog_button_trust) } }
    idleUntil("trust dialog") { trustButton() != null }
    trustButton()!!.performClick()
    idleUntil("login screen") { activity.findViewById<View?>(R.id.etUserName) != null }
    activity.findViewById<EditText>(R.id.etUserName).setText(user)
    activity.findViewById<EditText>(R.id.etPassword).setText(password)
    activity.findViewById<View>(R.id.btnLogin).performClick()
    return activity
}

/** The sign-in hands on to CryptoActivity; started here, it shows the logged-in home (the chat list). */
fun assertOpensMain(activity: AuthActivity): ActivityController<CryptoActivity> {
    idleUntil("main screen started") { shadowOf(activity).peekNextStartedActivity() != null }
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(CryptoActivity::class.java.name, intent.component!!.className)
    val controller = Robolectric.buildActivity(CryptoActivity::class.java, intent).also { opened.add(it) }.setup()
    val main = controller.get()
    idleUntil("chat list") { main.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
    assertTrue(main.findViewById<View>(R.id.chats_new_chat).isShown)
    return controller
}

/** The app's requests to start a service so far, copied: the app's threads may start more while a test reads them. */
fun startedServices(): Array<Intent> = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices.toTypedArray()

/** The services the app started in this test, one running instance each, as the system keeps them. */
val runningServices = HashMap<Class<*>, ServiceController<*>>()

/** The app's last request to start [service] with [action], handed to the running instance of that service. */
@Suppress("UNCHECKED_CAST")
fun <T : Service> deliver(service: Class<T>, action: String? = null): T {
    val application = RuntimeEnvironment.getApplication()
    val started = { startedServices().lastOrNull { it.component?.className == service.name && (action == null || it.action == action) } }
    idleUntil("${service.simpleName} $action started") { started() != null }
    val intent = started()!!
    shadowOf(application).clearStartedServices()
    val controller = runningServices.getOrPut(service) { Robolectric.buildService(service, intent).create() } as ServiceController<T>
    return controller.withIntent(intent).startCommand(0, runningServices.size).get()
}

/** Hands every start request the app made so far for the core service to its running instance (made on the first), as the system does.
 *  Requests for other services are dropped. Call it inside the idleUntil of a wait that depends on the service. */
fun runServiceIntents() {
    while (true) {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return
        if (intent.component?.className != BiocodedService::class.java.name) continue
        runningServices.getOrPut(BiocodedService::class.java) { Robolectric.buildService(BiocodedService::class.java, intent).create() }
            .withIntent(intent).startCommand(0, 1)
    }
}

/** A signed pre-key of a phone the test plays (its own identity), and the state that opens what is sent on it. */
fun signedPreKey(): Pair<CryptoPreKey, ByteArray> {
    val keys = Axol.identityKeys()
    val channel = Axol.generate(keys[2], keys[3])
    return CryptoPreKey(index = 1, pub_hk = channel[0].toByteString(), pub_idk = channel[1].toByteString(), pub_rk = channel[2].toByteString(),
        signature_pubkey = keys[1].toByteString(), signature = Axol.sign(keys[0], channel[3]).toByteString(), proto_version = 2) to channel[3]
}
