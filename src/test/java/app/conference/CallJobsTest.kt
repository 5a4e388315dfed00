package app.conference

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.camera.logo.CameraFacing
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.net.Uri
import android.widget.TextView
import android.widget.ImageView
import android.view.MotionEvent
import app.contact.CryptoContact
import app.contacts.search.ConferenceAddUserDialog
import android.view.View
import crypto.app.proto.ConferenceCallAllLiveStates
import crypto.app.proto.ConferenceCallLiveStateMicrophoneStateInConferenceCall
import com.biokoda.biocoded.R
import com.google.firebase.messaging.RemoteMessage
import crypto.app.legacy.push.BkdFcmListenerService
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.ConferenceAllocateReq
import crypto.app.proto.ConferenceAllocateResp
import crypto.app.proto.ConferenceSignalInvite
import crypto.app.proto.ConferenceSignalDisconnect
import crypto.app.proto.ConferenceCallClientInfo
import crypto.app.proto.ConferenceEncryptedState
import crypto.app.proto.ConferenceSignalDatacall
import crypto.app.proto.ConferenceSignalConnect
import crypto.app.proto.ConferenceSignalEnter
import crypto.app.legacy.BiocodedNative
import app.conference.data.ConferenceKeys
import stubs.nativecrypto.ConferenceEngine
import org.junit.Assert.assertArrayEquals
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import app.chatroom.db.ChatRoomUserEntity
import app.conference.data.ConferenceState
import app.core.ServiceProvider
import app.core.PinLockHelper
import app.auth.session.BackoffController
import app.auth.session.BaseData
import app.auth.session.TimeSync
import crypto.app.proto.ChatRoomUserPermissions
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import crypto.app.conference.ConferenceCallService
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.proto.ConferenceClientState
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalRinging
import crypto.app.proto.ConferenceSignalSendReq
import crypto.app.proto.ConferenceSignalSendResp
import crypto.app.proto.ConferenceSignalType
import crypto.app.settings.notification.MicBeepToggleListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import java.nio.ByteBuffer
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
import stubs.nativecrypto.ShadowBiocodedNative
import stubs.nativecrypto.SignatureScheme
import stubs.server.Device
import stubs.server.Remote
import stubs.server.signedPreKey
import stubs.nativecrypto.Axol
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
import app.ui.helpers.UiHelpers
import okio.ByteString.Companion.encodeUtf8
import stubs.server.StandInServer
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn
import stubs.server.openActivity
import app.login.pin.PinEntryFragment
import crypto.app.conference.call.ConferenceCallLockedActivity

