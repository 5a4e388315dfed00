/*
 * Covers message jobs in alice's 1:1 chats: duplicate drains and read reports, typing over the
 * push WebSocket, drafts, resend after a failed send with the chat's expiry, read reports, mute,
 * received disappearing messages, copy and forward, and expired group events. Phones are made in a
 * StandInServer store with one signed pre-key each, their decrypt states kept in states. Service
 * intents are handed to services by pump, which keeps one running service per class. fromBob
 * queues incoming messages for a drain to fetch; got decrypts what a device received.
 */
package app.chat.thread

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.chat.db.ChatEntity.NotificationType
import app.chat.message2.LiveLocationMessage
import app.chat.message2.LocationMessage
import app.contact.CryptoContact
import app.core.AppController
import app.core.ServiceProvider
import app.messageinfo.MessageInfoViewModel
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.chat.share.ShareFragment
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.service.PushService
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.BiocodedMessageReportType
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
import crypto.app.proto.LocationLive
import crypto.app.proto.LocationMetadata
import crypto.app.proto.PushDirectAction
import crypto.app.proto.PushDirectActionType
import crypto.app.proto.ReportMetaData
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.ByteArrayOutputStream
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.Remote
import stubs.server.StandInServer
import stubs.server.signedPreKey
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.runningServices
import stubs.server.signedIn

