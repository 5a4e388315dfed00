/*
 * Tests 1:1 chat flows between a signed-in alice and bob, whose device exists only in a
 * StandInServer store, holding one signed pre-key whose state the test keeps. Setup sends the
 * app's logs to standard output, registers bob's device, signs alice in and runs service intents
 * until her pre-keys reach the server; receiveFromBob later takes one of them to build a channel.
 * Outgoing messages are checked by decrypting bob's queue; incoming ones are placed in alice's
 * queue, a drain is started, and the thread's first page is read through LoadMessagesFunction.
 */
package app.chat.thread

import android.content.Intent
import app.auth.session.NativeBridge
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubs.nativecrypto.Axol
import stubs.server.Device
import stubs.server.Remote
import stubs.server.StandInServer
import stubs.server.signedPreKey
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.runServiceIntents
import stubs.server.signedIn
import timber.log.Timber

/** 1:1 chat jobs of a signed-in user (alice) with bob, whose device the test plays on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only alice's account exists at construction; bob's is created in setup together with his
     * device.
     */
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private lateinit var bob: Device
    private lateinit var bobState: ByteArray

    @Before
    fun signIn() {
        // the app's log lines go to the test output
        ShadowLog.stream = System.out
        // Timber's forest is shared by every test in the run, so the check keeps a second
        // DebugTree out, which would print each line twice.
        if (Timber.forest().none { it.javaClass == Timber.DebugTree::class.java }) Timber.plant(Timber.DebugTree())
        // bob's phone: one active device with one signed pre-key
        val (key, state) = signedPreKey()
        bobState = state
        synchronized(server.store.lock) {
            val account = server.store.createAccount("bob", "pw")
            // The pre-key sits at slot 1, and receiveFromBob removes it with pollFirstEntry when
            // it opens a channel.
            bob = Device(account, "bob-phone").apply { active = true; account.devices[id] = this; preKeys[1] = key }
        }
        signedIn(server)
        // alice must have exactly one device after sign-in; single() fails otherwise.
        val alice = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
        // Service intents are run on every poll because the pre-key upload happens through them.
        idleUntil("pre-keys uploaded") { runServiceIntents(); synchronized(server.store.lock) { alice.preKeys.isNotEmpty() } }
    }

    /** The process ends once the pre-key top-up is done. */
    @After
    fun stop() {
        idleUntil("pre-key top-up done") { !ServiceProvider.getChannelsUseCase().busy }
        endProcess()
        server.stop()
    }

    /**
     * Builds the 1:1 chat object for bob with alice's crypto id; nothing is saved here.
     */
    private fun chatWithBob() = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact("bob", "Bob"), NativeBridge.baseUserData.getCryptoId())

    @Test
    fun textSentInThreadReachesPeerDevice() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        viewModel.sendMessage(TextShare("hello bob"), null)
        // Runs the service intents started by the send until bob's device queue holds something.
        idleUntil("queued for bob") { runServiceIntents(); synchronized(server.store.lock) { bob.queue.isNotEmpty() } }
        val queued = synchronized(server.store.lock) { bob.queue.first() }
        // The queued entry's group id must be the view model's chat id.
        assertEquals(viewModel.currentChatId(), queued.group_id)
        // Only bob's kept state decrypts the bytes, which shows they were encrypted for his
        // device.
        val message = BiocodedMessage.ADAPTER.decode(Axol.decrypt(queued.encrypted_bytes!!.toByteArray(), bobState))
        assertEquals("hello bob", message.content_bytes!!.utf8())
    }

    /** bob opens a channel to one of alice's pre-keys and sends a text on it; alice's device is told to drain, and the thread shows it. */
    private fun receiveFromBob(viewModel: ChatViewModel2, id: String, text: String) {
        val chatId = viewModel.currentChatId()!!
        // A version 1 text whose content id is the given id and whose group is the thread's chat
        // id.
        val message = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_text).content_id(id.encodeUtf8())
            .content_group(chatId.encodeUtf8()).content_bytes(text.encodeUtf8()).timestamp(1_700_000_000).build()
        synchronized(server.store.lock) {
            val alice = server.store.account("alice")!!.devices.values.single()
            // Takes the lowest pre-key of both bob and alice out of their maps to build the
            // channel, so those keys are used up.
            val remote = Remote("r-$id", bob, bob.preKeys.pollFirstEntry().value, alice, alice.preKeys.pollFirstEntry().value)
            server.store.remotes[remote.id] = remote
            // seq is pre-incremented, so the entry gets alice's next number; the payload is
            // encrypted to the channel's bKey public identity key.
            alice.queue.addLast(CryptoDrainedMessage(seq = ++alice.seq, remote_id = remote.id, group_id = chatId, added = 1,
                encrypted_bytes = Axol.encrypt(message.encode(), remote.bKey.pub_idk!!.toByteArray()).toByteString()))
        }
        app.startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
        // Done only once the message is on the thread's first page and the chat row is stored,
        // which the tests then rely on.
        idleUntil("$id shown") { runServiceIntents(); page(viewModel).any { it.mMessageId == id } && ServiceProvider.chatDao().getChat(chatId) != null }
    }

    /** The first page of the thread as its pager loads it. */
    @Suppress("UNCHECKED_CAST")
    private fun page(viewModel: ChatViewModel2) = LoadMessagesFunction(viewModel).invoke(0, 20) as List<Message>

    @Test
    fun drainedMessageIsShownInItsThread() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        receiveFromBob(viewModel, "m-bob-1", "hi alice")
        // single() fails if the drained message appears more than once.
        val shown = page(viewModel).single { it.mMessageId == "m-bob-1" }
        assertEquals("hi alice", shown.mMessage.utf8())
        // The stored author is bob's id.
        assertEquals("bob", shown.mAuthorId)
    }

    @Test
    fun deletedMessagesLeaveTheThread() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        receiveFromBob(viewModel, "m-bob-1", "one")
        viewModel.onMessagesUpdated(ArrayList(page(viewModel).filter { it.mMessageId == "m-bob-1" }))   // DeleteMessagesActionMode: the selected one
        // Runs service intents until the message is gone from the first page.
        idleUntil("deleted") { runServiceIntents(); page(viewModel).none { it.mMessageId == "m-bob-1" } }
    }

    @Test
    fun deletedConversationLeavesChatListAndThread() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        val chatId = viewModel.currentChatId()!!
        receiveFromBob(viewModel, "m-bob-1", "one")
        viewModel.refresh()   // the thread menu's delete conversation
        // Done only when the chat row is gone and the first page is empty.
        idleUntil("deleted") { runServiceIntents(); ServiceProvider.chatDao().getChat(chatId) == null && page(viewModel).isEmpty() }
    }

    @Test
    fun replyCarriesTheMessageItAnswers() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        receiveFromBob(viewModel, "m-bob-1", "question")
        // The reply is sent with the received message's id as its reply target.
        viewModel.sendMessage(TextShare("answer"), "m-bob-1")
        // what bob's device reads; the reply is told apart from other messages queued for him
        val reply = { synchronized(server.store.lock) { bob.queue.toList() }.mapNotNull { Axol.decrypt(it.encrypted_bytes!!.toByteArray(), bobState) }
            .map { BiocodedMessage.ADAPTER.decode(it) }.lastOrNull { it.content_bytes?.utf8() == "answer" } }
        idleUntil("reply queued for bob") { runServiceIntents(); reply() != null }
        // The replyMsgId metadata must hold the answered id as UTF-8 text, and single() fails if
        // that key is missing or repeated.
        assertEquals("m-bob-1", reply()!!.metadata.single { it.key == "replyMsgId" }.value!!.utf8())
        // alice's own stored copy must carry the same reply id.
        assertEquals("m-bob-1", page(viewModel).single { it.mMessage.utf8() == "answer" }.mReplyMessageId)
    }
}
