package app.chat.thread

import android.content.Intent
import android.os.Looper
import app.auth.session.AuthStateStore
import app.auth.session.NativeBridge
import app.contact.CryptoContact
import app.core.AppController
import app.core.ServiceProvider
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.database.room.CryptoDatabase
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
import crypto.app.proto.CryptoPreKey
import okio.ByteString.Companion.encodeUtf8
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.Remote
import stubs.server.StandInServer
import timber.log.Timber
import java.io.File
import java.security.KeyStore

/** 1:1 chat jobs of a signed-in user (alice) with bob, whose device the test plays on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private lateinit var service: ServiceController<BiocodedService>
    private lateinit var bob: Device
    private lateinit var bobState: ByteArray

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what, ${AuthStateStore.state.value}")
    }

    /** Hands the intents the app started for the core service to it, as the system does. */
    private fun runServiceIntents() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className == BiocodedService::class.java.name) service.withIntent(intent).startCommand(0, 1)
        }
    }

    @Before
    fun signIn() {
        // a fresh process: no store of an earlier test's app is open
        AppController.getInstance().run { clearDatabaseCache(); clearStorageCache() }
        CryptoDatabase.destroyInstance()
        // the app's log lines go to the test output
        ShadowLog.stream = System.out
        Timber.plant(Timber.DebugTree())
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("server", server.certificate.certificate) }
        val file = File.createTempFile("trust", ".p12").apply { deleteOnExit(); outputStream().use { store.store(it, "trust".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "trust")
        // bob's phone: one active device with one signed pre-key
        val keys = Axol.identityKeys()
        val channel = Axol.generate(keys[2], keys[3])
        bobState = channel[3]
        synchronized(server.store.lock) {
            val account = server.store.createAccount("bob", "pw")
            bob = Device(account, "bob-phone").apply { active = true; account.devices[id] = this }
            bob.preKeys[1] = CryptoPreKey(index = 1, pub_hk = channel[0].toByteString(), pub_idk = channel[1].toByteString(),
                pub_rk = channel[2].toByteString(), signature_pubkey = keys[1].toByteString(),
                signature = Axol.sign(keys[0], bobState).toByteString(), proto_version = 2)
        }
        ServiceProvider.getAuthModule().login(server.domain, "alice", "secret")
        idleUntil("core service started") { AuthStateStore.isReady() && shadowOf(app).peekNextStartedService() != null }
        service = Robolectric.buildService(BiocodedService::class.java).create()
        runServiceIntents()
        val alice = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
        idleUntil("pre-keys uploaded") { synchronized(server.store.lock) { alice.preKeys.isNotEmpty() } }
    }

    /** The process ends: the service's teardown, and the next test's app starts on a new controller. */
    @After
    fun stop() {
        idleUntil("pre-key top-up done") { !ServiceProvider.getChannelsUseCase().busy }
        service.destroy()
        CryptoDatabase.destroyInstance()
        server.stop()
        AppController.instance = AppController()
        AuthStateStore.setState(AuthStateStore.AuthState.Idle.INSTANCE)
    }

    private fun chatWithBob() = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact("bob", "Bob"), NativeBridge.baseUserData.getCryptoId())

    @Test
    fun textSentInThreadReachesPeerDevice() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        viewModel.sendMessage(TextShare("hello bob"), null)
        idleUntil("queued for bob") { runServiceIntents(); synchronized(server.store.lock) { bob.queue.isNotEmpty() } }
        val queued = synchronized(server.store.lock) { bob.queue.first() }
        assertEquals(viewModel.currentChatId(), queued.group_id)
        val message = BiocodedMessage.ADAPTER.decode(Axol.decrypt(queued.encrypted_bytes!!.toByteArray(), bobState))
        assertEquals("hello bob", message.content_bytes!!.utf8())
    }

    /** bob opens a channel to one of alice's pre-keys and sends a text on it; alice's device is told to drain. */
    private fun receiveFromBob(chatId: String, id: String, text: String) {
        val message = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_text).content_id(id.encodeUtf8())
            .content_group(chatId.encodeUtf8()).content_bytes(text.encodeUtf8()).timestamp(1_700_000_000).build()
        synchronized(server.store.lock) {
            val alice = server.store.account("alice")!!.devices.values.single()
            val remote = Remote("r-$id", bob, bob.preKeys.pollFirstEntry().value, alice, alice.preKeys.pollFirstEntry().value)
            server.store.remotes[remote.id] = remote
            alice.queue.addLast(CryptoDrainedMessage(seq = ++alice.seq, remote_id = remote.id, group_id = chatId, added = 1,
                encrypted_bytes = Axol.encrypt(message.encode(), remote.bKey.pub_idk!!.toByteArray()).toByteString()))
        }
        service.withIntent(Intent("crypto.app.ACTION_DRAIN_MESSAGES")).startCommand(0, 2)
    }

    /** The first page of the thread as its pager loads it. */
    @Suppress("UNCHECKED_CAST")
    private fun page(viewModel: ChatViewModel2) = LoadMessagesFunction(viewModel).invoke(0, 20) as List<Message>

    @Test
    fun drainedMessageIsShownInItsThread() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        receiveFromBob(viewModel.currentChatId()!!, "m-bob-1", "hi alice")
        idleUntil("shown") { page(viewModel).any { it.mMessageId == "m-bob-1" } }
        val shown = page(viewModel).single { it.mMessageId == "m-bob-1" }
        assertEquals("hi alice", shown.mMessage.utf8())
        assertEquals("bob", shown.mAuthorId)
    }

    @Test
    fun deletedMessagesLeaveTheThread() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        receiveFromBob(viewModel.currentChatId()!!, "m-bob-1", "one")
        idleUntil("shown") { page(viewModel).isNotEmpty() && ServiceProvider.chatDao().getChat(viewModel.currentChatId()!!) != null }
        viewModel.onMessagesUpdated(ArrayList(page(viewModel).filter { it.mMessageId == "m-bob-1" }))   // DeleteMessagesActionMode: the selected one
        idleUntil("deleted") { runServiceIntents(); page(viewModel).none { it.mMessageId == "m-bob-1" } }
    }

    @Test
    fun deletedConversationLeavesChatListAndThread() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        val chatId = viewModel.currentChatId()!!
        receiveFromBob(chatId, "m-bob-1", "one")
        idleUntil("shown") { page(viewModel).isNotEmpty() && ServiceProvider.chatDao().getChat(chatId) != null }
        viewModel.refresh()   // the thread menu's delete conversation
        idleUntil("deleted") { runServiceIntents(); ServiceProvider.chatDao().getChat(chatId) == null && page(viewModel).isEmpty() }
    }

    @Test
    fun replyCarriesTheMessageItAnswers() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        receiveFromBob(viewModel.currentChatId()!!, "m-bob-1", "question")
        idleUntil("shown") { page(viewModel).isNotEmpty() }
        viewModel.sendMessage(TextShare("answer"), "m-bob-1")
        idleUntil("queued for bob") { runServiceIntents(); synchronized(server.store.lock) { bob.queue.isNotEmpty() } }
        val queued = synchronized(server.store.lock) { bob.queue.last() }
        val reply = BiocodedMessage.ADAPTER.decode(Axol.decrypt(queued.encrypted_bytes!!.toByteArray(), bobState))
        assertEquals("m-bob-1", reply.metadata.single { it.key == "replyMsgId" }.value!!.utf8())
        assertEquals("m-bob-1", page(viewModel).single { it.mMessage.utf8() == "answer" }.mReplyMessageId)
    }
}
