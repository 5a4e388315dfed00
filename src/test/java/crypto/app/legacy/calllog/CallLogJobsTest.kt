package crypto.app.legacy.calllog

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ServiceProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import app.conference.data.ConferenceCall.OutgoingCall
import crypto.app.conference.ConferenceCallService
import crypto.app.legacy.activity.CryptoActivity
import f.a.d.conference.model.ConferenceCallLog
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn

/** G1-G4: the Calls tab of a signed-in alice shows the stored calls, calls back, deletes them and picks a contact to call. */
@RunWith(RobolectricTestRunner::class)
class CallLogJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob", "carol").forEach { store.createAccount(it, "secret") }; start(0) }
    private lateinit var controller: ActivityController<CryptoActivity>
    private val activity get() = controller.get()

    /** Two calls with bob and one with carol stored as the call service writes them; the home opened on the Calls tab. */
    @Before
    fun openCalls() {
        signedIn(server)
        runBlocking {
            listOf(ConferenceCallLog("c1", "bob", "Bob", 100, 30, 130, 1, null), ConferenceCallLog("c2", "bob", "Bob", 200, 30, 230, 1, null),
                ConferenceCallLog("c3", "carol", "Carol", 300, 30, 330, 1, null)).forEach { ServiceProvider.getCallRepository().addOrIgnore(it) }
        }
        controller = Robolectric.buildActivity(CryptoActivity::class.java, Intent().putExtra("mainTab", 2)).setup()
        idleUntil("call log") { name("Bob") != null }
    }

    @After
    fun stop() {
        runCatching { controller.pause().stop().destroy() }
        endProcess()
        server.stop()
    }

    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun name(text: String) = views().firstOrNull { it.id == R.id.crypto_call_list_item_name && it.isShown && (it as TextView).text == text }

    private fun row(text: String): View {
        var view = name(text)!!
        while (view.id != R.id.crypto_call_list_item_root) view = view.parent as View
        return view
    }

    /** G1 list, G2 call back, G3 delete the selected caller's calls after confirming. */
    @Test
    fun callLogListsCallsCallsBackAndDeletes() {
        val rows = views().filter { it.id == R.id.crypto_call_list_item_name && it.isShown }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Carol", "Bob"), rows)
        assertEquals("(2)", row("Bob").findViewById<TextView>(R.id.crypto_call_list_item_number_of_calls).text.toString())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        row("Carol").findViewById<View>(R.id.crypto_call_list_item_call_button).performClick()
        idleUntil("call started") { startedCall() != null }
        assertEquals(listOf("carol"), startedCall()!!.getParcelableExtra<OutgoingCall>("outgoingCall")!!.users.map { it.cryptoUserId })

        row("Bob").performLongClick()
        idleUntil("action mode") { activity.findViewById<View?>(R.id.action_delete_callog) != null }
        activity.findViewById<View>(R.id.action_delete_callog).performClick()
        idleUntil("confirmation") { ShadowDialog.getShownDialogs().any { it is MaterialDialog && it.isShowing } }
        ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().last().getActionButton(DialogAction.POSITIVE).performClick()
        idleUntil("bob deleted") { name("Bob") == null }
        assertEquals(listOf("c3"), listOf("c1", "c2", "c3").filter { runBlocking { ServiceProvider.getCallRepository().get(it) } != null })
        assertTrue(name("Carol") != null)
    }

    /** G4: the "call contact" screen lists alice's contacts; picking bob starts a call to him. */
    @Test
    fun callContactScreenCallsThePickedContact() {
        synchronized(server.store.lock) {
            server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() }
            server.store.account("bob")!!.contact("alice").accepted = true
        }
        var synced = false
        ServiceProvider.serviceProvider.contactsUseCase.syncContacts { synced = true }
        idleUntil("contacts synced") { synced }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

        ServiceProvider.serviceProvider.contactsUseCase.onCallContact(activity)
        val bob = { views().firstOrNull { it is TextView && it.isShown && it.text == "bob" && views(activity.findViewById(R.id.call_contacts_list_view)).contains(it) } }
        idleUntil("bob listed") { bob() != null }
        var row = bob()!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idleUntil("call started") { startedCall() != null }
        assertEquals(listOf("bob"), startedCall()!!.getParcelableExtra<OutgoingCall>("outgoingCall")!!.users.map { it.cryptoUserId })
    }

    private fun startedCall() = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices
        .lastOrNull { it.component?.className == ConferenceCallService::class.java.name && it.action == "outgoingCall" }
}
