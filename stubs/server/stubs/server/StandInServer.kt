/*
 * Stand-in for the app's own server (not part of the project): HTTPS with Wire protobuf bodies
 * under /api/v1/, the push WebSocket at /wsock/pushservice, the sign-up JSON under
 * /global/api/register/, the conference relay WebSocket at / ([Relay]), on 127.0.0.1 only, state in
 * memory. Built on OkHttp's MockWebServer with a self-signed certificate made at start. Replies of
 * /api/v1/ calls carry x-biocoded-signature in the scheme of stubs.nativecrypto.SignatureScheme
 * (shared with the native stand-in), requests with a signature are checked the same way; errors are
 * GenericErrorResp with x-pb-message: genericerrorresp.
 *
 * In a test: StandInServer().apply { start(0) } ... baseUrl / domain / clientCertificates ... stop().
 * As a process: main([port]) (or -Dbiocoded.server.port), -Dbiocoded.server.users=alice:pw,bob:pw adds
 * accounts at start, -Dbiocoded.server.checkSignatures=false accepts unsigned requests.
 */
package stubs.server

import com.squareup.wire.Message
import crypto.app.proto.GenericErrorResp
import crypto.app.proto.ResponseError
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import stubs.nativecrypto.SignatureScheme
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.math.abs

/** A reply other than 2xx: HTTP [code] with GenericErrorResp{error_details = (errorCode, description)}. */
class ApiError(val code: Int, val errorCode: Int, val description: String, val invalidSession: Boolean? = null) :
    Exception(description)

class StandInServer {
    val store = Store()
    val push = PushHub(store)
    private val relay = Relay(store)
    private val api = Endpoints(store, push)
    private val server = MockWebServer()
    var checkSignatures = System.getProperty("biocoded.server.checkSignatures", "true").toBoolean()

    val certificate: HeldCertificate = HeldCertificate.Builder()
        .commonName("biocoded stand-in server")
        .addSubjectAlternativeName("127.0.0.1")
        .addSubjectAlternativeName("localhost")
        .build()

    /** Trust for a test's own OkHttp client: this server's self-signed certificate only. */
    val clientCertificates: HandshakeCertificates
        get() = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()

    val port get() = server.port
    /** What the app takes as its server domain. */
    val domain get() = "127.0.0.1:$port"
    val baseUrl get() = "https://$domain"
    /** False while a test plays the phone offline: each request's connection is dropped unanswered. */
    @Volatile var reachable = true

    fun start(port: Int) {
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun stop() {
        synchronized(store.lock) { store.closed = true; store.lock.notifyAll() }
        push.closeAll()
        relay.closeAll()
        server.shutdown()
    }

    private fun handle(request: RecordedRequest): MockResponse {
        // MockWebServer records every request; drop the record so a long run keeps no copies
        server.takeRequest(0, TimeUnit.NANOSECONDS)
        if (!reachable) return MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST)
        val path = request.requestUrl?.encodedPath ?: "/"
        return try {
            when {
                path == "/wsock/pushservice" -> push.upgrade(request)
                path.startsWith("/global/api/register/") -> api.register(path.substringAfterLast('/'), request)
                path.startsWith("/api/v1/") -> protobuf(path.removePrefix("/api/v1/"), request)
                path.startsWith("/static/") && path.endsWith(".png") -> logo()
                path == "/static/client.apk" -> MockResponse().setBody(Buffer().write(Endpoints.CLIENT_PACKAGE))
                path == "/" && request.getHeader("Upgrade") != null -> relay.upgrade(request)
                else -> MockResponse().setResponseCode(404)
            }
        } catch (e: ApiError) {
            error(e)
        } catch (e: IOException) {
            error(ApiError(400, 400, "bad_request"))
        }
    }

    /** The server's logo (GET /static/<name>.png): a plain solid square. */
    private fun logo(): MockResponse {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color(0x1565C0); fillRect(0, 0, 64, 64); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
    }

