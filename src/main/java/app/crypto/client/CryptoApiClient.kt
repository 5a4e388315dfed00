package app.crypto.client

import android.content.Context
import kotlin.coroutines.Continuation

import crypto.app.proto.ClientRiskType

import app.api.endpoint.AuthService
import app.api.endpoint.ChatRoomService
import app.api.endpoint.ConferenceService
import app.api.endpoint.ContactService
import app.api.endpoint.CryptoService
import app.api.endpoint.EdgeNode
import app.api.endpoint.LocationService
import app.api.endpoint.MainService
import app.api.endpoint.SettingsService
import app.api.endpoint.FenleRixService

import app.auth.session.DeviceInfo2
import app.auth.session.NativeBridge
import app.auth.session.NativeCrypto
import app.auth.session.ReflectCache

import app.crypto.pinning.PinningInterceptor
import app.crypto.pinning.PinningState
import app.crypto.pinning.SignatureInterceptor

import app.network.tls.SSLPinning

import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import retrofit2.Retrofit
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import timber.log.Timber

/**
 * ╔══════════════════════════════════════════════════════════════════════╗
 * ║                         CryptoApiClient                              ║
 * ╠══════════════════════════════════════════════════════════════════════╣
 * ║                                                                      ║
 * ║   Facade lớp mạng, cung cấp Retrofit Client + OkHttp/Sera Client.    ║
 * ║                                                                      ║
 * ║     - PinningInterceptor dùng chung cho mọi call factory             ║
 * ║     - CertificatePinner theo domain                                  ║
 * ║     - Hỗ trợ OkHttp & SeraClient factory                             ║
 * ║     - Quản lý các retrofit API service                               ║
 * ║     - Lấy / đổi domain, tạo Call.Factory / WebSocket                 ║
 * ║     - Ghim SSL thông qua SSLPinning                                  ║
 * ║     - Hỗ trợ xử lý lỗi pin SSL, delay listener, auto-fix pins        ║
 * ╚══════════════════════════════════════════════════════════════════════╝
 */
