/*
 * Exercises the signed-in home screen's chat list for alice against a StandInServer holding alice,
 * bob and carol, with a tall screen qualifier so more list rows get laid out. Setup turns the
 * security-warning flag off, signs in and opens CryptoActivity. Chats are made through the chat
 * use case and found by their title text among the bound rows of chats_recycler. One test pins,
 * opens and deletes chats through the selection action mode and its confirm dialog; the other
 * makes bob a contact, syncs, and starts a 1:1 chat from the floating button's contact picker.
 */
package app.chat.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.contact.CryptoContact
import app.core.ServiceProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.ThreadFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.signedIn

/** alice's chat list on the signed-in home, and a new 1:1 chat from its floating menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ChatListJobsTest {
    /**
     * Each test instance starts its own server with three accounts, all sharing one password.
     */
    private val server = StandInServer().apply { listOf("alice", "bob", "carol").forEach { store.createAccount(it, "secret") }; start(0) }
    private lateinit var activity: CryptoActivity

    @Before
    fun start() {
        // This host's `su` and the unsigned test package raise security warnings in two passes at each start; a warning
        // the second pass replaces is dismissed, and that dismissal must not end the session (and close this screen)
        NativeBridge.AppFlags.enabled = false
        signedIn(server)
        activity = openActivity(CryptoActivity::class.java)
    }

    /**
     * The flag turned off in setup is turned back on after the process ends, so later tests start
     * with it on.
     */
    @After
    fun stop() { endProcess(); server.stop(); NativeBridge.AppFlags.enabled = true }

    /**
     * Flattens the window's views depth first, starting from the decor view unless another root is
     * given.
     */
    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Looks only at the list's current children, so a chat counts as listed only once its row is
     * bound; rows are matched by title text.
     */
    private fun row(title: String): View? = activity.findViewById<RecyclerView>(R.id.chats_recycler).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView?>(R.id.chat_list_item_title)?.text == title }
    }

    /**
     * isShown requires the view and every ancestor to be visible, so hidden text never matches.
     */
    private fun shown(text: String) = views().any { it is TextView && it.isShown && it.text.toString() == text }

    private fun fragments(m: androidx.fragment.app.FragmentManager = activity.supportFragmentManager): List<androidx.fragment.app.Fragment> =
        m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * single() fails the test if the list fragment is missing or found twice in the tree.
     */
    private fun chats() = fragments().filterIsInstance<crypto.app.legacy.chat.main.ChatsFragment>().single()

    private fun thread() = fragments().filterIsInstance<ThreadFragment>().firstOrNull()

    /**
     * Creates the 1:1 chat object and then saves it, so it can show up in the list.
     */
    private fun chat(id: String, name: String) = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact(id, name), NativeBridge.baseUserData.getCryptoId())
        .also { runBlocking { ServiceProvider.getChatUseCase().saveChat(it) } }

    @Test
    fun chatListShowsOpensPinsAndDeletesChats() {
        val bob = chat("bob", "Bob")
        val carol = chat("carol", "Carol")
        idleUntil("both chats listed") { row("Bob") != null && row("Carol") != null }

        row("Carol")!!.performLongClick()   // selection: pin the one chat
        // The pin action is run on the selection's action mode menu by its id, as a tap on that
        // item would.
        chats().actionMode!!.menu.performIdentifierAction(R.id.action_pin_chat, 0)
        // Waits for both the stored pinned flag and the pinned section's header text on screen.
        idleUntil("carol pinned") { ServiceProvider.chatDao().getChat(carol.chatId)?.pinned == true && shown(activity.getString(R.string.crypto_chat_separator_pinned_title)) }

        row("Bob")!!.performClick()
        idleUntil("thread opened") { thread()?.view != null }
        // The opened thread's view model must be on bob's chat.
        assertEquals(bob.chatId, thread()!!.viewModel.currentChatId())
        // Going back returns to the list; the wait below lets the rows bind again before the next
        // selection.
        activity.navController.popBackStack()
        idleUntil("list again") { row("Bob") != null }

        row("Bob")!!.performLongClick()     // selection: both chats, delete after confirming
        row("Carol")!!.performClick()
        chats().actionMode!!.menu.performIdentifierAction(R.id.action_delete_chat, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // The delete-chat-list action is delivered to the service here; the rows must then leave
        // storage first and the list after.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_DELETE_CHAT_LIST")
        idleUntil("both deleted") { ServiceProvider.chatDao().getChat(bob.chatId) == null && ServiceProvider.chatDao().getChat(carol.chatId) == null }
        idleUntil("list empty") { row("Bob") == null && row("Carol") == null }
        // With no chats left, the list's empty view must be showing.
        assertTrue(activity.findViewById<View>(R.id.chats_empty).isShown)
    }

    @Test
    fun floatingMenuStartsSingleChatWithPickedContact() {
        // Both contact entries are marked accepted, with a fresh stamp on alice's, and the sync is
        // awaited, so bob is her contact before the picker opens.
        server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() }
        server.store.account("bob")!!.contact("alice").accepted = true
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("contacts synced") { synced }

        activity.findViewById<View>(R.id.chats_fab_single).performClick()
        // Takes the last shown bob text in depth-first order as the picker's entry.
        val bob = { views().lastOrNull { it is TextView && it.isShown && it.text.toString() == "bob" } }
        idleUntil("contact picker lists bob") { bob() != null }
        // Walks up from that text to the nearest ancestor with a click listener and clicks it,
        // since the text itself may not handle clicks.
        generateSequence(bob()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idleUntil("thread opened") { thread()?.view != null }
        // The thread must be on the chat id the use case derives for bob.
        assertEquals(ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "bob")), thread()!!.viewModel.currentChatId())
    }
}
