package app.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.auth.session.NativeBridge
import app.contact.CryptoContact
import app.core.ServiceProvider
import crypto.app.legacy.push.BkdFcmListenerService
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import crypto.app.proto.CryptoDrainedMessage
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
import stubs.server.Device
import stubs.server.Remote
import stubs.server.StandInServer
import stubs.server.signedPreKey
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn

/** Push registration and the notifications of a signed-in alice, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    /**
     * Both accounts exist before the sign-in; carol is created only in the test that needs a
     * second invite.
     */
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * These getters look the account up on each use; the tests read or change their fields only
     * inside the store's lock.
     */
    private val alice get() = server.store.account("alice")!!
    private val bob get() = server.store.account("bob")!!
    /**
     * Re-read on every access, so polling conditions see both new posts and cancellations.
     */
    private val posted get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before fun start() = signedIn(server)
    @After fun stop() { endProcess(); server.stop() }

    /** A new FCM token reaches the server through the core service; background location shows the service's status notification. */
    @Test
    fun pushTokenIsRegisteredAndLocationStatusShown() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        // The new token is given to a freshly set-up listener service; it is checked on the server
        // only after the refresh-token intent has been delivered.
        Robolectric.setupService(BkdFcmListenerService::class.java).onNewToken("token-1")
        deliver(BiocodedService::class.java, "crypto.app.ACTION_REFRESH_GCM_PUSH_TOKEN")
        idleUntil("token saved") { ServiceProvider.getPrefsHelper().getPushToken() == "token-1" }
        // The server keeps the token on alice's first active device.
        assertEquals("token-1", synchronized(server.store.lock) { alice.activeDevices.first().pushToken })

        app.startService(android.content.Intent("crypto.app.ACTION_LOCATION_FOREGROUND_START", null, app, BiocodedService::class.java))
        // The service returned by the delivery is the one whose last foreground notification
        // carries the status text.
        val service = deliver(BiocodedService::class.java, "crypto.app.ACTION_LOCATION_FOREGROUND_START")
        assertEquals("Background location updates", shadowOf(service).lastForegroundNotification!!.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    /** A synced invite is notified with accept and reject actions; accept reaches the server through the core service. */
    @Test
    fun inviteNotificationAcceptsInvite() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        // bob has invited alice; alice's entry for bob says she was invited and gets a new change
        // stamp from the store.
        synchronized(server.store.lock) {
            bob.contact("alice").invitedByMe = true
            alice.contact("bob").apply { invitedMe = true; changed = server.store.stamp() }
        }
        var synced = false
        ServiceProvider.getContactsUseCase().syncContacts { synced = true }
        // A notification with exactly two actions is the invite, accept and reject; its first
        // action is asserted to be accept.
        idleUntil("invite notified") { synced && posted.any { it.actions?.size == 2 } }
        val invite = posted.single { it.actions?.size == 2 }
        assertEquals(app.getString(com.biokoda.biocoded.R.string.crypto_pending_contact_accept), invite.actions[0].title)
        // Fires the accept action's PendingIntent; the intent it starts is then delivered to the
        // core service.
        invite.actions[0].actionIntent.send()
        deliver(BiocodedService::class.java, "crypto.app.ACTION_ACCEPT_CONTACT_INVITE")
        // Acceptance shows on both sides: alice's entry for bob, then bob's entry for alice.
        idleUntil("accepted on server") { synchronized(server.store.lock) { alice.contacts["bob"]!!.accepted } }
        assertTrue(synchronized(server.store.lock) { bob.contacts["alice"]!!.accepted })
    }

    /** Of two invites answered from their notifications, the accepted one gives "Invitation accepted" at the next sync, the rejected one none. */
    @Test
    fun onlyAcceptedInviteGivesAcceptedNotice() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        val carol = server.store.createAccount("carol", "secret")
        synchronized(server.store.lock) {
            // bob and carol both invite alice, and each of alice's entries gets its own stamp.
            listOf(bob, carol).forEach { it.contact("alice").invitedByMe = true; alice.contact(it.id).apply { invitedMe = true; changed = server.store.stamp() } }
        }
        // Each call uses a fresh flag and waits for that sync's callback.
        val sync = { var synced = false; ServiceProvider.getContactsUseCase().syncContacts { synced = true }; idleUntil("synced") { synced } }
        sync()
        idleUntil("invites notified") { posted.count { it.actions?.size == 2 } == 2 }
        // Picks the invite whose title contains the name, ignoring case; single fails if none or
        // more than one match.
        val invite = { name: String -> posted.single { it.actions?.size == 2 && "${it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)}".contains(name, true) } }
        // carol's answer is on the server first: a sync after bob's accept sends him under that sync's stamp, not a later one
        // (a contact sent again under a later stamp counts as removed, and loses its notifications, accepted notice with them)
        invite("carol").actions[1].actionIntent.send()
        // actions[1] is the reject action, so the reject intent is delivered here.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_REJECT_CONTACT_INVITE")
        idleUntil("rejected on server") { synchronized(server.store.lock) { !alice.contacts["carol"]!!.invitedMe } }
        invite("bob").actions[0].actionIntent.send()
        deliver(BiocodedService::class.java, "crypto.app.ACTION_ACCEPT_CONTACT_INVITE")
        // Both answers must be on the server before the second sync.
        idleUntil("answered on server") { synchronized(server.store.lock) { alice.contacts["bob"]!!.accepted && !alice.contacts["carol"]!!.invitedMe } }
        sync()
        val title = app.getString(com.biokoda.biocoded.R.string.crypto_notification_invite_accepted_title)
        idleUntil("accepted notice") { posted.any { "${it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)}" == title } }
        // Exactly one notification has the accepted-notice title, and its text names bob; carol's
        // rejection adds none.
        assertEquals(listOf(true), posted.filter { "${it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)}" == title }
            .map { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString().contains("bob", true) })
    }

    /** bob's phone opens a channel to one of alice's pre-keys and sends [message] on it; alice's core service drains it. */
    private fun fromBob(chatId: String, message: BiocodedMessage.Builder) {
        // Only the public part of a new signed pre-key pair is used, as bob's side of the channel.
        val key = signedPreKey().first
        synchronized(server.store.lock) {
            // single fails unless alice has exactly one device.
            val me = alice.devices.values.single()
            // Reuses bob's first device or adds an active one.
            val phone = bob.devices.values.firstOrNull() ?: Device(bob, "bob-phone").apply { active = true; bob.devices[id] = this }
            // pollFirstEntry removes alice's lowest pre-key so it is not used again; with none
            // left it returns null and .value throws. The id uses the seq before the message's
            // increment: with seq 4, the remote is "r-4" and the message gets seq 5.
            val remote = Remote("r-${me.seq}", phone, key, me, me.preKeys.pollFirstEntry().value).also { server.store.remotes[it.id] = it }
            // The message gets version 1, the chat id as its group and a fixed timestamp, and is
            // encrypted to the remote's pub_idk.
            me.queue.addLast(CryptoDrainedMessage(seq = ++me.seq, remote_id = remote.id, group_id = chatId, added = 1, encrypted_bytes =
                Axol.encrypt(message.version(1).content_group(chatId.encodeUtf8()).timestamp(1_700_000_000).build().encode(), remote.bKey.pub_idk!!.toByteArray()).toByteString()))
        }
        app.startService(android.content.Intent("crypto.app.ACTION_DRAIN_MESSAGES", null, app, BiocodedService::class.java))
        deliver(BiocodedService::class.java, "crypto.app.ACTION_DRAIN_MESSAGES")
    }

    /** A message drained from bob is notified under the chat's title (its tap opens the chat, its dismissal clears it); so is his missed call. */
    @Test
    fun receivedMessageAndMissedCallAreNotified() {
        deliver(BiocodedService::class.java, "crypto.app.ACTION_AUTO_INIT")
        // More than one pre-key on the server leaves fromBob one to take.
        idleUntil("pre-keys uploaded") { synchronized(server.store.lock) { alice.devices.values.single().preKeys.size > 1 } }
        // The single chat's id becomes the group_id and content_group of bob's messages.
        val chatId = ServiceProvider.getChatUseCase().createSingleChat(CryptoContact("bob", "Bob"), NativeBridge.baseUserData.getCryptoId()).chatId
        fromBob(chatId, BiocodedMessage.Builder().message_type(BiocodedMessageType.bmt_text).content_id("m-1".encodeUtf8()).content_bytes("hi alice".encodeUtf8()))
        idleUntil("message notified") { posted.any { it.channelId == "biocoded-messages" } }
        val shown = posted.single { it.channelId == "biocoded-messages" }
        // The notification's title must equal the chat's stored title, read through runBlocking.
        assertEquals(kotlinx.coroutines.runBlocking { ServiceProvider.getChatRepository().getChat(chatId)!!.title }, shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The tap intent carries the chat's id as "chatId".
        assertEquals(chatId, shadowOf(shown.contentIntent).savedIntent.extras!!.getString("chatId"))
        // Sending the delete intent must lead the app to cancel the message notification.
        shown.deleteIntent.send()
        idleUntil("cleared") { posted.none { it.channelId == "biocoded-messages" } }

        // A missed call's content_bytes carries a conference id, and its notification text is the
        // missed-call history string.
        fromBob(chatId, BiocodedMessage.Builder().message_type(BiocodedMessageType.bmt_missedcall).content_id("c-1".encodeUtf8()).content_bytes("conf-1".encodeUtf8()))
        idleUntil("missed call notified") { posted.any { it.channelId == "biocoded-missedCalls" } }
        assertEquals(app.getString(com.biokoda.biocoded.R.string.crypto_history_type_missed),
            posted.single { it.channelId == "biocoded-missedCalls" }.extras.getString(NotificationCompat.EXTRA_TEXT))
    }
}