class CryptoApiClient(
    /** Context ứng dụng, dùng cho các thao tác của SSLPinning (file pin, ...) */
    private val context: Context,
    domain: String,
    userAgent: String,
    baseNative: NativeCrypto,
    baseUserData: DeviceInfo2,
    edgeNode: EdgeNode?,
    /** Cấu hình client mạng (OkHttp hoặc SeraClient) */
    private val callFactoryProvider: ClientConfig
) {

    // ══════════════════════════════════════════════════════════════════════
    // REPOSITORY APIs
    // Các interface tương tác backend, được khởi tạo bằng Retrofit
    // ══════════════════════════════════════════════════════════════════════

    private lateinit var settingsRepo: SettingsService
    private lateinit var locationRepo: LocationService
    private lateinit var conferenceRepo: ConferenceService
    private lateinit var authRepo: AuthService
    private lateinit var mainRepo: MainService
    private lateinit var cryptoRepo: CryptoService
    private lateinit var chatRoomRepo: ChatRoomService
    private lateinit var contactRepo: ContactService
    private lateinit var fenleRixRepo: FenleRixService

    /** Retrofit client dùng chung */
    private var retrofitClient: Retrofit

    /** Interceptor dùng chung, truyền cho mọi call factory */
    private val networkClient: PinningInterceptor


    /**
     * This is reassigned on every domain change and always holds the manager for the current
     * domain.
     */
    var pinManager: SSLPinning


    // ══════════════════════════════════════════════════════════════════════
    // PRIVATE HELPERS
    // ══════════════════════════════════════════════════════════════════════

    /** So fingerprint với phản hồi pin hiện tại của pinManager; nếu lệch thì xoá file pin */
    private fun isFingerprintValid(fingerprint: String?): Boolean {
        // A null or empty fingerprint, or a missing pin response, counts as valid. Only a
        // non-matching fingerprint returns false.
        if (!fingerprint.isNullOrEmpty()) {
            val pinResp = pinManager.pinResponse
            if (pinResp != null) {
                // The comparison is exact and case-sensitive. After a mismatch the stored
                // fingerprint is cleared to null, so later calls compare against null.
                val currentFingerprint = fingerprint.equals(pinResp.fingerprint)
                if (!currentFingerprint) {
                    Timber.w("Fingerprint invalid: %s != %s", fingerprint, pinResp.fingerprint)

                    // The pin file is deleted for pinManager.domain, not for the fingerprint's
                    // origin.
                    pinManager.deletePinFile(context, pinManager.domain)
                    pinManager.pinResponse = pinResp.copy(
                        fingerprint = null
                    )
                }
                return currentFingerprint
            }
        }
        return true
    }

    /** Xử lý report pin fail, delay listener và auto-fix pins nếu cần */
    suspend fun handleSslPinFail(
        riskType: ClientRiskType?,
        pinEx: Throwable?,
        isAutoFixPins: Boolean
    ) {
        // The delay listener is notified whenever a risk type is given, even when no exception
        // accompanies it.
        riskType?.let { ReflectCache.delayListener?.onDelayChanged(it.value, true) }
        pinEx?.let {
            pinManager.reportPinFail(context, getDomain(), it)
        }

        // Auto-fix runs only when requested and only for SSL_PINNING_FAILED. Other risk types are
        // just reported.
        if (isAutoFixPins && riskType == ClientRiskType.criskt_SSL_PINNING_FAILED) {
            autoFixPins()
        }
    }

    /** Làm mới SSL pins cho domain hiện tại */
    suspend fun autoFixPins() {
        val domain = getDomain()
        pinManager.refreshSslPins(context, domain)
    }


    // ══════════════════════════════════════════════════════════════════════
    // PUBLIC METHODS
    // ══════════════════════════════════════════════════════════════════════

    /** Lấy CallFactory theo domain, apply TLS pinning nếu cần */
    fun getCallFactory(domain: String): Call.Factory {
        // The current host reuses Retrofit's factory, which carries the active pins. Any other
        // domain gets a new factory on every call. SeraClient ignores both the domain and the
        // pinner.
        return if (domain == getDomain()) {
            retrofitClient.callFactory()
        } else {
            val builder = when (callFactoryProvider) {
                is ClientConfig.CryptoOkHttp ->
                    callFactoryProvider.okHttpFactory.createCallFactory(domain, networkClient, getCertificatePinner(domain), null)

                is ClientConfig.SeraClient ->
                    callFactoryProvider.seraFactory.buildCallFactory(networkClient)
            }
            builder
        }
    }

    /** Lấy domain hiện tại của Retrofit client */
    fun getDomain(): String = retrofitClient.baseUrl().host

    /** Tạo CertificatePinner từ danh sách pin preconfigured trong build config */
    fun getCertificatePinner(domain: String): CertificatePinner? {
        // An empty pin list or empty domain yields null, so the factory gets no pinner.
        val preconfigured = NativeBridge.baseBuildConfig.preconfigured
        return if (preconfigured.isNotEmpty() && domain.isNotEmpty()) {
            val builder = CertificatePinner.Builder()
            preconfigured.forEach {
                // For "a,b" only b is pinned, and a single value is pinned as is. Entries with
                // three or more parts are skipped. Every pin is bound to the given domain.
                val pin = it.split(",")
                when (pin.size) {
                    2 -> builder.add(domain, pin[1])
                    1 -> builder.add(domain, pin[0])
                }
            }
            builder.build()
        } else null
    }

    /** Tạo WebSocket mới từ request và listener */
    fun newCall(
        request: Request,
        listener: WebSocketListener
    ): WebSocket {
        // WebSockets are built without networkClient or a CertificatePinner from this class.
        val builder = when (callFactoryProvider) {
            is ClientConfig.CryptoOkHttp ->
                callFactoryProvider.okHttpFactory.createWebSocketFactory()

            is ClientConfig.SeraClient ->
                callFactoryProvider.seraFactory.buildWebSocketFactory()
        }
        return builder.newWebSocket(request, listener)
    }

    /** Đổi domain Retrofit client và cập nhật pin manager */
    fun changeDomain(domain: String) {
        retrofitClient = retrofitClient.newBuilder()
            .baseUrl("https://$domain")
            .callFactory(
                when (callFactoryProvider) {
                    is ClientConfig.CryptoOkHttp -> {
                        val certificationsPinner = getCertificatePinner(domain)
                        callFactoryProvider.okHttpFactory.createCallFactory(
                            domain,
                            networkClient,
                            certificationsPinner,
                            null
                        )
                    }

                    is ClientConfig.SeraClient ->
                        callFactoryProvider.seraFactory.buildCallFactory(networkClient)
                }
            )
            .build()
        // Services must be recreated after the client is rebuilt. Otherwise the getters keep
        // returning services bound to the old client.
        createServices()

        // The manager is replaced, so pin state held for the previous domain is dropped. It must
        // be created after createServices() so it receives the new authRepo.
        pinManager = SSLPinning(
            domain,
            authRepo,
            ::enablePins,
            ::disablePins
        )
    }

    /** Tạo các service Retrofit API mới từ retrofitClient */
    fun createServices() {
        // Service instances obtained earlier stay bound to the client that created them. Callers
        // must fetch them again after changeDomain, enablePins or disablePins.
        settingsRepo = retrofitClient.create(SettingsService::class.java)
        locationRepo = retrofitClient.create(LocationService::class.java)
        conferenceRepo = retrofitClient.create(ConferenceService::class.java)
        authRepo = retrofitClient.create(AuthService::class.java)
        mainRepo = retrofitClient.create(MainService::class.java)
        cryptoRepo = retrofitClient.create(CryptoService::class.java)
        chatRoomRepo = retrofitClient.create(ChatRoomService::class.java)
        contactRepo = retrofitClient.create(ContactService::class.java)
        fenleRixRepo = retrofitClient.create(FenleRixService::class.java)
    }

    // ── Getter các service ────────────────────────────────────────────────

    fun getAuthRepo(): AuthService = authRepo
    fun getChatRoomRepo(): ChatRoomService = chatRoomRepo
    fun getConferenceRepo(): ConferenceService = conferenceRepo
    fun getContactRepo(): ContactService = contactRepo
    fun getCryptoRepo(): CryptoService = cryptoRepo
    fun getLocationRepo(): LocationService = locationRepo
    fun getMainRepo(): MainService = mainRepo
    fun getSettingsRepo(): SettingsService = settingsRepo
    fun getFenleRixRepo(): FenleRixService = fenleRixRepo
    /** A Retrofit service of the current client (e.g. SettingsApi); fetch it again after a domain change. */
    fun <T> createService(service: Class<T>): T = retrofitClient.create(service)


    // ══════════════════════════════════════════════════════════════════════
    // SSL PIN
    // Bật / tắt SSL pin bằng cách thay call factory của retrofitClient
    // ══════════════════════════════════════════════════════════════════════

    /** Enable pins cho domain và cập nhật client */
    private fun enablePins(domain: String, builder: CertificatePinner) {
        // Pin toggling applies only to OkHttp. With SeraClient the call is ignored. The base URL
        // and converters are kept, and only the call factory changes.
        if (callFactoryProvider is ClientConfig.CryptoOkHttp) {
            Timber.d(
                "Enable pins"
            )
            retrofitClient = retrofitClient.newBuilder()
                .callFactory(callFactoryProvider.okHttpFactory.createCallFactory(domain, networkClient, builder, null))
                .build()
            // Services are recreated so the getters return services that use the new pinner.
            createServices()
        }
    }

    /** Disable pins cho domain và cập nhật client */
    private fun disablePins(domain: String) {
        if (callFactoryProvider is ClientConfig.CryptoOkHttp) {
            Timber.w(
                "Disable pins"
            )
            retrofitClient = retrofitClient.newBuilder()
                .callFactory(callFactoryProvider.okHttpFactory.createCallFactory(domain, networkClient, CertificatePinner.DEFAULT, null))
                .build()
            createServices()
        }
    }

    /**
     * Kotlin runs this block after the property declarations above. networkClient must be assigned
     * before retrofitClient, because every call factory is built with it. createServices() must
     * run before SSLPinning is constructed, because that reads the lateinit authRepo.
     */
    init {
        val pinningState = PinningState(null)
        val signatureInterceptor = SignatureInterceptor(
            baseNative,
            baseUserData
        )

        // These callbacks read pinManager, which is assigned only at the end of this block, so
        // they must not be invoked while the constructor is still running.
        networkClient = PinningInterceptor(
            userAgent,
            baseUserData,
            pinningState,
            signatureInterceptor,
            ::isFingerprintValid,
            ::handleSslPinFail as Function4<ClientRiskType?, Throwable?, Boolean, Continuation<Unit>, Any?>,
            ::autoFixPins as Function1<Continuation<Unit>, Any?>
        )

        // retrofit client
        retrofitClient = Retrofit.Builder()
            .baseUrl("https://$domain")
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(WireConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .callFactory(
                when (callFactoryProvider) {
                    is ClientConfig.CryptoOkHttp -> {
                        // getCertificatePinner does not read retrofitClient, so it is safe to call
                        // here before retrofitClient is assigned.
                        val certificationsPinner = getCertificatePinner(domain)
                        callFactoryProvider.okHttpFactory.createCallFactory(
                            domain,
                            networkClient,
                            certificationsPinner,
                            null
                        )
                    }

                    is ClientConfig.SeraClient ->
                        callFactoryProvider.seraFactory.buildCallFactory(networkClient)
                }
            )
            .build()

        // api services
        createServices()
        pinManager = SSLPinning(
            domain,
            authRepo,
            ::enablePins,
            ::disablePins
        )
    }
}
