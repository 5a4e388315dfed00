package stubs.server

import app.auth.session.DeviceInfo2
import app.auth.session.NativeCrypto
import app.crypto.client.ClientConfig
import app.crypto.client.CryptoApiClient
import app.crypto.client.CryptoClientFactory
import app.crypto.pinning.PinningInterceptor
import com.haroldadmin.cnradapter.NetworkResponse
import crypto.app.proto.ConferenceAllocateReq
import crypto.app.proto.ConferenceSignalFetchReq
import crypto.app.proto.ConferenceSignalInvite
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalSendReq
import crypto.app.proto.ConferenceSignalStateChanged
import crypto.app.proto.ConferenceSignalType
import crypto.app.proto.CryptoDrainReq
import crypto.app.proto.CryptoEncryptedMessage
import crypto.app.proto.CryptoGetPreKeysReq
import crypto.app.proto.CryptoHandshakeReq
import crypto.app.proto.CryptoPreKey
import crypto.app.proto.CryptoSendTargetcastReq
import crypto.app.proto.CryptoUpdateStateReq
import crypto.app.proto.DeviceInfoReq
import crypto.app.proto.StorageGetReq
import crypto.app.proto.StorageUploadAppendReq
import crypto.app.proto.StorageUploadCreateReq
import crypto.app.proto.UserAuthReq
import crypto.app.proto.UserPasswordChangeReq
import kotlinx.coroutines.runBlocking
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.tls.HandshakeCertificates
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.nativecrypto.SignatureScheme
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The server stand-in driven through the app's own API client, request signing and reply checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInServerTest {
    private val server = StandInServer().apply { start(0) }

    @After fun stop() = server.stop()

    /** The native signing calls as the native stand-in makes them (NativeSignatureBridge once BiocodedNative builds). */
    private val native = object : NativeCrypto {
        override fun initDatabase(signature: String?, body: ByteArray?, method: String?, session: String?) =
            if (SignatureScheme.verifyResponse(signature, method, session, body)) 0 else 1
        override fun encryptPayload(key: String?, identity: String?, session: String?, method: String?, epoch: Int, body: ByteArray?) =
            SignatureScheme.signRequest(method, session, epoch.toLong(), body)
    }

    /** One device of a user as the client sees it; only the trust in the self-signed server is the test's. */
    private inner class Device(private val id: String) : DeviceInfo2 {
        private var token = ""
        override fun getSerial() = token
        override fun getDeviceId() = id
        override fun getAppVersion(context: android.content.Context) = id
        override fun getModel() = "test-origin"
        override fun getOsVersion() = id
        override fun getLocale() = "en"
        override fun getFingerprint() = ""

        val api = CryptoApiClient(RuntimeEnvironment.getApplication(), server.domain, "test", native,
            this, null, ClientConfig.CryptoOkHttp(TrustServer()))
        val crypto get() = api.getCryptoRepo()

        suspend fun login(user: String, password: String) = apply {
            token = ok(api.getAuthRepo().getUserAuth(UserAuthReq(device_uid = user, pin = password, imei = id))).session!!
        }
    }

    private inner class TrustServer : CryptoClientFactory {
        private val trust: HandshakeCertificates = server.clientCertificates
        override fun createWebSocketFactory() = OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).build()
        override fun createCallFactory(domain: String, cryptoInterceptor: PinningInterceptor, certificatePinner: CertificatePinner?,
                                       trustManager: HandshakeCertificates?) = OkHttpClient.Builder()
            .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).addInterceptor(cryptoInterceptor).build()
    }

    private fun <S : Any> ok(result: NetworkResponse<S, *>): S = (result as NetworkResponse.Success).body

    private fun account(name: String) = synchronized(server.store.lock) { server.store.createAccount(name, "pw-$name") }

    private fun preKey(index: Long, who: String) =
        CryptoPreKey(index = index, pub_idk = "$who-idk".encodeUtf8(), pub_hk = "$who-hk$index".encodeUtf8(), proto_version = 2)

    @Test
    fun signUpAndFirstPasswordGiveASession() = runBlocking {
        val device = Device("dev-c")
        val auth = device.api.getAuthRepo()
        val session = JSONObject(ok(auth.getCaptchaInitParams())).getString("session")
        val answer = synchronized(server.store.lock) { server.store.captchas.getValue(session) } // read off the picture
        val form = JSONObject().put("session", session).put("challenge_response", answer).put("type", "email")
            .put("destination", "carol@example.org").put("registration_tag", "t4g1")
        assertEquals("ok", JSONObject(ok(auth.postDirectRegister(form.toString()))).getString("status"))
        val code = synchronized(server.store.lock) { server.store.outbox.last() }.substringAfterLast(": ") // sent to carol

        device.login("carol@example.org", "t4g1$code")

        val info = ok(auth.getDeviceInfo(DeviceInfoReq()))
        assertEquals("ok", info.status)
        assertEquals("dev-c", info.device_info!!.device_id)
        // the missing password is set without the code (SetPasswordDialog); this device keeps its tag first
        assertEquals("ok", ok(device.api.getSettingsRepo().changePassword(UserPasswordChangeReq(null, "pw-1", "pw-1"))).status)
        assertEquals("ok", ok(device.login("carol@example.org", "t4g1pw-1").api.getAuthRepo().getDeviceInfo(DeviceInfoReq())).status)
    }

    @Test
    fun preKeysUploadedByOneDeviceAreFetchedByAnother() = runBlocking {
        account("alice"); account("bob")
        val alice = Device("dev-a").login("alice", "pw-alice")
        val bob = Device("dev-b").login("bob", "pw-bob")
        ok(bob.crypto.updateState(CryptoUpdateStateReq(listOf(preKey(7, "bob")))))
        ok(alice.crypto.updateState(CryptoUpdateStateReq(listOf(preKey(3, "alice")))))

        val handshake = ok(alice.crypto.handshake(CryptoHandshakeReq(listOf("bob")))).handshakes.single()
        val back = ok(bob.crypto.getPreKeys(CryptoGetPreKeysReq(listOf(handshake.remote_id!!)))).handshakes.single()

        assertEquals("bob-hk7".encodeUtf8(), handshake.pub_hk)
        assertEquals("alice-hk3".encodeUtf8(), back.pub_hk)
    }

    @Test
    fun messageSentToADeviceIsDrainedByItOnce() = runBlocking {
        account("alice"); account("bob")
        val alice = Device("dev-a").login("alice", "pw-alice")
        val bob = Device("dev-b").login("bob", "pw-bob")
        ok(bob.crypto.updateState(CryptoUpdateStateReq(listOf(preKey(1, "bob")))))
        ok(alice.crypto.updateState(CryptoUpdateStateReq(listOf(preKey(1, "alice")))))
        val remote = ok(alice.crypto.handshake(CryptoHandshakeReq(listOf("bob")))).handshakes.single().remote_id
        ok(alice.crypto.sendTargetcast(CryptoSendTargetcastReq(listOf(CryptoEncryptedMessage(remote, "sealed".encodeUtf8())))))

        val first = ok(bob.crypto.drain(CryptoDrainReq(0L))).message_queue.single()
        val again = ok(bob.crypto.drain(CryptoDrainReq(first.seq))).message_queue

        assertEquals("sealed".encodeUtf8(), first.encrypted_bytes)
        assertEquals("alice", first.group_id)
        assertTrue(again.isEmpty())
    }

    @Test
    fun callFramesPassThroughTheRelayThatTheCallStateNames() = runBlocking {
        account("alice"); account("bob")
        val alice = Device("dev-a").login("alice", "pw-alice")
        val bob = Device("dev-b").login("bob", "pw-bob")
        val id = ok(alice.api.getConferenceRepo().allocate(ConferenceAllocateReq())).conference_id!!
        val invite = ConferenceSignalInvite(biocoded_id = "bob").encodeByteString()
        ok(alice.api.getConferenceRepo().sendSignal(ConferenceSignalSendReq(id, ConferenceSignalPacket("1", ConferenceSignalType.cnfpt_invite, invite))))
        ok(bob.api.getConferenceRepo().sendSignal(ConferenceSignalSendReq(id, ConferenceSignalPacket("1", ConferenceSignalType.cnfpt_connect))))
        val state = ConferenceSignalStateChanged.ADAPTER.decode(ok(alice.api.getConferenceRepo()
            .getSignal(ConferenceSignalFetchReq(id, true))).signal.single().packet_data!!)
        val received = LinkedBlockingQueue<ByteString>()

        // as ConferenceWsReceiveLoop connects for the engine: relay address, conference id and own index
        val sockets = listOf(alice to "alice", bob to "bob").map { (device, user) ->
            val url = state.relay_config!!.relay_websocket + "?conference_id=$id&conf_index=" + state.state.first { it.biocoded_id == user }.index
            device.api.newCall(Request.Builder().url(url).header("x-biocoded-session", device.getSerial()).build(), object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) { if (device === bob) received.add(bytes) }
            })
        }
        // sent again until bob's socket has joined, as the engine repeats its hello
        val frame = "BCAV-frame".encodeUtf8()
        val got = (1..50).firstNotNullOfOrNull { sockets[0].send(frame); received.poll(100, TimeUnit.MILLISECONDS) }

        assertEquals(frame, got)
        sockets.forEach { it.cancel() }
    }

    @Test
    fun uploadWrittenInChunksReadsBackTheSame() = runBlocking {
        account("alice")
        val storage = Device("dev-a").login("alice", "pw-alice").api.getMainRepo()
        val bytes = ByteArray(100_000) { (it * 31).toByte() }
        val id = ok(storage.createUpload(StorageUploadCreateReq(package_bytes = bytes.copyOfRange(0, 40_000).toByteString(),
            required_space = bytes.size.toLong())).await()).upload_id
        ok(storage.appendUpload(StorageUploadAppendReq(id, bytes.copyOfRange(40_000, bytes.size).toByteString())).await())

        val read = ok(storage.getStorage(StorageGetReq(id, 0L, bytes.size.toLong())).await())

        assertEquals(bytes.toByteString(), read.file_bytes)
        assertEquals(true, read.eof)
    }
}
