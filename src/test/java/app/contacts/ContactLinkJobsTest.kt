/*
 * Exercises the ways a contact is reached from outside the lists, under Robolectric, against an
 * in-process test server with accounts alice and bob. signedIn runs before each test, and the
 * process state and server are torn down after it. Each test sets server state under the store's
 * lock and then drives a screen, a sync or a service intent. It then polls with idleUntil until
 * the server store or the app's own repositories show the result, and only then asserts. The
 * security-screen test needs a real channel, so it uploads pre-keys and sends one message before
 * opening the screen.
 */
package app.contacts

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.auth.session.NativeBridge
import app.chat.thread.ChatViewModel2
import app.conference.ConferenceCallStore
import app.conference.data.ConferenceCall
import app.contact.CryptoContact
import app.contact.UnresolvedContact
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.greysonparrelli.permiso.Permiso
import crypto.app.conference.ConferenceCallService
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.contacts.DialerFragment
import crypto.app.legacy.contacts.add.AddContactMainFragment
import crypto.app.legacy.contacts.details.ContactSecurityInfoFragmentNew
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import javax.imageio.ImageIO
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.signedPreKey
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.runServiceIntents
import stubs.server.signedIn
import stubs.server.startedServices

/** alice's contacts reached from outside the lists: her QR code, an invite link, the security screen, the dialer. */
@RunWith(RobolectricTestRunner::class)
class ContactLinkJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric made for
     * the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    /**
     * Looked up on each use and asserted non-null; the account exists because the initializer
     * above created it.
     */
    private val bob get() = server.store.account("bob")!!

    @Before fun start() = signedIn(server)
    /**
     * The app's process state is ended first, then the server is stopped.
     */
    @After fun stop() { endProcess(); server.stop() }

    /** The add-contact screen writes alice's own QR code, which holds her invite link. */
    @Test
    fun ownQrCodeHoldsInviteLink() {
        // A plain AppCompatActivity hosts the fragment, so only the fragment's own code runs and
        // no main-screen setup is involved.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AddContactMainFragment().apply { arguments = bundleOf("only_qr_code" to true) }).commitNow()
        val file = AddContactMainFragment.getQrCodeFile(app)
        // The file appears and fills in the background. A missing or half-written file makes
        // ImageIO.read throw or return null, and runCatching turns both into another poll.
        idleUntil("QR code written") { runCatching { ImageIO.read(file) }.getOrNull() != null }
        val image = ImageIO.read(file)
        // getRGB fills one int per pixel, row by row with a stride of the image width, which is
        // the layout RGBLuminanceSource takes.
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes the
        // text.
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
        // The expected link ends with the device id stored in the app's preferences, so the code
        // is tied to this install and not only to the user name.
        assertEquals("biocoded://invite/alice/" + ServiceProvider.getPrefsHelper().deviceId, link)
    }

    /** An invite link as bob's phone writes it (user name, device id), opened in the main screen, invites bob on the server and tells the outcome. */
    @Test
    fun inviteLinkInvitesItsUser() {
        // Bob gets an active device under the store lock whose id matches the one in the link
        // below.
        synchronized(server.store.lock) { Device(bob, "android_bob1").apply { active = true; bob.devices[id] = this } }
        // The view intent is handed to the activity at creation, and setup() carries it through
        // create, start and resume.
        val main = Robolectric.buildActivity(CryptoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("biocoded://invite/bob/android_bob1"))).setup()
        // The finally block tears the activity down even when a wait or an assertion fails.
        try {
            // The server's record of alice in bob's contacts showing invitedMe is the sign that
            // the invite reached the server.
            idleUntil("invited") { synchronized(server.store.lock) { bob.contacts["alice"]?.invitedMe == true } }
            // Null until the activity's snackbar exists and has its text view, which is what the
            // wait below polls for.
            val told = { main.get().snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
            idleUntil("told") { told() != null }
            assertEquals(app.getString(R.string.crypto_dialog_title_user_added), told())   // a user of the server is added at once
        } finally { main.pause().stop().destroy() }
    }

    /** After a chat with his contact bob, the security screen lists the channel's fingerprint; its reset reports the channel bad on the server and drops it. */
    @Test
    fun securityScreenShowsFingerprintAndResetsChannels() {
        // signedPreKey returns a pair, and only its first element is stored as bob's pre-key with
        // id 1.
        val key = signedPreKey().first
        // Both sides of the contact are changed under the store's lock, the same lock every wait
        // in this test takes when reading the store.
        synchronized(server.store.lock) {
            Device(bob, "bob-phone").apply { active = true; bob.devices[id] = this; preKeys[1] = key }
            // Alice's entry for bob is accepted and given a new stamp from the store; bob's entry
            // for alice is accepted as well.
            server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() }
            bob.contact("alice").accepted = true
        }
        var synced = false
        // syncContacts reports completion through its callback, and the wait polls the flag that
        // the callback sets.
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("bob a contact") { synced }
        // The auto-init intent goes to the service; the wait after it expects alice's device on
        // the server to receive pre-keys.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        // single() fails unless alice has exactly one device on the server.
        val me = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
        idleUntil("pre-keys uploaded") { synchronized(server.store.lock) { me.preKeys.isNotEmpty() } }
        // Sending one text in a single chat with bob is what brings a channel into being.
        val chat = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact("bob", "Bob"), NativeBridge.baseUserData.getCryptoId())
        ChatViewModel2(app).apply { setChatObject(chat) }.sendMessage(TextShare("hi"), null)
        // the screen reads the channel the app stored, which may come a moment after the server's
        idleUntil("channel made") { runServiceIntents(); synchronized(server.store.lock) { server.store.remotes.isNotEmpty() } && kotlinx.coroutines.runBlocking { ServiceProvider.getChannelRepository().getRemoteIds("bob") }.isNotEmpty() }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ContactSecurityInfoFragmentNew().apply { arguments = bundleOf("cryptoId" to "bob") }).commitNow()
        // The adapter may still be unset at first, so the count counts as zero until the fragment
        // fills the list.
        val prints = activity.findViewById<ListView>(R.id.list)
        idleUntil("fingerprint listed") { (prints.adapter?.count ?: 0) > 0 }
        // Fires the toolbar's reset item the way a tap on the menu would.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_reset_channels, 0)
        // The reset is checked in order: first the server's remotes empty, then bob's remote ids
        // gone from the app's repository.
        idleUntil("channel reset") { synchronized(server.store.lock) { server.store.remotes.isEmpty() } }
        idleUntil("channel dropped") { kotlinx.coroutines.runBlocking { ServiceProvider.getChannelRepository().getRemoteIds("bob") }.isEmpty() }
    }

    /** The security screen of contact bob, with whom alice has no channel yet, says there is no fingerprint. */
    @Test
    fun securityScreenOfAContactWithoutChannelsSaysSo() {
        // The same accepted contact pair as above, but with no bob device, no pre-key and no
        // message, so no channel can exist.
        synchronized(server.store.lock) {
            server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() }
            bob.contact("alice").accepted = true
        }
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("bob a contact") { synced }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ContactSecurityInfoFragmentNew().apply { arguments = bundleOf("cryptoId" to "bob") }).commitNow()
        val empty = activity.findViewById<TextView>(R.id.emptyElement)
        // Polled rather than read once, because the empty text only appears when the fragment has
        // finished loading.
        idleUntil("told") { empty.text.toString() == app.getString(R.string.crypto_contact_fingerprint_empty) }
        // The list itself must also hold zero rows.
        assertEquals(0, activity.findViewById<ListView>(R.id.list).adapter.count)
    }

    /** A dialed number that no user holds is refused on screen; bob's number starts a call to bob. */
    @Test
    fun dialerCallsTheUserOfTheNumber() {
        // Bob's alias is the formatted form UnresolvedContact gives the same digits that are
        // dialed later, so that dial matches him.
        synchronized(server.store.lock) { bob.aliases.add(UnresolvedContact.resolve(app, "2025550123").formatted) }
        // The audio permission is granted up front, so the call path finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Permiso.getInstance().setActivity(activity)   // as the main screen's base activity does
        val dialer = DialerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dialer).commitNow()
        // Gives the fragment's view a NavController, so a Navigation lookup from that view finds a
        // controller instead of throwing.
        Navigation.setViewNavController(dialer.requireView(), NavController(activity))
        // Types the number into the input field, then taps the call button.
        val dial = { number: String -> activity.findViewById<TextView>(R.id.dialInput).text = number; activity.findViewById<View>(R.id.btnCall).performClick() }
        // These digits match no alias on the server.
        dial("2025550999")
        val told = { activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        idleUntil("refused") { told() != null }
        assertEquals(app.getString(R.string.crypto_dialog_title_user_not_found), told())
        dial("2025550123")
        // Scans the started services from the newest back for one aimed at ConferenceCallService.
        val call = { startedServices().lastOrNull { it.component?.className == ConferenceCallService::class.java.name } }
        idleUntil("call started") { call() != null }
        // The pending call must be an outgoing call whose only participant is bob.
        assertEquals(listOf("bob"), (ConferenceCallStore.pendingCall.value as ConferenceCall.OutgoingCall).users.map { it.cryptoUserId })
    }
}
