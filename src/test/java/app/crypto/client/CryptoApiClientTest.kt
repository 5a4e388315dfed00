/*
 * Checks CryptoApiClient against an HTTPS MockWebServer that uses a self-signed certificate for
 * 127.0.0.1. The factory builds call clients that trust only that certificate but keep the
 * client's own interceptor, so requests go through the client's real signing and reply checks.
 * Each network test queues one reply with reply(), makes one cryptoState call through the auth
 * repository, and inspects the recorded request and the NetworkResponse. Another test only
 * round-trips a protobuf message through its adapter.
 */
package app.crypto.client

import app.auth.session.CompletionListener
import app.auth.session.DeviceInfo2
import app.auth.session.ReflectCache
import app.core.NativeSignatureBridge
import app.crypto.pinning.PinningInterceptor
import com.haroldadmin.cnradapter.NetworkResponse
import crypto.app.proto.CryptoStateReq
import crypto.app.proto.CryptoStateResp
import crypto.app.proto.GenericErrorResp
import crypto.app.proto.ResponseError
import kotlinx.coroutines.runBlocking
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.nativecrypto.SignatureScheme

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CryptoApiClientTest {
    /**
     * The subject alternative name matches the host in the base URL passed to the client, so the
     * TLS hostname check passes.
     */
    private val cert = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    private val server = MockWebServer().apply {
        // The second argument turns off proxy tunnelling.
        useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
        start()
    }

    /** The logged-in device as the client sees it (session "s-1"). */
    private val user = object : DeviceInfo2 {
        override fun getDeviceId() = "example.org"
        override fun getAppVersion(context: android.content.Context) = "Alice"
        override fun getModel() = "origin-1"
        override fun getOsVersion() = "alice"
        override fun getLocale() = "dev-1"
        override fun getFingerprint() = ""
        // The signed-call test expects getSerial's value as the session header and signing
        // session, and getModel's value in x-origin.
        override fun getSerial() = "s-1"
    }

    /** Trust for the test's self-signed server only; the rest is DefaultCryptoClientFactory's job. */
    private val factory = object : CryptoClientFactory {
        // Holds the test certificate as its only trusted certificate.
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate).build()
        override fun createWebSocketFactory() = OkHttpClient()
        // The pinner and trust manager passed in are not used; only the interceptor is added, so
        // the client's signing still runs on every call.
        override fun createCallFactory(domain: String, cryptoInterceptor: PinningInterceptor, certificatePinner: CertificatePinner?,
                                       trustManager: HandshakeCertificates?) = OkHttpClient.Builder()
            .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).addInterceptor(cryptoInterceptor).build()
    }

    /** The native signing calls through the bridge the app hands the client (App.onCreate). */
    private val client = CryptoApiClient(RuntimeEnvironment.getApplication(), "127.0.0.1:${server.port}", "agent/1",
        NativeSignatureBridge(), user, null, ClientConfig.CryptoOkHttp(factory))

    @After fun stop() = server.shutdown()

    /**
     * Queues one response with the raw bytes as its body and sets each header pair on it.
     */
    private fun reply(code: Int, bytes: ByteArray, vararg headers: Pair<String, String>) = server.enqueue(
        MockResponse().setResponseCode(code).setBody(Buffer().write(bytes)).apply { headers.forEach { setHeader(it.first, it.second) } })

    @Test
    fun messageRoundTripsThroughItsAdapter() {
        // The field values are arbitrary; the check is that encode followed by ADAPTER.decode
        // yields an equal message.
        val error = GenericErrorResp("error", ResponseError(412, "eaccess"), true)
        assertEquals(error, GenericErrorResp.ADAPTER.decode(error.encode()))
    }

    @Test
    fun signedCallCarriesHeadersAndBadReplySignatureBecomes412() = runBlocking {
        val body = CryptoStateResp().encode()
        // The reply's signature is made over the body with one extra byte appended, so it cannot
        // match the bytes actually delivered.
        reply(200, body, "x-biocoded-signature" to SignatureScheme.signResponse("crypto/state_pb", "s-1", body + 1))

        val result = client.getAuthRepo().cryptoState(CryptoStateReq())

        // The reply queued above is the only one, so this is the request the call made.
        val request = server.takeRequest()
        assertEquals("agent/1", request.getHeader("User-Agent"))
        assertEquals("s-1", request.getHeader("x-biocoded-session"))
        assertEquals("origin-1", request.getHeader("x-origin"))
        // The request signature must verify over the same path, the same session and exactly the
        // bytes sent.
        assertTrue(SignatureScheme.verifyRequest(request.getHeader("x-biocoded-signature"), "crypto/state_pb", "s-1",
            request.body.readByteArray()))
        // The cast fails the test unless the client turned the 200 with the bad signature into a
        // ServerError.
        val error = result as NetworkResponse.ServerError
        assertEquals(412, error.code)
        assertEquals("server_signature_verification_error", error.body!!.error_details!!.description)
    }

    @Test
    fun invalidSessionReachesRefreshListener() = runBlocking {
        var refreshed = 0
        // The listener is stored globally on ReflectCache and stays set after this test ends.
        ReflectCache.refreshListener = CompletionListener { refreshed++ }
        // A 401 whose body is an invalid_session error, with a header naming the body's message
        // type.
        reply(401, GenericErrorResp(null, ResponseError(401, "invalid_session"), true).encode(), "x-pb-message" to "genericerrorresp")

        val result = client.getAuthRepo().cryptoState(CryptoStateReq())

        assertEquals(401, (result as NetworkResponse.ServerError).code)
        // One invalid_session reply must trigger exactly one refresh.
        assertEquals(1, refreshed)
    }
}
