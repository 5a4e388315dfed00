/*
 * Drives group chat and chat room flows end to end for alice against an in-process StandInServer,
 * where bob (and, in one test, carol) exist only as accounts with devices the test builds and
 * whose pre-key states it keeps in order to decrypt what reaches them. Setup makes alice and bob
 * accepted contacts, signs alice in, delivers the service's auto-init intent and waits for the
 * contact sync callback. Each test acts through screens, view models or use cases, runs service
 * intents until the server's store shows the effect, and reads that store only under its lock.
 * Teardown ends the app process and then stops the server.
 */
package app.chat.group

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.chat.contact.AddParticipantsViewModel
import app.chat.db.ChatEntity
import app.chat.group.info.addChatRoomContacts
import app.chat.thread.ChatViewModel2
import app.chat.thread.ThreadChatRoomViewModel
import app.chatroom.db.ChatRoomUserEntity
import app.contact.CryptoContact
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.cryptocore.ChatSendKey
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.legacy.thread.ContactsObserver
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomUserPermissions
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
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
import stubs.nativecrypto.Axol
import stubs.nativecrypto.SenderKey
import stubs.server.Device
import stubs.server.StandInServer
import stubs.server.signedPreKey
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.runServiceIntents
import stubs.server.signedIn

/** Group chat and chat room jobs of alice with bob, whose phone the test plays on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {
    /**
     * A getter rather than a stored value, so every use fetches the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built with each test instance, so every test gets its own started server that already holds
     * accounts for alice and bob.
     */
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private lateinit var bobPhone: Device
    private lateinit var bobState: ByteArray

    /** The phone of [user]: one active device with one signed pre-key; the state the test decrypts its messages with. */
    private fun phone(user: String): Pair<Device, ByteArray> {
        // The pre-key goes onto the server's device while the matching state stays with the test;
        // that kept state is what later decrypts messages queued for the device.
        val (key, state) = signedPreKey()
        return synchronized(server.store.lock) {
            // Looks the account up first and creates it only if it is missing, so the same helper
            // works for bob, made with the server, and for carol, made here.
            val account = server.store.account(user) ?: server.store.createAccount(user, "secret")
            // Inside the lock the device is marked active, registered under its own id and given
            // its one pre-key at slot 1, so the server never sees a half-built device.
            Device(account, "$user-phone").apply { active = true; account.devices[id] = this; preKeys[1] = key } to state
        }
    }

    @Before
    fun start() {
        // bob's phone is registered before alice signs in and before the contact sync runs.
        phone("bob").let { bobPhone = it.first; bobState = it.second }
        synchronized(server.store.lock) {   // bob: a contact of alice
            // alice's entry for bob is accepted and given a fresh stamp in changed; bob's entry
            // for alice is only marked accepted.
            server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() }
            server.store.account("bob")!!.contact("alice").accepted = true
        }
        signedIn(server)
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        var synced = false
        // The sync reports that it is done only through its callback, so the flag is the only
        // signal the test can wait on.
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("contacts synced") { synced }
    }

    /**
     * Ends the app's process first, then stops the server this test instance started.
     */
    @After fun stop() { endProcess(); server.stop() }

    /**
     * Flattens a view tree depth first, each view ahead of its children; a view that is not a
     * group contributes only itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Contacts picked, the group named and created on the screens; the group is stored and its add-users message reaches bob's phone. */
    @Test
    fun groupMadeOnScreensIsStoredAndAnnouncedToMembers() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.nav_host_fragment_activity })   // the main screen's host
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its nav controller exists by the time the graph
        // is set below.
        activity.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment_activity, host).setPrimaryNavigationFragment(host).commitNow()
        // The main screen's graph is inflated but started at the group chat destination, so the
        // test lands straight on the contact list.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.crypto_nav_graph_main_screen)
            .apply { setStartDestination(R.id.nav_graph_group_chat) }
        val list = { activity.findViewById<View>(R.id.contacts_list_view).findViewById<RecyclerView>(R.id.recyclerContacts) }
        // Each call forces a measure and a 1000×2000 layout of the list so its rows are bound,
        // then returns the list's direct child that contains a TextView reading bob, or null until
        // that row is bound.
        val bobRow = { list().run { measure(0, 0); layout(0, 0, 1000, 2000) }; views(list()).firstOrNull { r -> r.parent === list() && views(r).any { (it as? TextView)?.text == "bob" } } }
        idleUntil("bob listed") { bobRow() != null }
        // Selecting bob and pressing next moves on to the info screen, whose name field the test
        // then waits for.
        bobRow()!!.performClick()
        activity.findViewById<View>(R.id.fab_next_step).performClick()
        idleUntil("info screen") { activity.findViewById<EditText?>(R.id.et_group_name) != null }
        activity.findViewById<EditText>(R.id.et_group_name).setText("Team")
        activity.findViewById<View>(R.id.fab_next_step).performClick()
        // Runs the service intents that the create step started on every poll, until something
        // sits in bob's device queue.
        idleUntil("sent to bob") { runServiceIntents(); synchronized(server.store.lock) { bobPhone.queue.isNotEmpty() } }
        val queued = synchronized(server.store.lock) { bobPhone.queue.first() }
        // The queued message's group id names the new chat, so the stored chat is read back by
        // that id.
        val chat = runBlocking { ServiceProvider.getChatRepository().getChat(queued.group_id!!) }!!
        assertEquals("Team" to ChatEntity.ChatType.Group, chat.title to chat.type)
        // Only bob's kept state can decrypt the message, which shows it was encrypted for his
        // device; its content_group carries the group id.
        val message = BiocodedMessage.ADAPTER.decode(Axol.decrypt(queued.encrypted_bytes!!.toByteArray(), bobState))
        assertEquals(queued.group_id, message.content_group!!.utf8())
        assertTrue(synchronized(server.store.lock) { server.store.dataStore.isNotEmpty() })   // the chat info put for the members
    }

    /** A text typed in a room goes out under alice's send key, given to bob first; a message under a key she lacks makes her ask the server for it. */
    @Test
    fun roomMessageGoesOutUnderOwnKeyAndUnknownKeyIsAskedFor() {
        val rooms = ServiceProvider.getChatRoomUseCase()
        // alice is created as room admin and bob with no permissions.
        val roomId = runBlocking { rooms.createChatRoom("Team", listOf(ChatRoomUserEntity("alice", "Alice", ChatRoomUserPermissions.crup_room_admin),
            ChatRoomUserEntity("bob", "bob", ChatRoomUserPermissions.crup_none)))!!.chatId }
        // The room record is taken from the store once; later checks and writes all go through
        // this same object, each under the lock.
        val room = synchronized(server.store.lock) { server.store.rooms[roomId]!! }
        val chat = runBlocking { ServiceProvider.getChatUseCase().toChatObject(ServiceProvider.getChatRepository().getChat(roomId)!!, emptyList())!! }
        ThreadChatRoomViewModel(app).apply { setChatObject(chat) }.sendMessage(TextShare("hello room"), null)
        idleUntil("sent to room") { runServiceIntents(); synchronized(server.store.lock) { room.messages.isNotEmpty() } }
        val sent = synchronized(server.store.lock) { room.messages.single() }
        // The message's sender key id finds the key alice stored for the room; decrypting and
        // verifying with that key's data shows the message went out under her own send key.
        val key = runBlocking { rooms.getChatRoomDao(roomId)!!.findChatRoom(sent.sender_key_id!!)!! }
        val plain = ChatSendKey.decrypt(key.keyData, sent.encrypted_message!!.toByteArray(), sent.message_signature!!.toByteArray())
        assertEquals("alice" to "hello room", sent.user_id to BiocodedMessage.ADAPTER.decode(plain).content_bytes!!.utf8())
        assertTrue(synchronized(server.store.lock) { bobPhone.queue.isNotEmpty() })   // alice's send key went to bob's phone first

        val bobKey = SenderKey.create()
        val (cipher, signature) = SenderKey.encrypt(bobKey, "hi all".encodeUtf8().toByteArray())
        synchronized(server.store.lock) {   // bob, a member, writes under a key alice was never given
            room.members.add("bob")
            // seq is pre-incremented, so bob's message takes the number after alice's; changed is
            // then given a new stamp to mark the room as altered.
            room.messages.add(ChatRoomEncryptedMessage(seq = ++room.seq, sender_key_id = SenderKey.id(bobKey), user_id = "bob",
                encrypted_message = cipher.toByteString(), message_signature = signature.toByteString()))
            room.changed = server.store.stamp()
        }
        // Starting the drain intent sets alice's service fetching, and the test waits until the
        // room records a missing key.
        app.startService(android.content.Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
        idleUntil("key asked for") { runServiceIntents(); synchronized(server.store.lock) { room.missingKeys.isNotEmpty() } }
        val askers = synchronized(server.store.lock) { room.missingKeys.values.toList() }
        // Every missing-key entry must name alice alone; the list of askers is printed if the
        // check fails.
        assertTrue("$askers", askers.all { it == setOf("alice") })
    }

    /**
     * Gathers fragments depth first through each child fragment manager, because the thread screen
     * sits inside the nav host's manager rather than the activity's.
     */
    private fun fragments(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The open screen of a room made alone shows its empty-room view; once bob joins it shows two participants and the message list. */
    @Test
    fun openRoomScreenShowsMessagesOnceMembersJoin() {
        // The room is created with alice alone, which is why the screen first shows its empty-room
        // view.
        val roomId = runBlocking { ServiceProvider.getChatRoomUseCase().createChatRoom("Team",
            listOf(ChatRoomUserEntity("alice", "Alice", ChatRoomUserPermissions.crup_room_admin)))!!.chatId }
        val activity = openActivity(CryptoActivity::class.java)
        val chat = runBlocking { ServiceProvider.getChatUseCase().toChatObject(ServiceProvider.getChatRepository().getChat(roomId)!!, emptyList())!! }
        ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, chat, null)
        // Returns the first thread fragment whose view has been created, or null while the screen
        // is still loading.
        val shown = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil("room shown") { shown()?.emptyChatRoomView?.visibility == View.VISIBLE }
        val thread = shown()!!
        runBlocking { addChatRoomContacts(false, roomId, listOf(CryptoContact("bob", "bob"))) }   // as the room's info screen adds him
        // The expected subtitle comes from the app's own plural resource for 2, so the check
        // follows that resource's wording.
        val two = app.resources.getQuantityString(R.plurals.crypto_chat_participants, 2, 2)
        // the room's own drain can run before bob's key and state reach the server; a later drain (as a push would start) picks them up
        var tries = 0
        idleUntil("bob shown") {
            // tries is incremented before the test, so a new drain starts on polls 40, 80, 120 and
            // so on.
            if (++tries % 40 == 0) app.startService(android.content.Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
            // Both must hold on the same poll: the subtitle reads two participants and the message
            // list is visible.
            runServiceIntents(); thread.tvSubtitle.text.toString() == two && thread.recyclerView.visibility == View.VISIBLE
        }
        // Once the list shows, the empty-room view must be gone as well, not merely covered.
        assertEquals(View.GONE, thread.emptyChatRoomView.visibility)
    }

    /** carol added to the 1:1 chat with bob makes a new group of the three, announced to both phones. */
    @Test
    fun addingToSingleChatMakesGroup() {
        // carol is created here with the same helper, since the server was built with only alice
        // and bob.
        val carolPhone = phone("carol").first
        // A 1:1 chat object with bob, made with alice's crypto id from the signed-in session.
        val single = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact("bob", "bob"), NativeBridge.baseUserData.getCryptoId())
        val thread = ChatViewModel2(app).apply { setChatObject(single) }
        // Feeding the observer a selection holding only carol stands for what the add-participants
        // picker returns.
        ContactsObserver<Any>(thread).onChanged(AddParticipantsViewModel.ContactSelection(listOf(CryptoContact("carol", "carol")), false))   // the picker's result
        // Waits until both bob's and carol's devices hold a queued message.
        idleUntil("group announced") { runServiceIntents(); synchronized(server.store.lock) { bobPhone.queue.isNotEmpty() && carolPhone.queue.isNotEmpty() } }
        // The group id on bob's first queued message names the new chat; the checks below require
        // it to be a group whose stored users are exactly bob and carol.
        val groupId = synchronized(server.store.lock) { bobPhone.queue.first().group_id!! }
        assertEquals(ChatEntity.ChatType.Group, runBlocking { ServiceProvider.getChatRepository().getChat(groupId)!!.type })
        assertEquals(setOf("bob", "carol"), runBlocking { ServiceProvider.getChatUserRepository().getAllUsers(groupId) }.map { it.mContactId }.toSet())
    }
}
