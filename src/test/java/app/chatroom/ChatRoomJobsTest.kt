package app.chatroom

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.chat.db.ChatEntity
import app.chat.group.info.RemoveContactCoroutine
import app.chat.thread.CheckChatRoomStateCoroutine
import app.chat.thread.ThreadChatRoomViewModel
import app.chat.group.info.addChatRoomContacts
import app.chat.group.info.leaveChatRoom
import app.contact.CryptoContact
import app.chatroom.db.ChatRoomUserEntity
import app.auth.session.TimeSync
import app.gallery.Phone
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.chat.info.GroupChatInfoFragment
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomProperties
import crypto.app.proto.ChatRoomState
import crypto.app.proto.ChatRoomUserPermissions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import crypto.app.legacy.service.BiocodedService
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.robolectric.Shadows.shadowOf
import stubs.nativecrypto.SenderKey
import stubs.nativecrypto.Axol
import stubs.server.Device
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import stubs.server.signedPreKey
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.runServiceIntents
import stubs.server.signedIn

/** A chat room made, shown, renamed, its members changed, its texts sent and received, its live state followed and left by alice, against the server stand-in and the local stores. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server with
     * alice's account already made.
     */
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    /**
     * This is a getter, so every use asks `ServiceProvider` for the current use case rather than
     * keeping one from construction.
     */
    private val rooms get() = ServiceProvider.getChatRoomUseCase()

    /**
     * Polls `value` up to 400 times, 50 ms apart, which is about 20 s plus the time each call
     * takes. The first non-null result returns directly, because `repeat` is inline. The main
     * looper is not idled here.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(400) { value()?.let { return it }; Thread.sleep(50) }
        // Reached only when all 400 polls gave null.
        throw AssertionError("timed out")
    }

    @Before
    fun signIn() = signedIn(server)

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    /** The room's signed state as the server holds it. */
    private fun serverState(roomId: String) = synchronized(server.store.lock) { ChatRoomState.ADAPTER.decode(server.store.rooms[roomId]!!.state!!) }

    /**
     * The room is named "Team" with alice as its room admin. The `!!` fails the test if creation
     * returns null.
     */
    private fun newRoom(): String = runBlocking {
        rooms.createChatRoom("Team", listOf(ChatRoomUserEntity("alice", "Alice", ChatRoomUserPermissions.crup_room_admin)))!!.chatId
    }

    @Test
    fun chooserOpensRoomFormThatCreatesRoomOnServerAndLocally() {
        val activity = openActivity(AppCompatActivity::class.java)
        activity.setContentView(FrameLayout(activity).apply { id = R.id.nav_host_fragment_activity })   // the main screen's host
        val host = NavHostFragment()
        // `commitNow` attaches the host at once, so its `navController` exists before the graph is
        // set on it.
        activity.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment_activity, host).setPrimaryNavigationFragment(host).commitNow()
        // The main screen's graph is used, but it starts at the chat chooser so the test begins on
        // that screen.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.crypto_nav_graph_main_screen)
            .apply { setStartDestination(R.id.createChatChooserFragment) }
        idleUntil { activity.findViewById<View?>(R.id.btn_chat_room) != null }
        activity.findViewById<View>(R.id.btn_chat_room).performClick()
        idleUntil { activity.findViewById<EditText?>(R.id.et_group_name) != null }
        activity.findViewById<EditText>(R.id.et_group_name).setText("Team")
        activity.findViewById<View>(R.id.fab_next_step).performClick()
        // the room is made off the main thread; the main looper is left alone so the thread screen it then opens stays out of this job
        val roomId = waitFor { synchronized(server.store.lock) { server.store.rooms.keys.singleOrNull() }
            ?.takeIf { runBlocking { ServiceProvider.getChatRepository().getChat(it) != null && !rooms.getChatRoomDao(it)?.getUsers().isNullOrEmpty() } } }
        // `roomId` is the server's only room, accepted just once the local chat and its user list
        // exist, so the checks below see finished work. The server's signed properties must list
        // exactly alice, as room admin.
        val users = ChatRoomProperties.ADAPTER.decode(serverState(roomId).chatroom_properties!!).users
        assertEquals(listOf("alice" to ChatRoomUserPermissions.crup_room_admin), users.map { it.user_id to it.user_permissions })
        // On the device the chat must be titled "Team" and typed as a chat room, and its DAO must
        // hold only alice.
        runBlocking {
            val chat = ServiceProvider.getChatRepository().getChat(roomId)!!
            assertEquals("Team" to ChatEntity.ChatType.ChatRoom, chat.title to chat.type)
            assertEquals(listOf("alice"), rooms.getChatRoomDao(roomId)!!.getUsers().map { it.cryptoId })
        }
    }

    @Test
    fun infoScreenShowsRoomNameAndAdmins() {
        val roomId = newRoom()
        val activity = openActivity(AppCompatActivity::class.java)
        // The info fragment reads the room from its "chatId" argument.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GroupChatInfoFragment().apply { arguments = bundleOf("chatId" to roomId) }).commitNow()
        val admins = activity.findViewById<RecyclerView>(R.id.crypto_group_info_admins_recycler)
        // Alice is the room's only admin, so one row means the admin list has loaded.
        idleUntil { admins.adapter?.itemCount == 1 }
        assertEquals("Team", activity.findViewById<TextView>(R.id.crypto_group_info_name).text.toString())
    }

    @Test
    fun renameSignsNewStateOnServerAndRetitlesChat() {
        val roomId = newRoom()
        val before = serverState(roomId)
        // as the info screen's rename does
        app.startService(Intent("crypto.app.ACTION_CHAT_RENAME", null, app, BiocodedService::class.java).putExtra("chatId", roomId).putExtra("chatName", "Ops"))
        // Each poll delivers pending service intents and then reads the local title, until it
        // reads "Ops".
        idleUntil { runServiceIntents(); runBlocking { ServiceProvider.getChatRepository().getChat(roomId)!!.title } == "Ops" }
        // Only a change in the signed properties bytes is checked here, not the decoded name.
        assertNotEquals(before.chatroom_properties, serverState(roomId).chatroom_properties)
    }

    /**
     * Maps each server member's id to its permissions. If an id appears twice, `associate` keeps
     * the last one.
     */
    private fun serverUsers(roomId: String) =
        ChatRoomProperties.ADAPTER.decode(serverState(roomId).chatroom_properties!!).users.associate { it.user_id to it.user_permissions }

    @Test
    fun addMakeAdminAndRemoveMemberChangeRoomStateOnServer() {
        // bob's phone: one active device with one signed pre-key, so the room keys can reach him
        val key = signedPreKey().first
        // Store changes are made under the store's lock, the same lock every other store access in
        // these tests takes.
        val bob = synchronized(server.store.lock) {
            val account = server.store.createAccount("bob", "pw")
            Device(account, "bob-phone").apply { active = true; account.devices[id] = this; preKeys[1] = key }
        }
        val roomId = newRoom()
        runBlocking { addChatRoomContacts(false, roomId, listOf(CryptoContact("bob", "Bob"))) }
        // done once the key message went out and the new state is signed on the server and kept on the device
        idleUntil { runServiceIntents(); runBlocking { rooms.getChatRoomDao(roomId)!!.getUsers() }.any { it.cryptoId == "bob" } }
        // A contact added this way joins with no permissions.
        assertEquals(ChatRoomUserPermissions.crup_none, serverUsers(roomId)["bob"])
        assertTrue(synchronized(server.store.lock) { bob.queue.isNotEmpty() })   // the room key went to bob's phone first
        // The role change is polled until the server's state shows bob as room admin.
        runBlocking { rooms.setUserRole(roomId, "bob", ChatRoomUserPermissions.crup_room_admin) }
        idleUntil { runServiceIntents(); serverUsers(roomId)["bob"] == ChatRoomUserPermissions.crup_room_admin }
        // There is no poll after the removal, so the assertion expects the server to have bob out
        // by the time `invoke` returns.
        runBlocking { RemoveContactCoroutine(roomId, "bob").invoke() }
        assertEquals(setOf("alice"), serverUsers(roomId).keys)
    }

    /** [names]: accepted contacts of alice, each with one phone holding a signed pre-key, synced to her device. */
    private fun contacts(vararg names: String): List<Phone> {
        // Each name gets a `Phone`. Its account and alice's each accept the other, and alice's
        // entry is stamped as changed.
        val phones = names.map { name ->
            Phone(server, name).also { synchronized(server.store.lock) {
                server.store.account(name)!!.contact("alice").accepted = true
                server.store.account("alice")!!.contact(name).apply { accepted = true; changed = server.store.stamp() }
            } }
        }
        var synced = false
        // The callback sets the flag, and `idleUntil` waits on that flag, so the phones are
        // returned only after the sync has finished.
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("contacts synced") { synced }
        return phones
    }

    /**
     * Lists a view followed by all its descendants, depth first in child order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Collects every fragment, including those nested in child fragment managers, at any depth.
     */
    private fun fragments(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The open room's screen, from the home screen as a tap on the room in the chat list opens it. */
    private fun openRoom(activity: CryptoActivity, roomId: String): ThreadFragment {
        // The chat is turned into the object that navigation takes, with an empty list as its
        // second argument.
        val chat = runBlocking { ServiceProvider.getChatUseCase().toChatObject(ServiceProvider.getChatRepository().getChat(roomId)!!, emptyList())!! }
        ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, chat, null)
        // The first `ThreadFragment` whose view has been created counts as shown.
        val shown = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil("room shown") { shown() != null }
        return shown()!!
    }

    /** Room info -> Add participants lists the contacts not in the room; the two picked are added on the server and sent the room key. */
    @Test
    fun addParticipantsPickerListsContactsAndAddsPickedToRoom() {
        val (bob, carol) = contacts("bob", "carol")
        val roomId = newRoom()
        val activity = openActivity(CryptoActivity::class.java)
        // Room info is opened through the thread screen's toolbar menu item.
        openRoom(activity, roomId).toolbar.menu.performIdentifierAction(R.id.crypto_action_group_info, 0)
        idleUntil("info shown") { activity.findViewById<View?>(R.id.crypto_group_info_add_user_layout)?.isEnabled == true }
        activity.findViewById<View>(R.id.crypto_group_info_add_user_layout).performClick()
        // The list is looked up again on each call rather than held, so every poll reads the view
        // currently in the tree.
        val list = { activity.findViewById<View>(R.id.contacts_list_view).findViewById<RecyclerView>(R.id.recyclerContacts) }
        // The RecyclerView is measured and laid out at 1000×2000 before it is searched, so that
        // its rows exist as children. A row is a direct child of the list that holds a `TextView`
        // with the contact's name.
        val row = { name: String -> list().run { measure(0, 0); layout(0, 0, 1000, 2000) }
            views(list()).firstOrNull { r -> r.parent === list() && views(r).any { (it as? TextView)?.text == name } } }
        idleUntil("contacts listed") { activity.findViewById<View?>(R.id.contacts_list_view) != null && row("bob") != null && row("carol") != null }
        row("bob")!!.performClick()
        row("carol")!!.performClick()
        activity.findViewById<View>(R.id.fab_add_contacts).performClick()
        // The server must end with exactly alice, bob and carol.
        idleUntil("added on server") { runServiceIntents(); serverUsers(roomId).keys == setOf("alice", "bob", "carol") }
        assertTrue(synchronized(server.store.lock) { bob.device.queue.isNotEmpty() && carol.device.queue.isNotEmpty() })   // the room key went to both phones
    }

    /** A room of alice with bob (whose phone the test plays; the room key went to it), open on her home screen. */
    private fun openRoomWithBob(): Triple<Phone, String, ThreadFragment> {
        // Bob is added the same way as in the member test, and the screen opens only once the
        // device's DAO lists him.
        val (bob) = contacts("bob")
        val roomId = newRoom()
        runBlocking { addChatRoomContacts(false, roomId, listOf(CryptoContact("bob", "Bob"))) }
        idleUntil("bob added") { runServiceIntents(); runBlocking { rooms.getChatRoomDao(roomId)!!.getUsers() }.any { it.cryptoId == "bob" } }
        return Triple(bob, roomId, openRoom(openActivity(CryptoActivity::class.java), roomId))
    }

    /**
     * This only starts the drain intent. The polls that follow deliver it through
     * `runServiceIntents`.
     */
    private fun drain() = app.startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))

    /**
     * `isShown` also requires every ancestor to be visible, so texts in hidden views don't count.
     */
    private fun shown(thread: ThreadFragment, text: String) = views(thread.requireView()).any { it is TextView && it.text.toString() == text && it.isShown }

    /** bob's send key, then his two texts in the room: they show on alice's open room screen, as the room's channel notice does. */
    @Test
    @Config(qualifiers = "h2000dp")   // a phone tall enough for the room's rows
    fun membersTextsShowOnOpenRoomScreen() {
        val (bob, roomId, thread) = openRoomWithBob()
        val key = SenderKey.create()
        // Bob's key message carries the public half of his sender key under the metadata key
        // "chatroomSndk", grouped under the room's id.
        bob.send("alice", BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_chatroom_keys).content_id("bob-key".encodeUtf8())
            .content_group(roomId.encodeUtf8()).timestamp(TimeSync.currentEpoch())
            .metadata(listOf(BiocodedMessageMeta.Builder().key("chatroomSndk").value(SenderKey.pub(key).toByteString()).build())).build())
        drain()
        // Bob's key is kept once the DAO can find the room by the sender key's id.
        idleUntil("bob's key kept") { runServiceIntents(); runBlocking { rooms.getChatRoomDao(roomId)!!.findChatRoom(SenderKey.id(key)) } != null }
        val room = synchronized(server.store.lock) { server.store.rooms[roomId]!! }
        for (text in listOf("Ahoy", "Fog ahead")) {
            // Each text is built as a room message and encrypted and signed with bob's sender key.
            val (cipher, signature) = SenderKey.encrypt(key, BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_text)
                .content_id("bob-$text".encodeUtf8()).content_group(roomId.encodeUtf8()).content_bytes(text.encodeUtf8()).timestamp(TimeSync.currentEpoch()).build().encode())
            synchronized(server.store.lock) {   // as the server takes bob's multicast
                // Each message takes the room's next sequence number, and the room is stamped as
                // changed.
                room.messages.add(ChatRoomEncryptedMessage(seq = ++room.seq, sender_key_id = SenderKey.id(key), user_id = "bob",
                    encrypted_message = cipher.toByteString(), message_signature = signature.toByteString()))
                room.changed = server.store.stamp()
            }
        }
        drain()
        val notice = app.getString(R.string.crypto_axol_new_channel)   // of the channel opened for the room key
        // The channel notice must show too, alongside both texts.
        idleUntil("bob's texts shown") { runServiceIntents(); shown(thread, "Ahoy") && shown(thread, "Fog ahead") && shown(thread, notice) }
    }

    /** Two texts typed on the room screen and taken by the server show as sent there (their time, not "Sending…"). */
    @Test
    fun ownTextsLeaveSendingOnceServerTookThem() {
        val (_, roomId, thread) = openRoomWithBob()
        for (text in listOf("Morning", "Tide turns")) {
            thread.threadInput.input.setText(text)
            thread.requireView().findViewById<View>(R.id.chatSend).performClick()
            // The main looper is idled after each send, so the first text is handled before the
            // input is set to the second.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Both texts count as taken once the server's room holds two messages from alice.
        idleUntil("both at the server") { runServiceIntents(); synchronized(server.store.lock) { server.store.rooms[roomId]!!.messages.count { it.user_id == "alice" } } == 2 }
        val sending = app.getString(R.string.crypto_message_state_sending)
        // The texts must show while no "Sending…" label shows anywhere on the screen.
        idleUntil("both shown sent") { runServiceIntents(); shown(thread, "Morning") && shown(thread, "Tide turns") && !shown(thread, sending) }
    }

    @Test
    fun openedRoomFollowsItsLiveStateOnServer() = runBlocking {
        val roomId = newRoom()
        synchronized(server.store.lock) { server.store.rooms[roomId]!!.members.remove("alice") }   // another admin took alice out
        // The view model gets the room's chat object before the state check runs.
        val thread = ThreadChatRoomViewModel(app).apply {
            setChatObject(ServiceProvider.getChatUseCase().toChatObject(ServiceProvider.getChatRepository().getChat(roomId)!!, emptyList())!!)
        }
        // The check is run directly inside `runBlocking`, so its results are in place for the
        // assertions below.
        CheckChatRoomStateCoroutine(thread).invokeSuspend()
        assertEquals(false, ChatRoomCache.chatRooms.value!![roomId]!!.active)   // what the room's call bar shows
        // Because alice is no longer a member, the local chat becomes read-only.
        assertEquals(ChatEntity.ChatState.ReadOnly, ServiceProvider.getChatRepository().getChat(roomId)!!.state)
    }

    @Test
    fun leaveRoomTellsServerAndMarksChatLeft() = runBlocking {
        val roomId = newRoom()
        // Right after `leaveChatRoom` returns, the server must no longer list alice and the local
        // chat must be marked as left.
        leaveChatRoom(roomId)
        assertTrue(synchronized(server.store.lock) { "alice" !in server.store.rooms[roomId]!!.members })
        assertEquals(ChatEntity.ChatState.LeftConversation, ServiceProvider.getChatRepository().getChat(roomId)!!.state)
    }
}