    private fun protobuf(method: String, request: RecordedRequest): MockResponse {
        val route = api.routes[method] ?: throw ApiError(404, 404, "unknown_method")
        val body = request.body.readByteArray()
        val session = request.getHeader("x-biocoded-session") ?: ""
        if (checkSignatures && method !in Endpoints.UNSIGNED) checkSignature(request, method, session, body)
        val result = synchronized(store.lock) {
            val device = store.sessions[session]
            if (device == null && !route.open) throw ApiError(401, 401, "invalid_session", true)
            if (device != null && !device.active && !route.open && !route.inactive) {
                throw ApiError(403, 1006, "device_not_activated")
            }
            device?.lastSeen = System.currentTimeMillis() / 1000
            route.handle(Call(device, session, body, request))
        }
        // a long-poll route hands back a function to run outside the lock
        val reply = if (result is Function0<*>) result.invoke() else result
        return when (reply) {
            is MockResponse -> reply
            is Buffer -> MockResponse().setResponseCode(200).setHeader("Date", now()).setBody(reply)
            is Message<*, *> -> {
                val bytes = reply.encode()
                MockResponse().setResponseCode(200)
                    .setHeader("Date", now())
                    .setHeader("Content-Type", "application/x-protobuf")
                    .setHeader("x-pb-message", reply.javaClass.simpleName.lowercase())
                    .setHeader("x-biocoded-signature", SignatureScheme.signResponse(method, session, bytes))
                    .setBody(Buffer().write(bytes))
            }
            else -> MockResponse().setResponseCode(200).setHeader("Date", now()).setBody(reply?.toString() ?: "")
        }
    }

    private fun checkSignature(request: RecordedRequest, method: String, session: String, body: ByteArray) {
        val signature = request.getHeader("x-biocoded-signature")
        val epoch = SignatureScheme.requestEpoch(signature)
        if (signature == null || epoch < 0) throw ApiError(403, 1007, "missing_request_signature")
        if (abs(System.currentTimeMillis() / 1000 - epoch) > MAX_SKEW) throw ApiError(412, 1008, "time_verification_failed")
        if (!SignatureScheme.verifyRequest(signature, method, session, body)) {
            throw ApiError(403, 1009, "request_signature_invalid")
        }
    }

    private fun error(e: ApiError): MockResponse {
        val body = GenericErrorResp(status = "error", error_details = ResponseError(e.errorCode, e.description),
            invalid_session = e.invalidSession).encode()
        return MockResponse().setResponseCode(e.code)
            .setHeader("Date", now())
            .setHeader("Content-Type", "application/x-protobuf")
            .setHeader("x-pb-message", "genericerrorresp")
            .setBody(Buffer().write(body))
    }

    private fun now() = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))

    companion object {
        const val MAX_SKEW = 300

        /** The README command: serves on 127.0.0.1:<port> until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: System.getProperty("biocoded.server.port", "8443").toInt()
            val server = StandInServer()
            System.getProperty("biocoded.server.users", "").split(',').filter { ':' in it }.forEach {
                server.store.createAccount(it.substringBefore(':'), it.substringAfter(':'))
            }
            // -Dbiocoded.server.iconPack=<zip>: the map icon pack it offers (named after the file, versioned by its date)
            System.getProperty("biocoded.server.iconPack")?.let { java.io.File(it) }?.let { server.store.iconPack = IconPack(it.nameWithoutExtension, it.lastModified().toString(), it.readBytes()) }
            server.start(port)
            println("[stand-in server] ${server.baseUrl} (domain ${server.domain}), certificate sha256 " +
                server.certificate.certificate.encoded.let { okio.ByteString.of(*it).sha256().hex() })
            Thread.currentThread().join()
        }
    }
}

/** One API call: the calling device (null on open routes without a session) and the raw request. */
class Call(val device: Device?, val session: String, val body: ByteArray, val request: RecordedRequest) {
    val me: Device get() = device ?: throw ApiError(401, 401, "invalid_session", true)
    val user: Account get() = me.account
}
