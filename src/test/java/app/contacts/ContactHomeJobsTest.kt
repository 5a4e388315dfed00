package app.contacts

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.StandInCameraFrames
import androidx.viewpager2.widget.ViewPager2
import app.contact2.ContactEntity
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import crypto.app.legacy.activity.CryptoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.signedIn
import java.io.File
import java.time.Duration

/** From alice's home screen: the tabs' floating menus, the contact list after a contact screen, discovery. */
@RunWith(RobolectricTestRunner::class)
class ContactHomeJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val alice get() = server.store.account("alice")!!
    private val bob get() = server.store.account("bob")!!
    private lateinit var main: CryptoActivity

    @Before fun start() = signedIn(server)
    @After fun stop() { endProcess(); server.stop() }

    private fun contact(id: String): ContactEntity? = ServiceProvider.getSessionDao().getContactById(id)

    private fun sync() {
        var done = false
        ServiceProvider.getContactsUseCase().syncContacts { done = true }
        idleUntil("synced") { done }
    }

    /** The home screen opened on tab [tab] (0 chats, 1 contacts, 2 calls). */
    private fun home(tab: Int) { main = openActivity(CryptoActivity::class.java, Intent().putExtra("mainTab", tab)) }

    private fun views(v: View = main.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown text view under [root] reading [text] with the id [id]. */
    private fun shown(id: Int, text: String, root: View = main.window.decorView) =
        views(root).firstOrNull { it.id == id && it.isShown && (it as TextView).text.toString() == text }

    private fun clickRow(view: View) {
        var row = view
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    private val menu get() = main.findViewById<FloatingActionMenu>(R.id.main_fab_menu)
    private fun menuLabels() = views(menu).filterIsInstance<FloatingActionButton>().mapNotNull { it.labelText }

    /** The menu button labelled [label] tapped in the opened menu. */
    private fun tapMenu(label: Int) {
        menu.open(false)
        views(menu).filterIsInstance<FloatingActionButton>().single { it.labelText == app.getString(label) }.performClick()
    }

    /** The contacts tab shows its own floating menu (none on the chats tab); its add button opens the add-contact screen. */
    @Test
    fun contactsTabMenuOpensAddContact() {
        home(1)
        idleUntil("contacts menu") { menu.isShown }
        assertEquals(listOf(R.string.crypto_title_my_qr_code, R.string.crypto_title_qr_scanner, R.string.crypto_title_add_contact).map(app::getString), menuLabels())
        main.findViewById<ViewPager2>(R.id.main_pager).currentItem = 0
        idleUntil("chats tab without it") { !menu.isShown }
        main.findViewById<ViewPager2>(R.id.main_pager).currentItem = 1
        idleUntil("contacts menu again") { menu.isShown }
        tapMenu(R.string.crypto_title_add_contact)
        idleUntil("add contact screen") { main.findViewById<View?>(R.id.crypto_address_invite)?.isShown == true }
    }

    /** Scan QR code, the camera allowed, reads the invite link of bob's QR code off the camera's picture: bob is invited and alice told. */
    @Test
    fun scannedQrCodeInvitesItsUser() {
        synchronized(server.store.lock) { Device(bob, "android_bob1").apply { active = true; bob.devices[id] = this } }
        val code = QRCodeWriter().encode("biocoded://invite/bob/android_bob1", BarcodeFormat.QR_CODE, 260, 260)
        val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (x in 0 until 260) for (y in 0 until 260) if (code[x, y]) picture.setPixel(190 + x, 110 + y, Color.BLACK)
        val file = File.createTempFile("qrcode", ".png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        System.setProperty(StandInCameraFrames.IMAGE_PROPERTY, file.path)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            home(1)
            idleUntil("contacts menu") { menu.isShown }
            tapMenu(R.string.crypto_title_qr_scanner)
            idleUntil("invited") { synchronized(server.store.lock) { bob.contacts["alice"]?.invitedMe == true } }
            val told = { main.snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
            idleUntil("told") { told() != null }
            assertEquals(app.getString(R.string.crypto_dialog_title_user_added), told())
        } finally { System.clearProperty(StandInCameraFrames.IMAGE_PROPERTY) }
    }

    /** The calls tab's floating menu opens the dialer. */
    @Test
    fun callsTabMenuOpensDialer() {
        home(2)
        idleUntil("calls menu") { menu.isShown }
        assertEquals(listOf(R.string.crypto_title_dialer, R.string.crypto_action_call_contact).map(app::getString), menuLabels())
        tapMenu(R.string.crypto_title_dialer)
        idleUntil("dialer") { main.findViewById<View?>(R.id.dialInput)?.isShown == true }
    }

    /** The contact list shows bob again after his details screen was opened from it and left. */
    @Test
    fun contactListShowsAgainAfterContactScreen() {
        synchronized(server.store.lock) { alice.contact("bob").apply { accepted = true; changed = server.store.stamp() }; bob.contact("alice").accepted = true }
        sync()
        home(1)
        idleUntil("bob listed") { shown(R.id.contactListItemName, "bob") != null }
        clickRow(shown(R.id.contactListItemName, "bob")!!)
        idleUntil("details") { shown(R.id.contactName, "bob") != null }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil("bob listed again") { shown(R.id.contactListItemName, "bob") != null }
    }

    /** The contacts tab lists bob and opens his details after the chats tab's new chat screen was opened and left twice, the second
     *  time after a while: the home's pager of the first return must not drop the tab that the pager of the second return shows again. */
    @Test
    fun contactListShowsAfterAnotherTabsScreens() {
        synchronized(server.store.lock) { alice.contact("bob").apply { accepted = true; changed = server.store.stamp() }; bob.contact("alice").accepted = true }
        sync()
        home(0)
        val pager = { main.findViewById<ViewPager2?>(R.id.main_pager) }
        pager()!!.currentItem = 1
        idleUntil("bob listed") { shown(R.id.contactListItemName, "bob") != null }
        pager()!!.currentItem = 0
        for (seconds in listOf(0L, 5L)) {
            idleUntil("chats tab") { main.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
            main.findViewById<View>(R.id.chats_fab_single).performClick()
            idleUntil("new chat screen") { pager() == null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))   // the user's time on that screen
            main.onBackPressedDispatcher.onBackPressed()
            idleUntil("home") { pager()?.isShown == true }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))   // and on the chats tab
        pager()!!.currentItem = 1
        idleUntil("bob listed again") { shown(R.id.contactListItemName, "bob") != null }
        clickRow(shown(R.id.contactListItemName, "bob")!!)
        idleUntil("details") { shown(R.id.contactName, "bob") != null }
    }

    /** bob's invite shows on the contacts tab; "see all" opens discovery, where accepting it on the received page makes bob a contact on this device too. */
    @Test
    fun receivedInviteAcceptedInDiscoveryIsAcceptedOnDevice() {
        synchronized(server.store.lock) { bob.contact("alice").invitedByMe = true; alice.contact("bob").apply { invitedMe = true; changed = server.store.stamp() } }
        sync()
        home(1)
        idleUntil("see all") { main.findViewById<View?>(R.id.contactDiscoverySeeAll)?.isShown == true }
        main.findViewById<View>(R.id.contactDiscoverySeeAll).performClick()
        idleUntil("discovery") { main.findViewById<View?>(R.id.tabLayout)?.isShown == true }
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()   // received invites
        val invite = { views().filter { it.id == R.id.contactsDataRecyclerView && it.isShown }.firstNotNullOfOrNull { shown(R.id.contactListItemName, "bob", it) } }
        idleUntil("invite listed") { invite() != null }
        var row = invite()!!
        while (row.findViewById<View?>(R.id.contactListPositiveAction) == null) row = row.parent as View
        row.findViewById<View>(R.id.contactListPositiveAction).performClick()
        idleUntil("accepted on the device") { contact("bob")?.isAccepted == true }
        assertFalse(contact("bob")!!.isPending)
    }

    /** Bob and Carol of the address book are suggested; inviting Bob on the suggestions page invites him and leaves Carol suggested. */
    @Test
    fun invitingOneSuggestionKeepsTheOthers() {
        synchronized(server.store.lock) { bob.aliases.add("bob@example.org"); server.store.createAccount("carol", "secret").aliases.add("carol@example.org") }
        Robolectric.setupContentProvider(ContactJobsTest.AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ServiceProvider.getPrefsHelper().settingsPrefs.edit().putBoolean("contactDiscoveryAllowed", true).commit()   // the server's permission, as in ContactJobsTest
        ServiceProvider.getPrefsHelper().setContactDiscoveryEnabled(true)
        var done = false
        ServiceProvider.getContactDiscoveryUseCase().checkForBiocodedContacts(0, true) { done = true }
        idleUntil("suggested") { done }
        home(1)
        idleUntil("see all") { main.findViewById<View?>(R.id.contactDiscoverySeeAll)?.isShown == true }
        main.findViewById<View>(R.id.contactDiscoverySeeAll).performClick()
        idleUntil("discovery") { main.findViewById<View?>(R.id.tabLayout)?.isShown == true }
        val suggested = { name: String -> views().filter { it.id == R.id.contactsDataRecyclerView && it.isShown }.firstNotNullOfOrNull { shown(R.id.contactListItemName, name, it) } }
        idleUntil("both listed") { suggested("Bob") != null && suggested("Carol") != null }
        var row = suggested("Bob")!!
        while (row.findViewById<View?>(R.id.contactListPositiveAction) == null) row = row.parent as View
        row.findViewById<View>(R.id.contactListPositiveAction).performClick()
        idleUntil("invited") { synchronized(server.store.lock) { bob.contacts["alice"]?.invitedMe == true } }
        idleUntil("bob no longer suggested") { suggested("Bob") == null }
        assertNotNull("carol still suggested", suggested("Carol"))
    }
}
