/*
 * Keeps OkHttp certificate pins for one API domain plus added hosts. Pins come from the build
 * config when it lists any; otherwise they come from the server, cached in a file and refreshed by
 * checkSSLPins. applyPins builds one CertificatePinner for every known host and passes it to
 * clientEnablePins. disablePins and reportPinFail remove it through clientDisablePins. pinsEnabled
 * makes disabling and reporting happen once per installed pinner.
 */
package app.network.tls

import android.content.Context
import app.api.endpoint.UserDeviceApi
import crypto.app.proto.SSLPinFailReq
import crypto.app.proto.SSLPinReq
import crypto.app.proto.SSLPinResp
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

class SSLPinning(
    val domain: String,
    private val authService: UserDeviceApi,
    private val clientEnablePins: (String, CertificatePinner) -> Unit,
    private val clientDisablePins: (String) -> Unit
) {

    /**
     * When true, server pins are never loaded or fetched by checkSSLPins, and applyPins uses the
     * build-config list.
     */
    private val preconfigured: Boolean = NativeBridge.baseBuildConfig.domainPins.isNotEmpty()

    var pinResponse: SSLPinResp? = null
    private var updatedDomains = mutableSetOf<String>()
    var extraDomains = mutableSetOf<String>()
    /**
     * applyPins sets this true only when it installs a pinner; disablePins sets it false.
     */
    private var pinsEnabled = preconfigured

    fun addDomain(newDomain: String?) {

        // Try to extract host
        if (newDomain.isNullOrEmpty()) {
            return
        }

        // Full URLs are parsed by OkHttp. Other text keeps what comes before the first colon, so
        // "api.host:443" gives "api.host".
        val host = if (newDomain.startsWith("http")) {
            newDomain.toHttpUrlOrNull()?.host
        } else {
            extractHost(newDomain)
        }

        // Try to add by host
        if (host.isNullOrEmpty()) {
            return
        }

        Timber.d("Updating pins with host: %s", host)
        // A host already added does not rebuild the pinner.
        if (updatedDomains.add(host)) {
            applyPins()
        }
    }

    suspend fun checkSSLPins(context: Context, request: String?) {

        // With preconfigured pins there is no need ot check SSL pins
        if (preconfigured) {
            Timber.d("Ignoring API SSL pins check because of preconfigured pins")
            applyPins()
            return
        }

        // Try to load cached pins
        pinResponse = withContext(Dispatchers.IO) {
            loadSslPins(context, request)
        }

        val response = pinResponse
        // If this first refresh fails, applyPins is not called.
        if (response == null) {
            // Refresh if not set
            refreshSslPins(context, request)
        } else {
            // Refresh once half of the max age has passed
            val logAt = (response.issued_at ?: 0L) + (response.max_age ?: 0L) / 2
            // Missing fields count as 0. For example, issued_at 1000 and max_age 600 give 1300, so
            // a refresh is tried once the current epoch passes 1300. If that refresh fails, the
            // cached pins are applied.
            if (TimeSync.currentEpoch() > logAt) {
                if (!refreshSslPins(context, request)) {
                    applyPins()
                }
            } else {
                Timber.d("Pins ok")
                applyPins()
            }
        }
    }

    suspend fun disablePins(context: Context) {
        if (!pinsEnabled) {
            return
        }
        withContext(Dispatchers.IO) {
            deletePinFile(context, domain)
        }
        clientDisablePins.invoke(domain)
        pinsEnabled = false
    }

    fun applyPins() {
        val usedDomains = setOf(domain).plus(updatedDomains).plus(extraDomains)
        usedDomains.toString()

        // An entry with exactly one comma yields the part after it, so "host,pin" gives "pin". Any
        // other entry yields its first comma-separated part, or the whole entry if it has no
        // comma.
        val pg = if (!preconfigured) {
            pinResponse?.pins?.mapNotNull { it.pin }?.toTypedArray() ?: arrayOf()
        } else {
            NativeBridge.baseBuildConfig.domainPins
                .mapNotNull { pin -> pin.split(",").let { if (it.size == 2) it[1] else it[0] } }
                .toTypedArray()
        }

        // With no pins, the client setup and pinsEnabled stay as they are.
        if (pg.isEmpty()) {
            return
        }
        val pinner = CertificatePinner.Builder().apply {
            // Every host gets the same pin list. OkHttp's add throws on a pin not prefixed with
            // sha256/ or sha1/.
            usedDomains.forEach { host -> add(host, *pg) }
        }.build()

        clientEnablePins.invoke(domain, pinner)
        pinsEnabled = true
    }

    suspend fun refreshSslPins(context: Context, request: String?): Boolean {
        // A non-success response returns false and leaves pinResponse unchanged. A success with no
        // body clears pinResponse, so applyPins then installs nothing.
        return when(val pinResp = authService.postSslPins(SSLPinReq())) {
            is NetworkResponse.Success -> {
                if (pinResp.body != null) {
                    withContext(Dispatchers.IO) {
                        saveSslPins(context, request, pinResp.body)
                    }
                }
                pinResponse = pinResp.body
                applyPins()
                true
            }
            else -> false
        }
    }

    fun deletePinFile(context: Context, request: String) {
        context.deleteFile("sha256_${extractHost(request)}.proto")
    }

    fun extractHost(url: String): String {
        val prefixEnd = url.indexOf(":")

        val host = if (prefixEnd == -1) url else {
            url.substring(0, prefixEnd)
        }
        return host
    }

    suspend fun reportPinFail(context: Context, domain: String, exception: Throwable?) {
        // Failures while pins are already off are not reported.
        if (!pinsEnabled) {
            return
        }
        disablePins(context)

        // Report with already set pins
        val pins = pinResponse?.pins ?: emptyList()
        val error = exception?.message ?: ""

        authService.postSslPinFail(SSLPinFailReq(domain, pins, error))
    }

    // The pin file jobs, run inside withContext(Dispatchers.IO)
    private suspend fun loadSslPins(context: Context, host: String?): SSLPinResp? =
        suspendCoroutineUninterceptedOrReturn { LoadSslPinsJob(this, context, host, null).invoke(null, it) }

    private suspend fun saveSslPins(context: Context, host: String?, pins: SSLPinResp): Unit =
        suspendCoroutineUninterceptedOrReturn { SaveSslPinsJob(this, context, host, pins, null).invoke(null, it) }
}
