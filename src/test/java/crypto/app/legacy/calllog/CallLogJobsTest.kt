package crypto.app.legacy.calllog

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.calllog2.CallLogEntity
import app.conference.ConferenceCallStore
import app.core.ServiceProvider
import app.gallery.clickable
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import com.google.android.material.tabs.TabLayout
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import app.conference.data.ConferenceCall.OutgoingCall
import crypto.app.conference.ConferenceCallService
import crypto.app.legacy.activity.CryptoActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.assertOpensMain
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.idleUntil
import stubs.server.runningServices
import stubs.server.signIn
import stubs.server.startedServices

/** alice, signed in from the launcher, calls her contacts from their details or the Calls tab's call-contact screen; the
 *  Calls tab, reached back from those screens, lists each call once, calls back and deletes. */
@RunWith(RobolectricTestRunner::class)
class CallLogJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob", "carol").forEach { store.createAccount(it, "secret") }; start(0) }
    private val application get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: CryptoActivity

    /** bob and carol are alice's contacts; alice signs in from the launcher and her home opens. */
    @Before
    fun openHome() {
        synchronized(server.store.lock) {
            listOf("bob", "carol").forEach {
                server.store.account("alice")!!.contact(it).apply { accepted = true; changed = server.store.stamp() }
                server.store.account(it)!!.contact("alice").accepted = true
            }
        }
        freshProcess()
        NativeBridge.AppFlags.enabled = false   // the security warnings' dismissal must not end the session
        activity = assertOpensMain(signIn(server, "alice", "secret")).get()
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("contacts synced") { synced }
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(id: Int, text: String) = views().firstOrNull { it.id == id && it.isShown && (it as TextView).text.toString() == text }

    private fun names() = views().filter { it.id == R.id.crypto_call_list_item_name && it.isShown }.map { (it as TextView).text.toString() }

    private fun row(name: String): View {
        var view = shown(R.id.crypto_call_list_item_name, name)!!
        while (view.id != R.id.crypto_call_list_item_root) view = view.parent as View
        return view
    }

    private fun tab(position: Int) = activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(position)!!.select()

    private fun startedCall() = startedServices()
        .lastOrNull { it.component?.className == ConferenceCallService::class.java.name && it.action == "outgoingCall" }

    /** The started call to [user] goes to the call service; alice hangs up on the call screen and comes back to her home. */
    private fun callAndHangUp(user: String) {
        idleUntil("call started") { startedCall() != null }
        assertEquals(listOf(user), startedCall()!!.getParcelableExtra<OutgoingCall>("outgoingCall")!!.users.map { it.cryptoUserId })
        deliver(ConferenceCallService::class.java, "outgoingCall")
        val hangUp = { activity.findViewById<View?>(R.id.crypto_btnHangup)?.takeIf { it.isShown } }
        idleUntil("call screen") { hangUp() != null && ConferenceCallStore.activeCall.value != null }
        val call = ConferenceCallStore.activeCall.value!!
        hangUp()!!.performClick()
        val service = deliver(ConferenceCallService::class.java, "hangup")
        idleUntil("call ended") { shadowOf(service).isStoppedBySelf }
        runningServices.remove(ConferenceCallService::class.java)!!.destroy()   // as the system ends a service that stopped itself
        idleUntil("call logged") { runBlocking { ServiceProvider.getCallRepository().get(call.conferenceId) } != null }
        idleUntil("call screen closed") { hangUp() == null && !ConferenceCallStore.hasActiveOrPendingCall }
    }

    /** From the Contacts tab, [user]'s details, whose call button calls him; back home after the call. */
    private fun callFromDetails(user: String) {
        tab(1)
        idleUntil("$user listed") { shown(R.id.contactListItemName, user) != null }
        clickable(shown(R.id.contactListItemName, user)!!).performClick()
        idleUntil("$user's details") { shown(R.id.contactName, user) != null }
        activity.findViewById<View>(R.id.contactButtonCall).performClick()
        callAndHangUp(user)
        idleUntil("back on $user's details") { shown(R.id.contactName, user) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("home") { activity.findViewById<View?>(R.id.main_tabs)?.isShown == true }
    }

    /** The Calls tab's row of [name] long-pressed, deleted from the selection's action after confirming. */
    private fun delete(name: String) {
        row(name).performLongClick()
        idleUntil("action mode") { activity.findViewById<View?>(R.id.action_delete_callog) != null }
        activity.findViewById<View>(R.id.action_delete_callog).performClick()
        idleUntil("confirmation") { ShadowDialog.getShownDialogs().any { it is MaterialDialog && it.isShowing } }
        ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().last().getActionButton(DialogAction.POSITIVE).performClick()
    }

    /** One row a call, call back from a row, delete on the tab reached after a contact's details. carol's phone never
     *  rings (she is not signed in): her two calls are still one-to-one (outgoing, 1), one row "carol (2)". */
    @Test
    fun callLogListsCallsCallsBackAndDeletes() {
        callFromDetails("bob")
        callFromDetails("carol")
        tab(2)
        idleUntil("call log") { names() == listOf("carol", "bob") }

        row("carol").findViewById<View>(R.id.crypto_call_list_item_call_button).performClick()
        callAndHangUp("carol")
        val count = { row("carol").findViewById<TextView>(R.id.crypto_call_list_item_number_of_calls).text.toString() }
        idleUntil("carol called back") { names() == listOf("carol", "bob") && count() == "(2)" }
        assertEquals(listOf(1, 1), runBlocking { ServiceProvider.getCallRepository().getWith("carol", 10) }.map { it.type })

        delete("bob")
        idleUntil("bob's call deleted") { names() == listOf("carol") }
        assertEquals(0, runBlocking { ServiceProvider.getCallRepository().getWith("bob", 10) }.size)
    }

    /** The Calls tab's "call contact" lists alice's contacts; picking bob calls him; back on the tab
     *  his call is listed, and deleted. */
    @Test
    fun callContactScreenCallsThePickedContact() {
        tab(2)
        val menu = activity.findViewById<FloatingActionMenu>(R.id.main_fab_menu)
        idleUntil("calls menu") { menu.isShown }
        menu.open(false)
        views(menu).filterIsInstance<FloatingActionButton>().single { it.labelText == application.getString(R.string.crypto_action_call_contact) }.performClick()
        val bob = { activity.findViewById<View?>(R.id.call_contacts_list_view)?.let { list -> views(list).firstOrNull { it is TextView && it.isShown && it.text == "bob" } } }
        idleUntil("bob listed") { bob() != null }
        clickable(bob()!!).performClick()
        callAndHangUp("bob")
        idleUntil("back on call contact") { bob() != null }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("bob's call listed") { names() == listOf("bob") }
        delete("bob")
        idleUntil("bob's call deleted") { names().isEmpty() }
        assertEquals(0, runBlocking { ServiceProvider.getCallRepository().getWith("bob", 10) }.size)
    }

    /** bob's run of three outgoing calls starts on the Calls tab's first load (180 calls) and goes on in the next page: scrolled
     *  down past it, the tab counts each of his calls on a shown row. */
    @Test
    fun aRunOfCallsAcrossPagesCountsEachCall() {
        (0 until 182).forEach { p ->
            val caller = if (p in 178..180) "bob" else if (p % 2 == 0) "carol" else "dave"
            ServiceProvider.getGroupDao().insertIgnore(CallLogEntity(0, "c$p", caller, caller, 2_000 - p, 30, 1, 1, null))
        }
        tab(2)
        idleUntil("first page") { activity.findViewById<RecyclerView?>(R.id.callLogsRecyclerView)?.adapter?.itemCount == 179 }
        val list = activity.findViewById<RecyclerView>(R.id.callLogsRecyclerView)
        list.scrollToPosition(178)
        idleUntil("next page") { list.adapter!!.itemCount > 179 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val counted = views(list).filter { it.id == R.id.crypto_call_list_item_root && it.isShown && it.findViewById<TextView>(R.id.crypto_call_list_item_name).text == "bob" }
            .sumOf { it.findViewById<TextView>(R.id.crypto_call_list_item_number_of_calls).text.trim('(', ')').toString().toIntOrNull() ?: 1 }
        assertEquals(3, counted)
    }
}
