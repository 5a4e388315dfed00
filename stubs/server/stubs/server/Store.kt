/*
 * Stand-in for the app's server (not part of the project): the in-memory state the stand-in keeps,
 * accounts, devices, sessions, pre-keys, channel pairings, message queues, data store, uploads, chat
 * rooms, conferences and live streams. Every access holds [Store.lock].
 */
package stubs.server

import crypto.app.proto.ChatRoomEncryptedMessage
import crypto.app.proto.ChatRoomMissingKeySpec
import crypto.app.proto.ChatRoomUser
import crypto.app.proto.ClientRiskEvent
import crypto.app.proto.CryptoAppLockReq
import crypto.app.proto.ConferenceClientData
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.CryptoDrainedMessage
import crypto.app.proto.CryptoPreKey
import crypto.app.proto.EventLogEventType
import crypto.app.proto.EventLogItem
import crypto.app.proto.UserProfileItemType
import crypto.app.proto.UserVisibilityType
import okio.ByteString
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.TreeMap

class Store {
    val lock = Object()
    /** Set when the server stops: long polls waiting on [lock] return at once. */
    var closed = false
    val accounts = LinkedHashMap<String, Account>()
    val sessions = HashMap<String, Device>()
    /** ephemeral session (crypto/applock_pb) -> the app-locked device it stands for */
    val ephemeralSessions = HashMap<String, Device>()
    val remotes = HashMap<String, Remote>()
    val dataStore = HashMap<String, Pair<ByteString, Long>>()
    /** folder id -> putting user -> (content, expiry epoch or 0) */
    val folders = HashMap<String, LinkedHashMap<String, Pair<ByteString, Long>>>()
    val uploads = HashMap<String, Upload>()
    val rooms = HashMap<String, Room>()
    val conferences = HashMap<String, Conference>()
    val streams = HashMap<String, Stream>()
    /** The map icon pack the server offers (storage/maps/get_pb), as its admin put it in. */
    var iconPack: IconPack? = null
    /** captcha session -> expected answer */
    val captchas = LinkedHashMap<String, String>()
    /** What the server "sent" to a user outside the app (sign-up codes, activation tokens), newest last. */
    val outbox = ArrayList<String>()
    /** The lines the apps' alive checks carried (info/alive_http), oldest first. */
    val aliveLines = ArrayList<String>()
    private var clock = 0L

    /** A strictly increasing change stamp (milliseconds). */
    fun stamp(): Long = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }

    fun newId(bytes: Int = 16): String = ByteString.of(*ByteArray(bytes).also { RANDOM.nextBytes(it) }).hex()

    fun digits(n: Int): String = (1..n).map { '0' + RANDOM.nextInt(10) }.joinToString("")

    /** The account with this id or alias (case-insensitive). */
    fun account(alias: String?): Account? {
        val key = alias?.trim()?.lowercase() ?: return null
        return accounts[key] ?: accounts.values.firstOrNull { a -> a.aliases.any { it.equals(key, true) } }
    }

    fun createAccount(name: String, password: String): Account {
        val id = name.trim().lowercase()
        return accounts.getOrPut(id) { Account(id, password) }
    }

    fun send(to: String, text: String) {
        outbox.add("$to: $text")
        println("[stand-in server] message to $to: $text")
    }

    companion object {
        val RANDOM = SecureRandom()
    }
}

class Account(val id: String, var password: String) {
    /** Still on the sign-up code: the first password is set without the old one (SetPasswordDialog). */
    var missingPassword = false
    /** The tag the signing-up device keeps and puts before every password it sends. */
    var registrationTag: String? = null
    val aliases = mutableListOf(id)
    val profile = LinkedHashMap<UserProfileItemType, String>()
    var visibility = UserVisibilityType.uvt_public
    var multiDevice = true
    val devices = LinkedHashMap<String, Device>()
    val contacts = LinkedHashMap<String, Contact>()
    val events = ArrayList<EventLogItem>()

    val activeDevices get() = devices.values.filter { it.active }

    fun contact(id: String) = contacts.getOrPut(id) { Contact(id) }

    fun log(type: EventLogEventType, device: Device?, ip: String? = null, meta: String? = null) {
        events.add(EventLogItem(device?.id, type, System.currentTimeMillis() / 1000, ip, null, meta, device?.name))
    }
}

class Contact(val id: String) {
    var accepted = false
    var invitedByMe = false
    var invitedMe = false
    var blocked = false
    var removed = false
    var displayName: String? = null
    var changed = 0L
}

class Device(val account: Account, val id: String) {
    var name: String? = null
    var active = false
    var activationToken: String? = null
    var pushToken: String? = null
    var lastSeen = 0L
    /** Unused pre-keys by their index. */
    val preKeys = TreeMap<Long, CryptoPreKey>()
    var identityKey: ByteString? = null
    /** The app-lock key, its signature and expiry the device registered last. */
    var appLock: CryptoAppLockReq? = null
    val queue = ArrayDeque<CryptoDrainedMessage>()
    var seq = 0L
    /** The risk events the device reported (activity/clientriskreport_pb). */
    val risks = ArrayList<ClientRiskEvent>()
}

/** A channel between two devices: one pre-key of each, paired on a handshake. */
class Remote(val id: String, val a: Device, val aKey: CryptoPreKey, val b: Device, val bKey: CryptoPreKey) {
    fun has(d: Device) = d === a || d === b
    fun peer(d: Device) = if (d === a) b else a
    fun key(d: Device) = if (d === a) aKey else bKey
}

class Upload(val owner: String, val targets: Set<String>) {
    val data = ByteArrayOutputStream()
}

class IconPack(val title: String, val version: String, val zip: ByteArray)

class Room(val id: String, val creator: String) {
    val members = LinkedHashSet<String>()
    val removed = LinkedHashMap<String, ChatRoomUser>()
    var state: ByteString? = null
    var changed = 0L
    var stateChanged = 0L
    val messages = ArrayList<ChatRoomEncryptedMessage>()
    var seq = 0L
    /** open key requests: the key asked for -> users asking */
    val missingKeys = LinkedHashMap<ChatRoomMissingKeySpec, MutableSet<String>>()
    var conference: String? = null
}

class Conference(val id: String, val roomId: String?) {
    val clients = LinkedHashMap<String, ConferenceMember>()
    val queues = HashMap<String, ArrayDeque<ConferenceSignalPacket>>()
    var nextIndex = 0
    val started = System.currentTimeMillis() / 1000
    val live get() = clients.values.filter { it.inCall }
}

class ConferenceMember(val index: Int, val userId: String, val deviceId: String?) {
    var data: ConferenceClientData? = null
    var inCall = false
}

class Stream(val owner: String, val targets: Set<String>) {
    val fragments = TreeMap<Int, Pair<ByteString, Float>>()
    var eof = false
}
