package app.chat.thread

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.chat.thread2.MessageSendStore
import app.contact.CryptoContact
import app.core.AppController
import app.core.ServiceProvider
import app.gallery.Phone
import app.gallery.endWithPhones
import app.gallery.signedInForPhones
import app.gallery.views
import app.account.InputMethodDialog
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.chat.main.ChatsFragment
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.legacy.thread.share.ThreadShare.TextShare
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageReportType
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.ReportMetaData
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.Remote
import stubs.server.StandInServer
import stubs.server.idleUntil
import stubs.server.openActivity
import stubs.server.runServiceIntents

/** The thread screen of alice's chats with bob (whose phone the test plays): its input, reports, expiry menu and sends while offline. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ThreadScreenJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val bob = Phone(server, "bob")

    @Before fun start() = signedInForPhones(server)

    @After fun stop() = endWithPhones(server)

    private fun fragments(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun chatWithBob() = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact("bob", "Bob"), NativeBridge.baseUserData.getCryptoId())

    /** The home screen, and on it the thread of the chat with bob. */
    private fun openThread(): ThreadFragment {
        val activity = openActivity(CryptoActivity::class.java)
        ServiceProvider.getChatUseCase().navigateToThreadMessages(activity.navController, chatWithBob(), null)
        val shown = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil("thread shown") { shown() != null }
        return shown()!!
    }

    private fun ThreadFragment.chatId() = viewModel.currentChatId()!!

    /** Types [text] (none: the input as it is) and presses Send. */
    private fun ThreadFragment.send(text: String? = null) {
        text?.let { threadInput.input.setText(it) }
        requireView().findViewById<View>(R.id.chatSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts bob's phone got, decrypted, in the order they came. */
    private fun texts() = bob.got().filter { it.message_type == BiocodedMessageType.bmt_text }

    /** The rows of the chat's message table holding [text] (or of that id: an expired message's text is gone). */
    private fun rows(chatId: String, text: String): List<Message> {
        val table = AppController.getInstance().getChatStore(chatId)
        return table.dbHelper.getDatabase().query(table.tableName, table.tableColumns, null, null, null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) table.messageFromCursor(c) else null }.toList() }.filter { it.mMessage.utf8() == text || it.mMessageId == text }
    }

    /** The messages the thread lists on screen. */
    private fun ThreadFragment.listed() = messageAdapter!!.snapshot().items.filterIsInstance<ChatViewModel.ListItem.ItemModel>().map { it.message }

    /** bob's phone reports on alice's message [id] in [chatId], on the channel alice opened to him; her phone is told to drain. */
    private fun bobReports(chatId: String, id: String, type: BiocodedMessageReportType, timestamp: Int = TimeSync.currentEpoch()) {
        val report = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_report).content_id("r-$id-$type".encodeUtf8())
            .content_group(chatId.encodeUtf8()).timestamp(timestamp)
            .reports(listOf(ReportMetaData.Builder().message_id(id).timestamp(timestamp).type(type).build())).build()
        bob.send("alice", report)
        app.startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
    }

    /** Send hands the typed text on and empties the input; an empty Send sends nothing. */
    @Test
    fun sendingEmptiesTheInput() {
        val thread = openThread()
        thread.send("first")
        assertEquals("", thread.threadInput.input.text.toString())
        idleUntil("first at bob's") { runServiceIntents(); texts().isNotEmpty() }
        thread.send()
        thread.send("second")
        idleUntil("second at bob's") { runServiceIntents(); texts().size >= 2 }
        idleUntil("both sent") { runServiceIntents(); thread.listed().count { it.mState == Message.STATE_TRANSMITED } == 2 }
        assertEquals(listOf("first", "second"), texts().map { it.content_bytes!!.utf8() })
        assertEquals("", thread.threadInput.input.text.toString())
    }

    /** With a keyboard not on the safe list, the warning comes once: after it is closed, typing goes on without it. */
    @Test
    fun unsafeKeyboardWarningLetsTypingGoOn() {
        val thread = openThread()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keys/.KeysIme")
        val warnings = { fragments(thread.requireActivity().supportFragmentManager).filterIsInstance<InputMethodDialog>() }
        thread.threadInput.input.setText("a")
        shadowOf(Looper.getMainLooper()).idle()
        warnings().first().requireDialog().findViewById<View>(R.id.dialog_btn_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        thread.threadInput.input.setText("ab")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<InputMethodDialog>(), warnings())
    }

    /** The expand button opens the row of extra buttons over the input, and a second tap closes it. */
    @Test
    fun expandButtonOpensAndClosesExtraButtons() {
        val thread = openThread()
        val expand = thread.requireView().findViewById<View>(R.id.chatInputExpand)
        val extras = thread.requireView().findViewById<View>(R.id.expandedHolder)
        expand.performClick()
        assertEquals(View.VISIBLE, extras.visibility)
        expand.performClick()
        assertEquals(View.GONE, extras.visibility)
    }

    /** A thread opened without a chat goes back to the home screen instead of crashing. */
    @Test
    fun threadWithoutChatGoesBack() {
        val activity = openActivity(CryptoActivity::class.java)
        activity.navController.navigate(R.id.action_to_threadMessages)
        idleUntil("back home") { fragments(activity.supportFragmentManager).none { it is ThreadFragment } }
    }

    /** bob's delivery and read reports change the state of the one row of the message, on screen too. */
    @Test
    fun reportsUpdateTheMessageTheyName() {
        val thread = openThread()
        thread.send("report me")
        idleUntil("at bob's") { runServiceIntents(); texts().isNotEmpty() }
        idleUntil("sent") { runServiceIntents(); rows(thread.chatId(), "report me").singleOrNull()?.mState == Message.STATE_TRANSMITED }
        val id = texts().single().content_id!!.utf8()
        bobReports(thread.chatId(), id, BiocodedMessageReportType.bmrt_delivered)
        idleUntil("delivered") { runServiceIntents(); rows(thread.chatId(), "report me").any { it.mState == Message.STATE_DELIVERED } }
        bobReports(thread.chatId(), id, BiocodedMessageReportType.bmrt_read)
        idleUntil("read") { runServiceIntents(); rows(thread.chatId(), "report me").any { it.mState == Message.STATE_READ } }
        runServiceIntents()
        assertEquals(listOf(Message.STATE_READ), rows(thread.chatId(), "report me").map { it.mState })
        idleUntil("shown read") { thread.listed().any { it.mMessageId == id && it.mState == Message.STATE_READ } }
        assertEquals(1, thread.listed().count { it.mMessageId == id })
    }

    /** A message picked with a long press stays the one acted on when bob's text comes in above it: Delete removes it, not his. */
    @Test
    fun selectedMessageIsDeletedAfterANewOneArrives() {
        val thread = openThread()
        thread.send("delete me")
        idleUntil("sent") { runServiceIntents(); thread.listed().any { it.mMessage.utf8() == "delete me" && it.mState == Message.STATE_TRANSMITED } }
        val row = { thread.recyclerView.run { measure(0, 0); layout(0, 0, 1000, 2000) }
            views(thread.recyclerView).firstOrNull { r -> r.parent === thread.recyclerView && views(r).any { (it as? TextView)?.text?.toString() == "delete me" } } }
        idleUntil("row shown") { row() != null }
        row()!!.findViewById<View>(R.id.crypto_messageBackground).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        bob.send("alice", BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_text).content_id("m-bob-new".encodeUtf8())
            .content_group(thread.chatId().encodeUtf8()).content_bytes("keep me".encodeUtf8()).timestamp(TimeSync.currentEpoch() + 5).build())
        app.startService(Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
        idleUntil("bob's text listed") { runServiceIntents(); thread.listed().any { it.mMessageId == "m-bob-new" } }
        val listed = thread.listed().size
        thread.actionMode!!.menu.performIdentifierAction(R.id.action_delete_message, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idleUntil("one deleted") { runServiceIntents(); thread.listed().size < listed }
        assertEquals(0 to 1, rows(thread.chatId(), "delete me").size to rows(thread.chatId(), "keep me").size)
    }

    /** A touch (press and release) on a view of the dialog. */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** New chat -> private chat -> bob (a contact of alice's) picked in the list: the thread of the chat, stored by nothing yet. */
    private fun newChatWithBob(): ThreadFragment {
        synchronized(server.store.lock) { server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() } }
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("contacts synced") { synced }
        val activity = openActivity(CryptoActivity::class.java)
        idleUntil("chat list") { activity.findViewById<View?>(R.id.chats_new_chat)?.isShown == true }
        activity.findViewById<View>(R.id.chats_new_chat).performClick()
        fragments(activity.supportFragmentManager).filterIsInstance<ChatsFragment>().single().getNewChatMenu().contentView
            .findViewById<View>(R.id.chats_new_single).performClick()
        val list = { activity.findViewById<View?>(R.id.contacts_list_view)?.findViewById<RecyclerView>(R.id.recyclerContacts) }
        val bobRow = { list()?.let { l -> l.measure(0, 0); l.layout(0, 0, 1000, 2000); views(l).firstOrNull { r -> r.parent === l && views(r).any { (it as? TextView)?.text == "bob" } } } }
        idleUntil("bob listed") { bobRow() != null }
        bobRow()!!.performClick()
        val shown = { fragments(activity.supportFragmentManager).filterIsInstance<ThreadFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil("thread shown") { shown() != null }
        return shown()!!
    }

    /** In a new chat, before its first message, the thread menu's expiry dialog sets 1 min 5 s; Done keeps it for the chat, the
     *  first text carries it to bob, and once bob's report starts its timer the expired message is cleared by the menu's "clear expired". */
    @Test
    @Config(qualifiers = "+w500dp")   // wide enough for the thread's toolbar to show its four actions
    fun expiryDialogSetsTheChatsExpiry() {
        val thread = newChatWithBob()
        thread.toolbar.findViewById<View>(R.id.crypto_action_expiration).performClick()
        idleUntil("expiry dialog") { thread.childFragmentManager.findFragmentByTag("expirationMessageDialog") != null }
        val dialog = (thread.childFragmentManager.findFragmentByTag("expirationMessageDialog") as DialogFragment).requireDialog()
        touch(dialog.findViewById(R.id.crypto_expiration_minutes_add))
        repeat(6) { touch(dialog.findViewById(R.id.crypto_expiration_seconds_add)) }
        touch(dialog.findViewById(R.id.crypto_expiration_seconds_deduct))
        assertEquals(listOf("00", "01", "05"), listOf(R.id.crypto_expiration_hours, R.id.crypto_expiration_minutes, R.id.crypto_expiration_seconds)
            .map { dialog.findViewById<TextView>(it).text.toString() })
        dialog.findViewById<View>(R.id.crypto_expiration_button_done).performClick()
        idleUntil("kept for the chat") { thread.viewModel.chatObjectLiveData.value?.expiration == 65 }   // what the dialog opens on

        thread.send("gone soon")
        idleUntil("at bob's") { runServiceIntents(); texts().isNotEmpty() }
        val got = texts().single()
        assertEquals(65, got.expires_epoch)
        assertEquals("afterLoad", got.metadata.single { it.key == "expireType" }.value!!.utf8())

        // bob read it long ago: its time ran out
        idleUntil("sent") { runServiceIntents(); rows(thread.chatId(), "gone soon").singleOrNull()?.mState == Message.STATE_TRANSMITED }
        val id = got.content_id!!.utf8()
        bobReports(thread.chatId(), id, BiocodedMessageReportType.bmrt_expiration_start, TimeSync.currentEpoch() - 100)
        idleUntil("expired") { runServiceIntents(); rows(thread.chatId(), id).single().isExpired }
        thread.bottomSheetListener.onMenuItemSelected(RoboMenuItem(R.id.crypto_action_clear_expired))   // the "more" sheet's entry
        idleUntil("cleared") { runServiceIntents(); rows(thread.chatId(), id).isEmpty() }
    }

    /** Thread → more: the Notifications row shows its title and its switch, and no other text. */
    @Test
    @Config(qualifiers = "+w500dp")   // the thread's toolbar shows "more"
    fun moreSheetNotificationsRowShowsTitleAndSwitchOnly() {
        val thread = openThread()
        thread.toolbar.findViewById<View>(R.id.crypto_action_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = { (ShadowDialog.getLatestDialog() as? BottomSheetMenuDialog)?.window?.decorView }
        val row = { sheet()?.let(::views)?.firstOrNull { r -> r.parent is RecyclerView && views(r).any { (it as? TextView)?.text == "Notifications" } } }
        idleUntil("notifications row") { row() != null }
        val shown = views(row()!!).filter { it.isShown }
        assertEquals(listOf("Notifications"), shown.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() })
        assertNotNull(shown.singleOrNull { it is SwitchCompat })
    }

    /** The phone's network goes ([up] false) or comes back: the server can't be reached meanwhile, and the system announces it. */
    private fun network(up: Boolean) {
        server.reachable = up
        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, if (up) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
        shadowOf(manager).networkCallbacks.forEach { if (up) it.onAvailable(ShadowNetwork.newInstance(1)) else it.onLost(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sendRows() = MessageSendStore.instance!!.messageDatabaseManager.getDatabase()
        .rawQuery("SELECT COUNT(*) FROM MessageSendTable", null).use { it.moveToFirst(); it.getInt(0) }

    /** Texts sent while offline (on the channel an earlier text opened) wait, sending, in the send table; once the network is
     *  back they reach bob, once each. */
    @Test
    fun textsSentOfflineGoOutWhenTheNetworkReturns() {
        val thread = openThread()
        thread.send("hi")
        idleUntil("sent") { runServiceIntents(); rows(thread.chatId(), "hi").singleOrNull()?.mState == Message.STATE_TRANSMITED }
        network(false)
        thread.send("one")
        thread.send("two")
        idleUntil("queued") { runServiceIntents(); sendRows() == 2 && listOf("one", "two").all { rows(thread.chatId(), it).isNotEmpty() } }
        Thread.sleep(500)
        runServiceIntents()
        assertEquals(listOf(Message.STATE_SENDING, Message.STATE_SENDING), listOf("one", "two").map { rows(thread.chatId(), it).single().mState })
        assertEquals(1, texts().size)

        network(true)
        idleUntil("sent") { runServiceIntents(); listOf("one", "two").all { rows(thread.chatId(), it).single().mState == Message.STATE_TRANSMITED } }
        idleUntil("send table empty") { runServiceIntents(); sendRows() == 0 }
        assertEquals(listOf("hi", "one", "two"), texts().map { it.content_bytes!!.utf8() }.sorted())
    }

    /** A network change announced while a text is under way (its request held at the server) leaves it to that send: bob gets it once. */
    @Test
    fun textUnderWayIsNotSentAgainOnANetworkChange() {
        val viewModel = ChatViewModel2(app).apply { setChatObject(chatWithBob()) }
        synchronized(server.store.lock) {
            viewModel.sendMessage(TextShare("once"), null)
            idleUntil("queued") { runServiceIntents(); sendRows() == 1 }
            Thread.sleep(1000)
            network(true)
            Thread.sleep(1000)
        }
        idleUntil("sent") { runServiceIntents(); rows(viewModel.currentChatId()!!, "once").single().mState == Message.STATE_TRANSMITED && sendRows() == 0 }
        Thread.sleep(1000)
        assertEquals(listOf("once"), texts().map { it.content_bytes!!.utf8() })
    }

    /** In a group chat, the queued text keeps its kind, so once the network is back it goes out with the group's chat info. */
    @Test
    fun groupTextSentOfflineGoesOutWithItsChatInfo() {
        val groupId = ServiceProvider.getChatUseCase().newGroupChatId()
        app.startService(Intent("crypto.app.ACTION_CREATE_GROUP_CHAT", null, app, BiocodedService::class.java).putExtra("chatId", groupId)
            .putExtra("chatName", "Team").putParcelableArrayListExtra("contactsList", arrayListOf(CryptoContact("bob", "Bob"))))
        idleUntil("group announced") { runServiceIntents(); synchronized(server.store.lock) { bob.device.queue.isNotEmpty() } && sendRows() == 0 }
        val chat = runBlocking { ServiceProvider.getChatUseCase().toChatObject(ServiceProvider.getChatRepository().getChat(groupId)!!, emptyList())!! }
        network(false)
        ChatViewModel2(app).apply { setChatObject(chat) }.sendMessage(TextShare("team text"), null)
        idleUntil("queued") { runServiceIntents(); sendRows() == 1 && rows(groupId, "team text").isNotEmpty() }
        Thread.sleep(500)
        runServiceIntents()
        assertEquals(0, texts().size)
        network(true)
        idleUntil("at bob's") { runServiceIntents(); texts().isNotEmpty() }
        assertNotNull(texts().single().group_chat_info)
    }
}