/** Section F jobs of a signed-in alice with bob, whose phone the test plays on the server stand-in (his signed API calls). */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val application get() = RuntimeEnvironment.getApplication()
    private lateinit var bob: Device
    private var home: ActivityController<CryptoActivity>? = null
    private val http by lazy {
        OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
    }

    @Before
    fun start() {
        signedIn(server)
        synchronized(server.store.lock) {
            val account = server.store.account("bob")!!
            bob = Device(account, "bob-phone").apply { active = true; account.devices[id] = this }
            server.store.sessions[BOB] = bob
        }
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowBiocodedNative.engine.micBeep = null   // the native engine of a fresh process has made no call yet
    }

    @After
    fun stop() {
        // a call that a failed test left running is hung up first: its service's teardown waits for the call to end
        ConferenceCallStore.activeCall.value?.let { call ->
            application.startService(ConferenceCallService.createHangupIntent(application, call.conferenceId))
            runCatching { deliver(ConferenceCallService::class.java, "hangup"); idleUntil("hung up") { !call.coroutineScope.isActive } }
        }
        home?.let { runCatching { it.pause().stop().destroy() } }
        endProcess()
        ConferenceCallStore.reset()
        server.stop()
    }

    /** A signed API call from bob's phone. */
    private fun <R : Any> bob(method: String, request: Message<*, *>, reply: ProtoAdapter<R>): R {
        val body = request.encode()
        val call = Request.Builder().url("${server.baseUrl}/api/v1/$method").header("x-biocoded-session", BOB)
            .header("x-biocoded-signature", SignatureScheme.signRequest(method, BOB, System.currentTimeMillis() / 1000, body))
            .post(body.toRequestBody("application/x-protobuf".toMediaType())).build()
        return http.newCall(call).execute().use { reply.decode(it.body!!.bytes()) }
    }

    private fun bobSignals(conferenceId: String, type: ConferenceSignalType, data: Message<*, *>) =
        bob("conference/signal/send_pb", ConferenceSignalSendReq(conference_id = conferenceId,
            signal = ConferenceSignalPacket(type = type, packet_data = data.encodeByteString())), ConferenceSignalSendResp.ADAPTER)

    /** bob's phone answers: its datacall carries its own stream key, sealed under the call's shared key (from alice's invite); the key. */
    private fun bobAnswers(conferenceId: String, sharedKey: ByteArray): ByteArray {
        val keys = ConferenceKeys(sharedKey)
        bobSignals(conferenceId, ConferenceSignalType.cnfpt_connect, ConferenceSignalConnect())
        idleUntil("alice in the data call") { clientState("alice") == ConferenceClientState.cnfcs_connected_call }
        val info = ConferenceCallClientInfo(encryption_key = keys.streamKey.toByteString()).encode()
        val data = BiocodedNative.encryptData(info, info.size, BiocodedNative.deriveStateKey("bob", "bob-phone", sharedKey), keys.nonce)
        bobSignals(conferenceId, ConferenceSignalType.cnfpt_datacall, ConferenceSignalDatacall(encrypted_state = ConferenceEncryptedState(
            version = 1, nonce = keys.nonce.toByteString(), data_ = data.toByteString(), created_at = System.currentTimeMillis() / 1000)))
        return keys.streamKey
    }

    private fun conference() = synchronized(server.store.lock) { server.store.conferences.values.lastOrNull() }

    private fun <T> inConference(read: stubs.server.Conference.() -> T) = synchronized(server.store.lock) { conference()?.read() }

    private fun clientState(user: String) = inConference { clients.values.firstOrNull { it.userId == user }?.data?.client_state }

    /** alice (microphone beep off in the settings) calls bob: the server allocates the conference with alice in it
     *  and queues bob's invite; when bob's phone rings, alice's native call starts with the beep off and shows the call's verification
     *  words; her mute button mutes her in the native call state; bob's bytes on the relay show in the call statistics; carol, added
     *  from the contact picker, gets her invite; alice hangs up from the notification: a call of three, logged as a conference (11). */
    @Test
    fun outgoingCallInvitesBobAndStartsNativeCall() {
        MicBeepToggleListener.INSTANCE.invoke(false)
        home = Robolectric.buildActivity(CryptoActivity::class.java, Intent()).setup()
        ServiceProvider.serviceProvider.contactsUseCase.startCallService(home!!.get(), "bob", "Bob", false)
        deliver(ConferenceCallService::class.java, "outgoingCall")
        idleUntil("invite for bob") { inConference { queues["bob/bob-phone"].orEmpty().any { it.type == ConferenceSignalType.cnfpt_invite } } == true }
        assertEquals(true, inConference { clients.values.single { it.userId == "alice" }.inCall })

        bobSignals(conference()!!.id, ConferenceSignalType.cnfpt_ringing, ConferenceSignalRinging())
        idleUntil("native call") { ShadowBiocodedNative.engine.micBeep != null }
        assertEquals(false, ShadowBiocodedNative.engine.micBeep)
        assertEquals("", ConferenceCallStore.verificationWords.value)   // none before bob's key is in
        val call = ConferenceCallStore.activeCall.value as GroupChatCall
        val bobKey = bobAnswers(conference()!!.id, call.keys!!.sharedKey)
        idleUntil("verification words") { ConferenceCallStore.verificationWords.value.orEmpty().split(" ").size == 5 }
        // bob's phone holds the same two keys, so it shows the same words
        val bobEngine = ConferenceEngine().apply { addMember(0, call.keys!!.publicKey); addMember(1, bobKey) }
        assertArrayEquals(bobEngine.memberKeyDigest(), ShadowBiocodedNative.engine.memberKeyDigest())

        home!!.get().findViewById<View>(R.id.img_conference_microphone).run {
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        }
        val mic = { ConferenceCallAllLiveStates.ADAPTER.decode(ShadowBiocodedNative.engine.allLiveStates()!!).states.lastOrNull()?.conf_call_microphone?.state }
        idleUntil("muted") { mic() == ConferenceCallLiveStateMicrophoneStateInConferenceCall.cclsmscc_muted }

        val bobIndex = inConference { clients.values.single { it.userId == "bob" }.index }!!
        http.newWebSocket(Request.Builder().url("${server.baseUrl}?conference_id=${conference()!!.id}&conf_index=$bobIndex")
            .header("x-biocoded-session", BOB).build(), object : WebSocketListener() {})
            .send(ByteBuffer.allocate(9).put("BCAV".toByteArray()).put(1).putInt(bobIndex).array().toByteString())
        val stats = { (ConferenceCallStore.activeCall.value as GroupChatCall).streamStats[bobIndex]?.entries?.lastOrNull()?.total_bytes_transfered }
        idleUntil("bob's bytes in the call statistics") { (stats() ?: 0) > 0 }

        // alice's phone has a back camera (as in the photo jobs), whose facing the app probes once a process (kept for the later
        // tests); CameraManager then lists none, so the call binds the CameraX stand-in's own camera of the facing asked
        val back = ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK) }
        val cameras = shadowOf(application.getSystemService(CameraManager::class.java)).apply { addCamera("0", back) }
        CameraFacing.state
        cameras.removeCamera("0")
        val camera = home!!.get().findViewById<View>(R.id.img_conference_camera).apply { performClick() }
        deliver(ConferenceCallService::class.java, "startCamera")
        idleUntil("camera on") { camera.isSelected && ShadowBiocodedNative.engine.publishing() }

        synchronized(server.store.lock) { server.store.createAccount("carol", "secret").let { Device(it, "carol-phone").apply { active = true; it.devices[id] = this } } }
        val picker = ConferenceAddUserDialog().apply { show(home!!.get().supportFragmentManager, "add") }
        idleUntil("contact picker") { picker.view != null }
        picker.contactsListView.onContactSelected!!(CryptoContact("carol", "Carol"))
        picker.requireView().findViewById<View>(R.id.fab_next_step).performClick()
        deliver(ConferenceCallService::class.java, "addMembers")
        idleUntil("invite for carol") { inConference { queues["carol/carol-phone"].orEmpty().any { it.type == ConferenceSignalType.cnfpt_invite } } == true }
        bobSignals(conference()!!.id, ConferenceSignalType.cnfpt_enter, ConferenceSignalEnter())   // the next state lists carol too
        idleUntil("carol in the call's users") { call.users.size == 3 }

        tap(R.string.crypto_notification_call_hangup)
        deliver(ConferenceCallService::class.java, "hangup")
        idleUntil("alice hung up") { clientState("alice") == ConferenceClientState.cnfcs_disconnected }
        idleUntil("logged as a conference") { runBlocking { ServiceProvider.getCallRepository().get(call.conferenceId) }?.type == 11 }
    }

    /** bob calls alice; the conference_call push rings her phone (ringing signalled to bob); she answers from the
     *  notification and is connected, then hangs up: disconnected on the server and the call in her call log. */
    @Test
    fun incomingCallRingsIsAnsweredAndHungUp() {
        val (id, _) = ring()

        tap(R.string.crypto_notification_call_answer)
        home = Robolectric.buildActivity(CryptoActivity::class.java, shadowOf(application).nextStartedActivity).setup()
        deliver(ConferenceCallService::class.java, "answer")
        idleUntil("answered") { clientState("alice") == ConferenceClientState.cnfcs_connected }

        tap(R.string.crypto_notification_call_hangup)
        deliver(ConferenceCallService::class.java, "hangup")
        idleUntil("hung up") { clientState("alice") == ConferenceClientState.cnfcs_disconnected }
        idleUntil("call log") { runBlocking { ServiceProvider.getCallRepository().get(id) } != null }
        assertEquals("bob", runBlocking { ServiceProvider.getCallRepository().get(id) }!!.callerId)
    }

    /** alice starts the call of her chat room as its thread screen does: she enters the room's conference on the server and
     *  the native call starts, the call screen's timer counting from then; hanging up from the notification ends it. */
    @Test
    fun roomCallEntersTheRoomConference() {
        val roomId = runBlocking {
            ServiceProvider.getChatRoomUseCase().createChatRoom("Team", listOf(ChatRoomUserEntity("alice", "Alice", ChatRoomUserPermissions.crup_room_admin)))!!.chatId
        }
        home = Robolectric.buildActivity(CryptoActivity::class.java, Intent()).setup()
        application.startService(ServiceProvider.getConferenceModule().createConferenceIntent(application, roomId, "Team", false)!!.intent)
        deliver(ConferenceCallService::class.java, "roomCall")
        val live = { synchronized(server.store.lock) { server.store.rooms[roomId]?.conference?.let { server.store.conferences[it] }?.live?.map { it.userId } } }
        idleUntil("in the room call") { live() == listOf("alice") }
        idleUntil("native room call") { ShadowBiocodedNative.engine.micBeep != null }
        val timer = { home!!.get().findViewById<TextView?>(R.id.crypto_textViewCallTime)?.text?.toString().orEmpty() }
        idleUntil("call timer") { timer().isNotEmpty() }
        assertTrue(timer(), timer().matches(Regex("00:0\\d")))

        val call = ConferenceCallStore.activeCall.value!!
        tap(R.string.crypto_notification_call_hangup)
        deliver(ConferenceCallService::class.java, "hangup")
        idleUntil("room call ended") { call.state >= ConferenceState.DISCONNECTED && !call.coroutineScope.isActive }
    }

    /** A call link opened at the main screen's start calls its user (a contact); a video call link to a user alice doesn't
     *  know, delivered to the running screen, says so and starts nothing. */
    @Test
    fun callLinksCallTheirUserOrSayNotFound() {
        synchronized(server.store.lock) {
            server.store.account("alice")!!.contact("bob").apply { accepted = true; changed = server.store.stamp() }
            server.store.account("bob")!!.contact("alice").accepted = true
        }
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        idleUntil("bob a contact") { synced }
        home = Robolectric.buildActivity(CryptoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("biocoded://call/bob"))).setup()
        deliver(ConferenceCallService::class.java, "outgoingCall")
        idleUntil("invite for bob") { inConference { queues["bob/bob-phone"].orEmpty().any { it.type == ConferenceSignalType.cnfpt_invite } } == true }

        home!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("biocoded://videocall/nobody")))
        val told = { home!!.get().snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        idleUntil("told") { told() != null }
        assertEquals(application.getString(R.string.crypto_dialog_title_user_not_found), told())
        assertEquals(1, synchronized(server.store.lock) { server.store.conferences.size })
    }

    /** bob calls alice and gives up while her phone rings: her call ends, its notification goes and the call service stops. */
    @Test
    fun callerWhoGivesUpEndsTheRinging() {
        val (id, service) = ring()
        val call = ConferenceCallStore.activeCall.value!!
        bobSignals(id, ConferenceSignalType.cnfpt_disconnect, ConferenceSignalDisconnect())
        idleUntil("ringing ended") { call.state >= ConferenceState.DISCONNECTED && !call.coroutineScope.isActive }
        val answer = application.getString(R.string.crypto_notification_call_answer)
        assertTrue(shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.none { n -> n.actions.orEmpty().any { it.title == answer } })
        assertTrue(shadowOf(service).isStoppedBySelf)
        bobSendsMissedCall(id)
        idleUntil("missed call logged") { runBlocking { ServiceProvider.getCallRepository().get(id) } != null }
        // the Calls tab lists it as bob's missed call
        home = Robolectric.buildActivity(CryptoActivity::class.java, Intent().putExtra("mainTab", 2)).setup()
        val name = { home!!.get().findViewById<TextView?>(R.id.crypto_call_list_item_name)?.takeIf { it.isShown }?.text }
        idleUntil("missed call listed") { name() == "bob" }
        assertEquals(R.drawable.crypto_ic_call_missed, shadowOf(home!!.get().findViewById<ImageView>(R.id.crypto_call_list_item_type_image).drawable).createdFromResId)
    }

    /** From the caller's end: alice calls bob and gives up after his phone has rung past 3 s; her app sends his phone the missed call
     *  (the message that makes his missed-call entry). */
    @Test
    fun callerWhoGivesUpSendsTheMissedCall() {
        preKeys()
        synchronized(server.store.lock) { bob.preKeys[1L] = signedPreKey().first }
        home = Robolectric.buildActivity(CryptoActivity::class.java, Intent()).setup()
        ServiceProvider.serviceProvider.contactsUseCase.startCallService(home!!.get(), "bob", "Bob", false)
        deliver(ConferenceCallService::class.java, "outgoingCall")
        idleUntil("invite for bob") { inConference { queues["bob/bob-phone"].orEmpty().any { it.type == ConferenceSignalType.cnfpt_invite } } == true }
        bobSignals(conference()!!.id, ConferenceSignalType.cnfpt_ringing, ConferenceSignalRinging())
        idleUntil("native call") { ShadowBiocodedNative.engine.micBeep != null }
        TimeSync.epochOffset -= 5   // bob's phone rang for 5 s
        try {
            tap(R.string.crypto_notification_call_hangup)
            deliver(ConferenceCallService::class.java, "hangup")
            deliver(BiocodedService::class.java, "crypto.app.ACTION_SEND_CONFERENCE_MISSED_CALL")
            idleUntil("missed call sent") { synchronized(server.store.lock) { bob.queue.isNotEmpty() } }
        } finally {
            TimeSync.epochOffset = 0
        }
    }

    /** alice's PIN lock is engaged when bob calls: the locked phone rings on the app-lock keys; the call notification's
     *  full-screen intent opens the locked call screen, whose Accept asks for the PIN and then answers. */
    @Test
    fun lockedPhoneRingsAndAnswers() {
        idleUntil("app lock registered") { BaseData.baseUserData.ephemeralSession.isNotEmpty() }
        runBlocking { PinLockHelper.savePin(BiocodedNative.hashPassword("1357")); PinLockHelper.savePinTimeout(0) }   // as the PIN settings save it
        TimeSync.epochOffset -= 2   // the app was away past the lock's timeout
        BackoffController.INSTANCE.updateState()
        assertEquals(BackoffController.BackoffState.Blocked.INSTANCE, BackoffController.state.value)
        try {
            ring(locked = true)
            // the ringing call's notification has no actions while locked: its full-screen intent opens the locked call screen
            val note = { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull() }
            idleUntil("call notification") { note()?.fullScreenIntent != null }
            assertTrue(note()!!.actions.isNullOrEmpty())
            note()!!.fullScreenIntent.send()
            val screen = openActivity(ConferenceCallLockedActivity::class.java, shadowOf(application).nextStartedActivity)
            val answer = { screen.findViewById<View?>(R.id.crypto_btnAccept) }
            idleUntil("answer offered") { answer()?.isShown == true }
            answer()!!.performClick()
            val pin = { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PinEntryFragment>().firstOrNull() }
            idleUntil("PIN asked") { pin()?.view != null }
            pin()!!.passwordField.setText("1357")
            pin()!!.confirmButton.performClick()
            deliver(ConferenceCallService::class.java, "answer")
            idleUntil("answered") { clientState("alice") == ConferenceClientState.cnfcs_connected }
        } finally {
            TimeSync.epochOffset = 0
            BackoffController.lockDuration = -1
            BackoffController.INSTANCE.updateState()
        }
    }

    /** bob's invite reaches alice's phone as the conference_call push, and it rings (on the app-lock keys when [locked]);
     *  the conference id and alice's call service. */
    private fun ring(locked: Boolean = false): Pair<String, ConferenceCallService> {
        val id = bob("conference/allocate_pb", ConferenceAllocateReq(), ConferenceAllocateResp.ADAPTER).conference_id!!
        bobSignals(id, ConferenceSignalType.cnfpt_invite, ConferenceSignalInvite(biocoded_id = "alice"))
        val index = inConference { clients.values.single { it.userId == "alice" }.index }!!
        val push = JSONObject().put("type", "system").put("message", "conference_call").put("conference_id", id).put("conference_index", index)
        Robolectric.setupService(BkdFcmListenerService::class.java).onMessageReceived(RemoteMessage(Bundle().apply { putString("message", push.toString()) }))
        if (!locked) deliver(BiocodedService::class.java, "crypto.app.ACTION_INCOMING_CONF_CALL")
        val service = deliver(ConferenceCallService::class.java, if (locked) "crypto.app.ACTION_INCOMING_CONF_EPHEMERAL_CALL" else "incomingCall")
        idleUntil("ringing") { clientState("alice") == ConferenceClientState.cnfcs_ringing }
        return id to service
    }

    /** bob's app, ringing past 3 s before he gave up, sends alice the conference missed call (on one of her pre-keys, to no chat). */
    private fun bobSendsMissedCall(conferenceId: String) {
        val alice = preKeys()
        val message = BiocodedMessage.Builder().version(1).message_type(BiocodedMessageType.bmt_conference_missedcall).content_id(conferenceId.encodeUtf8())
            .content_bytes(conferenceId.encodeUtf8()).timestamp(1_700_000_000).metadata(listOf("alice", "bob").map { UiHelpers.metaBuilderWithKey("userId").value(it.encodeUtf8()).build() })
        synchronized(server.store.lock) {
            val remote = Remote("r-${alice.seq}", bob, signedPreKey().first, alice, alice.preKeys.pollFirstEntry().value).also { server.store.remotes[it.id] = it }
            alice.queue.addLast(CryptoDrainedMessage(seq = ++alice.seq, remote_id = remote.id, group_id = "", added = 1,
                encrypted_bytes = Axol.encrypt(message.build().encode(), remote.bKey.pub_idk!!.toByteArray()).toByteString()))
        }
        coreService("crypto.app.ACTION_DRAIN_MESSAGES")
    }

    /** alice's core service starts [action], handed to it as the system does. */
    private fun coreService(action: String) =
        application.startService(Intent(action, null, application, BiocodedService::class.java)).let { deliver(BiocodedService::class.java, action) }

    /** alice's phone uploads its pre-keys (at the core service's start), so the other phones can open channels to it; her device. */
    private fun preKeys(): Device {
        coreService("crypto.app.ACTION_AUTO_INIT")
        val alice = synchronized(server.store.lock) { server.store.account("alice")!!.devices.values.single() }
        idleUntil("pre-keys uploaded") { synchronized(server.store.lock) { alice.preKeys.size > 1 } }
        return alice
    }

    /** Taps the action [label] of the call notification, as the user does. */
    private fun tap(label: Int) {
        val text = application.getString(label)
        val action = { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
            .flatMap { it.actions.orEmpty().toList() }.lastOrNull { it.title == text } }
        idleUntil("notification action $text") { action() != null }
        action()!!.actionIntent.send()
    }

    companion object {
        const val BOB = "bob-session"
    }
}