/** Message jobs of alice's 1:1 chat with bob, whose phone the test plays on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MessageJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private lateinit var bob: Device
    /**
     * Maps each device the test made to the state that decrypts messages queued for it; preKey
     * writes it and got reads it.
     */
    private val states = HashMap<Device, ByteArray>()
    /**
     * A getter, so alice's single device is read from the store on each use; it takes no lock of
     * its own, so callers that need one hold it.
     */
    private val alice get() = server.store.account("alice")!!.devices.values.single()

    /** [name]'s phone: one active device with one signed pre-key. */
    private fun phone(name: String): Device = synchronized(server.store.lock) {
        // createAccount rather than a lookup, so each name is made once per test.
        val account = server.store.createAccount(name, "secret")
        Device(account, "$name-phone").apply { active = true; account.devices[id] = this; preKey() }
    }

    /**
     * Each call puts a new signed pre-key at slot 1, replacing any key there, and replaces the
     * device's kept state, so got decrypts with the latest one.
     */
    private fun Device.preKey() {
        val (key, state) = signedPreKey()
        states[this] = state
        preKeys[1] = key
    }

    @Before
    fun start() {
        bob = phone("bob")
        signedIn(server)
        // this host's `su` (and the unsigned test package) raise security warnings at the home screen's start; when one replaces
        // another, the dismissal must not end the session (and close the home screen) while the thread is open
        NativeBridge.AppFlags.enabled = false
        // One pump before the wait runs the intents that sign-in started.
        pump()
        idleUntil("pre-keys uploaded") { pump(); synchronized(server.store.lock) { alice.preKeys.isNotEmpty() } }
    }

    @After
    fun stop() {
        idleUntil("pre-key top-up done") { !ServiceProvider.getChannelsUseCase().busy }
        NativeBridge.AppFlags.enabled = true
        endProcess()
        server.stop()
    }

    /** Hands the intents the app started for its services to one running instance each, as the system does. */
    @Suppress("UNCHECKED_CAST")
    private fun pump() {
        // Runs until no started intent is left; the first intent for a service class creates it
        // and later ones reuse that instance.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // Matched by class name on the intent's component; an intent with no component, or for
            // any other class, is skipped.
            val type = listOf(BiocodedService::class.java, PushService::class.java).firstOrNull { it.name == intent.component?.className } ?: continue
            (runningServices.getOrPut(type) { Robolectric.buildService(type, intent).create() } as ServiceController<*>).withIntent(intent).startCommand(0, 1)
        }
    }

    /**
     * The display name is the id with its first letter upper-cased, so bob becomes Bob.
     */
    private fun chatWith(name: String) = ChatViewModel2(app).apply {
        setChatObject(ServiceProvider.getChatUseCase().createSingleChat(CryptoContact(name, name.replaceFirstChar { it.uppercase() }), NativeBridge.baseUserData.getCryptoId()))
    }

    private fun chatWithBob() = chatWith("bob")

    /** bob sends [message] on his channel with alice (opened on one of her pre-keys if there is none); it waits in her queue. */
    private fun fromBob(message: BiocodedMessage): CryptoDrainedMessage = synchronized(server.store.lock) {
        // Reuses any stored channel joining bob and alice; only the first call in a test takes a
        // pre-key from each, and later messages travel on the same channel.
        val remote = server.store.remotes.values.firstOrNull { it.has(bob) && it.has(alice) }
            ?: Remote("r-bob", bob, bob.preKeys.pollFirstEntry().value, alice, alice.preKeys.pollFirstEntry().value).also { server.store.remotes[it.id] = it }
        // seq is pre-incremented, so each queued message gets alice's next number; the group id is
        // the message's content group as text, and the payload is encrypted to alice's side of the
        // channel.
        CryptoDrainedMessage(seq = ++alice.seq, remote_id = remote.id, group_id = message.content_group!!.utf8(), added = 1,
            encrypted_bytes = Axol.encrypt(message.encode(), remote.key(alice).pub_idk!!.toByteArray()).toByteString())
            .also { alice.queue.addLast(it) }
    }

    private fun drain() = app.startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))

    /**
     * Every text accepts read reports, which is what lets the first test wait for bob to get one.
     */
    private fun text(chatId: String, id: String, text: String) = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_text)
        .content_id(id.encodeUtf8()).content_group(chatId.encodeUtf8()).content_bytes(text.encodeUtf8()).timestamp(1_700_000_000)
        .accepted_reports(listOf(BiocodedMessageReportType.bmrt_read)).build()

    /** The messages bob's phone got, decrypted. */
    private fun got(device: Device = bob) = synchronized(server.store.lock) { device.queue.toList() }
        .map { BiocodedMessage.ADAPTER.decode(Axol.decrypt(it.encrypted_bytes!!.toByteArray(), states[device]!!)) }

    @Suppress("UNCHECKED_CAST")
    private fun page(viewModel: ChatViewModel2) = LoadMessagesFunction(viewModel).invoke(0, 20) as List<Message>

    /** A message drained twice is kept once, and opening the thread sends bob the read report of his message. */
    @Test
    fun receivedMessageIsStoredOnceAndReportedRead() {
        // The chat is not saved first; the drain is expected to store it with the message.
        val viewModel = chatWithBob()
        val drained = fromBob(text(viewModel.currentChatId()!!, "m-bob-once", "hi alice"))
        synchronized(server.store.lock) { alice.queue.addLast(drained) }   // handed out twice, as by two overlapping drains
        drain()
        // The first drain must store the message; the second only hands out the duplicate, and
        // that wait ends once alice's queue is empty.
        idleUntil("stored") { pump(); page(viewModel).any { it.mMessageId == "m-bob-once" } }
        drain()
        idleUntil("both copies handled") { pump(); synchronized(server.store.lock) { alice.queue.isEmpty() } }
        pump()
        // Exactly one stored copy under that id, so the duplicate was dropped.
        assertEquals(listOf("hi alice"), page(viewModel).filter { it.mMessageId == "m-bob-once" }.map { it.mMessage.utf8() })

        // The read report arrives as a message of its own, so the wait scans everything bob got
        // for one of report type.
        idleUntil("read report at bob's") { pump(); got().any { it.message_type == BiocodedMessageType.bmt_report } }
        // single() picks the one report message and, within it, the one entry for the drained
        // message.
        val report = got().single { it.message_type == BiocodedMessageType.bmt_report }.reports.single { it.message_id == "m-bob-once" }
        assertEquals(BiocodedMessageReportType.bmrt_read, report.type)
    }

    /** bob's phone on the push WebSocket: the frames it gets, and a typing frame it sends to alice. */
    private inner class BobsSocket : WebSocketListener() {
        /**
         * CopyOnWriteArrayList because OkHttp calls onMessage on its own thread while the test
         * reads frames from the test thread.
         */
        val frames = java.util.concurrent.CopyOnWriteArrayList<ByteString>()
        val ws: WebSocket = run {
            // The session id is mapped to bob's device before the socket connects, so the session
            // header on the upgrade request names bob.
            synchronized(server.store.lock) { server.store.sessions["bob-session"] = bob }
            // The client is built with the server's client certificates and trust manager so the
            // TLS handshake with it succeeds.
            OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
                .newWebSocket(Request.Builder().url("${server.baseUrl}/wsock/pushservice").header("x-biocoded-session", "bob-session").build(), this)
        }
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) { frames.add(bytes) }
        /**
         * A frame is the bcs_action tag, a blank line of CRLF CRLF, then the encoded
         * PushDirectAction aimed at alice as an activity action for the chat.
         */
        fun typing(chatId: String) = ws.send(ByteString.of(*"bcs_action\r\n\r\n".toByteArray(), *PushDirectAction(targets = listOf("alice"),
            content_group = chatId, action_type = PushDirectActionType.pdat_activity).encode()))
    }

    private fun fragments(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Typing sent to bob and bob's typing shown, and the unsent text back when the chat is opened again. */
    @Test
    fun threadScreenRelaysTypingAndKeepsDraft() {
        val activity = openActivity(CryptoActivity::class.java)
        val chat = chatWithBob().chatObjectLiveData.value!!
        val shown = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        // Navigates to the thread, waits for its view and returns the fragment; it is called a
        // second time to check the draft.
        val open = {
            ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, chat, null)
            idleUntil("thread shown") { shown() != null }
            shown()!!
        }
        var thread = open()
        val bobs = BobsSocket()
        var tick = 0
        // bob's typing frame is sent on ticks 0, 20, 40 and so on, until the thread's typing
        // indicator becomes visible.
        idleUntil("bob's typing shown") { if (tick++ % 20 == 0) bobs.typing(chat.chatId); pump(); thread.typingIndicatorView.visibility == View.VISIBLE }

        thread.threadInput.input.setText("half a thought")
        // Typing into the input should make the app send its own typing action, which reaches bob
        // as a frame starting with bcs_action.
        idleUntil("alice's typing at bob's") { pump(); bobs.frames.any { it.startsWith("bcs_action".encodeUtf8()) } }
        // substring(14) skips the header: 10 bytes of bcs_action plus 4 bytes of CRLF CRLF.
        val typing = PushDirectAction.ADAPTER.decode(bobs.frames.first { it.startsWith("bcs_action".encodeUtf8()) }.substring(14))
        assertEquals("alice", typing.from)
        assertEquals(chat.chatId, typing.content_group)
        // 1000 is the WebSocket normal-closure code.
        bobs.ws.close(1000, null)

        activity.navController.popBackStack()
        // Waits until no thread fragment is left, so the reopen builds a new one instead of
        // finding the old.
        idleUntil("thread left") { fragments(activity.supportFragmentManager).none { it is ThreadFragment } }
        thread = open()
        assertEquals("half a thought", thread.threadInput.input.text.toString())
    }

    /** A chat's disappearing time travels with what is sent in it; a failed message is sent again; its read report shown; mute. */
    @Test
    fun failedMessageIsResentWithTheChatsExpiry() {
        val viewModel = chatWithBob()
        val chatId = viewModel.currentChatId()!!
        synchronized(server.store.lock) { bob.preKeys.clear() }   // bob's phone can't be reached yet
        // The chat is saved first, and the expiry set next is read back from its stored row.
        runBlocking { ServiceProvider.getChatUseCase().saveChat(viewModel.chatObjectLiveData.value!!) }
        runBlocking { viewModel.setExpiration(30) }                // ExpirationDialogFragment's Done
        assertEquals(30, ServiceProvider.chatDao().getChat(chatId)!!.expiration)
        viewModel.sendMessage(TextShare("gone soon"), null)
        val sent = { page(viewModel).singleOrNull { it.mMessage.utf8() == "gone soon" } }
        // With no pre-key on bob's device the send cannot go through, and the test waits for the
        // stored message to reach the failed state.
        idleUntil("send failed") { pump(); sent()?.mState == Message.STATE_FAILED }

        // A fresh pre-key, along with a fresh kept state, lets the resend reach bob and be
        // decrypted by got.
        synchronized(server.store.lock) { bob.preKey() }
        viewModel.handleMessage(sent()!!)                          // the unsent message dialog's resend
        idleUntil("at bob's") { pump(); got().any { it.content_bytes?.utf8() == "gone soon" } }
        val got = got().single { it.content_bytes?.utf8() == "gone soon" }
        // The resend must reuse the failed message's id rather than make a new one, and must carry
        // the chat's 30 as expires_epoch.
        assertEquals(sent()!!.mMessageId, got.content_id!!.utf8())
        assertEquals(30, got.expires_epoch)

        // bob's phone reports it read; the message info screen lists one reader
        fromBob(BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_report).content_id("r-1".encodeUtf8())
            .content_group(chatId.encodeUtf8()).timestamp(1_700_000_001).reports(listOf(ReportMetaData.Builder()
                .message_id(got.content_id!!.utf8()).timestamp(1_700_000_001).type(BiocodedMessageReportType.bmrt_read).build())).build())
        // The drain fetches bob's report from the same channel; it names the sent message's id.
        drain()
        val info = MessageInfoViewModel(app).apply { message.value = sent() }
        // loadReports is called again on every poll until exactly one report is listed.
        idleUntil("read by bob") { pump(); info.loadReports(); info.reports.value?.size == 1 }

        viewModel.markRead()                                       // the thread menu's mute
        // Any notification type other than Normal counts as muted.
        idleUntil("muted") { pump(); ServiceProvider.chatDao().getChat(chatId)!!.notificationType != NotificationType.Normal }
    }

    /** A received disappearing message expires once read; a received text copied from the thread; forwarded from the share screen, it reaches the chat picked there. */
    @Test
    fun receivedMessageExpiresAndIsCopiedAndForwarded() {
        // carol's phone must exist to receive the forward, and her chat is saved so the share
        // screen can offer it.
        val carol = phone("carol")
        val toCarol = chatWith("carol").chatObjectLiveData.value!!
        runBlocking { ServiceProvider.getChatUseCase().saveChat(toCarol) }
        val viewModel = chatWithBob()
        fromBob(text(viewModel.currentChatId()!!, "m-bob-fwd", "pass it on"))
        // The second text gets expires_epoch 1 with the afterLoad expire type, unlike the epoch
        // type used for the group event test.
        fromBob(text(viewModel.currentChatId()!!, "m-bob-gone", "read once").newBuilder().expires_epoch(1)
            .metadata(listOf(BiocodedMessageMeta("expireType", "afterLoad".encodeUtf8()))).build())
        drain()
        // Both messages must be stored before the thread opens, since it is the showing that
        // expires the second.
        idleUntil("received") { pump(); page(viewModel).map { it.mMessageId }.containsAll(listOf("m-bob-fwd", "m-bob-gone")) }
        val activity = openActivity(CryptoActivity::class.java)
        ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, viewModel.chatObjectLiveData.value!!, null)
        val thread = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil("thread shown") { thread() != null }
        // a disappearing message, once shown, expires in its table
        idleUntil("expired") { pump(); page(viewModel).single { it.mMessageId == "m-bob-gone" }.isExpired }
        // The copy action is run on the thread fragment with the forwardable text.
        CopyMessageAction(thread()!!)(page(viewModel).single { it.mMessageId == "m-bob-fwd" })
        // Takes the system clipboard's first item and falls back to the app controller's own
        // clipboard text when that is empty.
        val clipboard = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text ?: AppController.instance.clipboard.text
        assertEquals("pass it on", clipboard.toString())
        // Opens the share screen for the stored message, passing the chat it came from.
        ServiceProvider.getChatUseCase().navigateToShare(activity.navController, page(viewModel).single { it.mMessageId == "m-bob-fwd" }, viewModel.currentChatId()!!)
        // Finds the share list's bound row titled Carol, or null until the list has bound it.
        val row = { fragments(activity.supportFragmentManager).filterIsInstance<ShareFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView?>(R.id.chat_list_item_title)?.text == "Carol" } } }
        idleUntil("carol's chat offered") { row() != null }
        row()!!.performClick()
        idleUntil("at carol's") { pump(); got(carol).any { it.content_bytes?.utf8() == "pass it on" } }
        // The forward must arrive in the saved chat with carol, the one that was picked.
        assertEquals(toCarol.chatId, got(carol).single { it.content_bytes?.utf8() == "pass it on" }.content_group!!.utf8())
    }

    /** A live location alice shared keeps its screenshot's key and hash when loaded again: forwarded from the thread, the copy's record has them. */
    @Test
    fun sharedLiveLocationForwardedKeepsItsScreenshotKey() {
        // Only carol's device is needed; the forward's result is checked in storage rather than in
        // her queue.
        phone("carol")
        val toCarol = chatWith("carol").chatObjectLiveData.value!!
        runBlocking { ServiceProvider.getChatUseCase().saveChat(toCarol) }
        val viewModel = chatWithBob()
        // An 8×8 PNG is used as the screenshot that goes with the live location.
        val shot = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray().toByteString()
        val live = LocationLive.Builder().user_id("alice").location_meta(LocationMetadata.Builder().epoch(1).latitude(1.0).longitude(2.0).build()).build()
        viewModel.sendMessage(LiveLocationMessage(live, shot, 60), null)
        val shared = { page(viewModel).filterIsInstance<LocationMessage>().firstOrNull() }
        idleUntil("shared") { pump(); shared() != null }
        // The shared message's record must already have a file key, or the equality checks after
        // forwarding would prove nothing.
        val record = ServiceProvider.getCryptoDaoB().getStorageDataByMessageId(viewModel.currentChatId()!!, shared()!!.mMessageId)!!
        assertNotNull(record.fileKey)
        val activity = openActivity(CryptoActivity::class.java)
        ServiceProvider.getChatUseCase().navigateToShare(activity.navController, shared()!!, viewModel.currentChatId()!!)
        val row = { fragments(activity.supportFragmentManager).filterIsInstance<ShareFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView?>(R.id.chat_list_item_title)?.text == "Carol" } } }
        idleUntil("carol's chat offered") { row() != null }
        row()!!.performClick()
        // Waits until carol's chat has any storage record, then requires exactly one.
        idleUntil("forwarded") { pump(); ServiceProvider.getCryptoDaoB().findByChatId(toCarol.chatId).isNotEmpty() }
        val copy = ServiceProvider.getCryptoDaoB().findByChatId(toCarol.chatId).single()
        // assertArrayEquals compares the key arrays by content; the copy's key and hash must match
        // the original's.
        assertArrayEquals(record.fileKey, copy.fileKey)
        assertEquals(record.fileHash, copy.fileHash)
    }

    /** A group event bob's phone sent with an epoch expiry already past: once it expires on the open thread, the thread stays standing. */
    @Test
    fun expiredGroupEventStaysOnTheThreadScreen() {
        val viewModel = chatWithBob()
        // expires_epoch 1 with the epoch expire type makes the expiry due as soon as the event is
        // stored.
        fromBob(BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_rename_chat).content_id("e-bob-rename".encodeUtf8())
            .content_group(viewModel.currentChatId()!!.encodeUtf8()).content_bytes("Team".encodeUtf8()).timestamp(1_700_000_000).expires_epoch(1)
            .metadata(listOf(BiocodedMessageMeta("expireType", "epoch".encodeUtf8()))).build())
        drain()
        val event = { page(viewModel).singleOrNull { it.mMessageId == "e-bob-rename" } }
        // The wait needs both the stored epoch expire type and a current epoch at or past the
        // stored expiry time.
        idleUntil("event stored, expiry past") { pump(); event()?.let { it.mExpireType == Message.EXPIRE_TYPE_EPOCH && TimeSync.currentEpoch() >= it.mExpireTime } == true }
        val activity = openActivity(CryptoActivity::class.java)
        ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, viewModel.chatObjectLiveData.value!!, null)
        val thread = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil("thread shown") { thread() != null }
        idleUntil("expired") { pump(); event()!!.isExpired }
        // Forces a 1000×2000 layout on each poll so rows are bound, then waits for at least one
        // child and any adapter item whose view type is 1.
        idleUntil("expired row shown") { thread()!!.recyclerView.run { measure(0, 0); layout(0, 0, 1000, 2000); childCount > 0 } && thread()!!.messageAdapter!!.run { (0 until itemCount).any { getItemViewType(it) == 1 } } }
        // One last pump after the expiry; the thread fragment must still be found afterwards.
        pump()
        assertEquals(true, thread() != null)
    }
}
