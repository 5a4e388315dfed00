package app.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.chat.db.ChatEntity
import app.contact.CryptoContact
import app.core.FileUtils
import app.core.ServiceProvider
import app.gallery.clickable
import app.gallery.closeScreens
import app.gallery.pickInMore
import app.gallery.shown
import app.gallery.threadWithBob
import app.gallery.views
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.location.gui.LocationFragment
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.UserLocation
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.runServiceIntents
import stubs.server.signedIn
import stubs.server.signedPreKey

/** Live location shared from the thread of a signed-in alice with bob and stopped on the map, on the Play services location stand-in and the device's GPS. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w500dp")   // wide enough for the thread's toolbar to show its four actions, "more" among them
class LiveLocationJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val bobKey = signedPreKey()
    /** bob's phone, played on the stand-in: one active device with one signed pre-key. */
    private val bob = synchronized(server.store.lock) {
        server.store.createAccount("bob", "secret").let { a -> Device(a, "bob-phone").apply { active = true; a.devices[id] = this; preKeys[1] = bobKey.first } }
    }

    /** What bob's phone got, decrypted. */
    private fun got() = synchronized(server.store.lock) { bob.queue.toList() }
        .map { BiocodedMessage.ADAPTER.decode(Axol.decrypt(it.encrypted_bytes!!.toByteArray(), bobKey.second)) }

    @Before fun start() {
        signedIn(server)
    }

    @After fun stop() {
        idleUntil("pre-key top-up done") { !ServiceProvider.getChannelsUseCase().busy }
        closeScreens(); endProcess(); server.stop()
    }

    /** "Share location" in the 1:1 thread's more sheet: the chat becomes a group sharing alice's fixes, which bob reads; stopped in the map's live list, bob is told. */
    @Test
    fun locationSharedFromTheThreadReachesThePeerUntilStoppedOnTheMap() {
        val main = shareFromTheThread()
        val info = { got().firstNotNullOfOrNull { it.group_chat_info } }
        // the device's fixes, read by bob from the group's folder with the group's key
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        val fix = { at: Double -> Location(LocationManager.GPS_PROVIDER).apply { latitude = at; longitude = 13.40; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() } }
        val shared = { synchronized(server.store.lock) { server.store.folders[info()!!.datastore_id]?.get("alice")?.first } }
        idleUntil("alice's fix in the group's folder") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))   // the next fix the 30 s updates take
            gps.simulateLocation(fix(52.52)); runServiceIntents(); shared() != null
        }
        val location = { UserLocation.ADAPTER.decode(ByteArrayOutputStream().also { FileUtils.decryptBuffer(shared()!!, it, info()!!.key!!) }.toByteArray()) }
        assertEquals(52.52 to 13.40, location().location_meta!!.latitude to location().location_meta!!.longitude)

        // the group's map lists alice's share; stopped there, bob gets the end of the share
        val groupId = openGroupMap(main)
        val stop = { (shown(main) as? LocationFragment)?.liveUsersView?.let { views(it) }?.firstOrNull { it.id == R.id.tv_stop_sharing && it.isShown } }
        idleUntil("alice's share in the map's live list") { stop() != null }
        stop()!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        val end = { got().lastOrNull { it.content_group?.utf8() == groupId && it.message_type == BiocodedMessageType.bmt_location_live_start } }
        idleUntil("end of the share at bob's") { runServiceIntents(); end() != null }
        // later fixes stay on the phone
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); gps.simulateLocation(fix(48.85)); runServiceIntents() }
        var rounds = 0
        idleUntil("fixes handled") { runServiceIntents(); ++rounds == 20 }
        assertEquals(52.52, location().location_meta!!.latitude, 0.0)
    }

    /** Before alice's first fix the group's map lists no one; its start row opens the share popup in place of the list. */
    @Test
    fun startRowOfTheEmptyLiveListOpensTheSharePopup() {
        val main = shareFromTheThread()
        openGroupMap(main)
        val start = { (shown(main) as? LocationFragment)?.liveUsersView?.let { views(it) }?.firstOrNull { (it as? TextView)?.text == "Share your live location" && it.isShown } }
        idleUntil("start row in the map's live list") { start() != null }
        clickable(start()!!).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val map = (shown(main) as LocationFragment).requireView()
        assertTrue(map.findViewById<View>(R.id.crypto_location_share_view).isShown && !map.findViewById<View>(R.id.crypto_location_coordinator_live_users).isShown)
    }

    /** "Share location" picked in the more sheet of alice's thread with bob, until bob is added to the sharing group; the main screen. */
    private fun shareFromTheThread(): CryptoActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val thread = threadWithBob()
        // the toolbar's "more" opens the sheet, whose "Share location" the server's device info offers
        pickInMore(thread, R.string.crypto_share_location)
        idleUntil("bob added to the sharing group") { runServiceIntents(); got().any { it.group_chat_info != null } }
        return thread.requireActivity() as CryptoActivity
    }

    /** Opens the map of the sharing group from its thread; the group's id. */
    private fun openGroupMap(main: CryptoActivity): String {
        val groupId = ServiceProvider.chatDao().getChatIdsByType(listOf(ChatEntity.ChatType.Group)).single()
        val group = ServiceProvider.getChatUseCase().toChatObject(ServiceProvider.chatDao().getChat(groupId)!!, listOf(CryptoContact("bob", "Bob")))!!
        ServiceProvider.getChatUseCase().navigateToThreadMessages(main.navController, group, null)
        idleUntil("group thread") { (shown(main) as? ThreadFragment)?.viewModel?.currentChatId() == groupId }
        val groupThread = shown(main) as ThreadFragment
        idleUntil("group thread menu") { groupThread.toolbar.menu.findItem(R.id.crypto_action_map)?.isVisible == true }
        groupThread.toolbar.menu.performIdentifierAction(R.id.crypto_action_map, 0)
        return groupId
    }
}
