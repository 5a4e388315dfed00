package app.auth

import app.legacy.axol.createNewBatch
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.auth.session.AuthApi
import app.auth.session.AuthStateStore
import app.auth.session.AuthStateStore.AuthErrorType
import app.auth.session.AuthStateStore.AuthState
import app.auth.session.NativeBridge
import app.camera.logo.CryptoPreferences
import app.core.AppController
import app.core.ServiceProvider
import app.lock.AppLockEncryption
import app.syvovia.SyvoVia
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.CryptoAccountStateVal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/** A failed start step with the error type it reports (AuthInitializeCoroutine). */
class LoginException(val errorType: AuthErrorType, message: String?) : Exception(message)

/** A failed server call during the start; a null type is reported as ERROR_REQUEST. */
class CallException(val errorType: AuthErrorType?, message: String?) : Exception(message)

/**
 * The auth module (ServiceProvider.getAuthModule()): signs in against the current domain, keeps the
 * session in the preferences and runs AuthInitializeCoroutine, which ends in AuthStateStore Ready.
 * The AuthApi names are those its callers use: hashPassword gives the domain shown for a default
 * domain, getToken the stored server name, setUserName activates this device with a token.
 */
class AuthUseCase(val context: Context, val prefs: CryptoPreferences, val callApi: AuthRepository) : AuthApi {
    @Volatile
    var busy = false
    private val scope = CoroutineScope(Dispatchers.Main)

    class CryptoStateResult(val locked: Boolean, val poolOversize: Boolean, val showMissingPassword: Boolean)

    /** AuthStateStore is LiveData: set on the main thread, posted from others. */
    fun updateState(state: AuthState) {
        if (Looper.myLooper() == Looper.getMainLooper()) AuthStateStore.setState(state)
        else Handler(Looper.getMainLooper()).post { AuthStateStore.setState(state) }
    }

    private fun deviceId(): String = NativeBridge.baseUserData.getDeviceId()

    private fun error(type: AuthErrorType, reason: String) =
        AuthState.Error(reason, type, prefs.getApiDomain(), getUserName(), null, null)

    /**
     * Runs the start after a sign-in or with the stored session; [call] is the sign-in itself. A failed
     * start reports the domain, user name, password and token it ran with (AuthInitializeCoroutine's
     * last four, in AuthState.Error's order): the screens refill the login or match an app link by them.
     */
    private fun initialize(domain: String, name: String, password: String, token: String, call: suspend () -> Unit) {
        if (busy) return
        busy = true
        updateState(AuthState.Connecting.INSTANCE)
        scope.launch {
            with(AuthInitializeCoroutine(this@AuthUseCase, call, domain, name, password, token)) {
                invokeSuspend()
            }
        }
    }

    private suspend fun <T> api(block: suspend () -> T): T = try {
        block()
    } catch (e: AuthRepository.LoginApiException) {
        throw CallException(e.loginError, e.msg)
    }

    override fun login(userName: String, password: String, host: String) {
        // Called as login(domain, username, password)
        val domain = userName
        val name = password
        val secret = host
        ServiceProvider.getAppModule().changeDomain(domain)
        initialize(domain, name, secret, "") {
            api { callApi.infoSystem() }
            // the registration tag RegisterActivity keeps under the sign-up destination leads the password
            val resp = api { callApi.login(context, prefs, name, secret, prefs.preferences.getString(name, "")!!, true) }
            prefs.setDomains(domain, domain)
            prefs.setUserNames(resp.username ?: name, name)
            prefs.cryptoPrefs.edit().putString("session", resp.session).putString("accountDeviceId", resp.device_id).commit()
            if (resp.activated != true) throw LoginException(AuthErrorType.ERROR_NOT_ACTIVATED, "not activated")
        }
    }

    /** Activates this device with the token from the activation message, then starts. */
    override fun setUserName(userName: String) {
        initialize(prefs.getApiDomain(), getUserName(), "", userName) { api { callApi.deviceActivate(userName) } }
    }

    /** Starts with the stored session (refresh); without one the sign-in is shown. */
    override fun clearSession() {
        if (busy) return
        if (prefs.getSession().isEmpty()) updateState(error(AuthErrorType.ERROR_NO_SESSION, "No session"))
        else initialize(prefs.getApiDomain(), getUserName(), "", "") { }
    }

    /** The auto start (app, core service): a session already started (Ready) stays as it is. */
    override fun start() {
        if (!AuthStateStore.isReady()) clearSession()
    }

    override fun reset() = clearSession()

    override fun resetSession() = clearSession()

    override fun syncSession() = clearSession()

    override fun getToken(): String = prefs.cryptoPrefs.getString("serverName", "")!!

    /** An account stays on the device: sign-in is limited to it until a wipe. */
    override fun isLocked(): Boolean = getUserName().isNotEmpty()

    /** Asked on Ready: true when that state is stale (the session is gone), so a refresh follows. */
    override fun isLoggedIn(): Boolean = prefs.getSession().isEmpty()

    override fun getUserName(): String = prefs.getUserName()

    override fun hashPassword(password: String): String = if (isLocked()) prefs.getApiDomain() else password

    override fun close() {
        scope.launch { ServiceProvider.getApiClient().autoFixPins() }
    }

    override fun logout() = AppController.getInstance().logout(false, false, true)

    fun initNative() {
        val result = BiocodedNative.init(prefs.getSignedPublicKey(), deviceId().toByteArray(), getUserName().toByteArray(), prefs.getServerVersion())
        if (result != 0) throw LoginException(AuthErrorType.ERROR_NATIVE_INIT, "init $result")
    }

    suspend fun getDeviceInfoAndUpdatePushToken() {
        val info = api { callApi.deviceInfo() }.device_info
        prefs.settingsPrefs.edit().putBoolean("contactDiscoveryAllowed", info?.contact_synchronization_available == true).apply()
        // the server's offers, read by the thread's broadcast button and the core service's risk reporting
        prefs.preferences.edit().putBoolean("prefFenleRix", info?.realtime_streaming == true)
            .putBoolean("threatReportingEnabled", info?.threat_reporting_enabled == true).apply()
        // and the ones of live location (the thread's "Share location") and of location sharing (the map's pins)
        prefs.preferences.edit().putBoolean("locationTracking", info?.location_realtime_services == true)
            .putBoolean("locationSharing", info?.location_sharing_services == true).apply()
        callApi.updatePushToken(context, prefs, true)
    }

    /** Checks the server's crypto state, starts the native library and unlocks both stores. */
    suspend fun getCryptoState(userName: String, database: SyvoVia, storage: SyvoVia, controller: AppController): CryptoStateResult {
        val state = api { callApi.cryptoState() }
        initNative()
        try {
            // the stored name ([userName], the start's first value, is its domain: AuthInitializeCoroutine passes that)
            val key = BiocodedNative.deriveStateKey(getUserName(), deviceId(), prefs.getSignedPublicKey())
            val keys = keyBundle(BiocodedNative.deriveSubKey("database", key), BiocodedNative.deriveSubKey("storage", key))
            // the master keys key the Room database (CryptoDatabase) and the IOCipher container; the passphrases SyvoVia
            database.encryptionKey = keys.dbMasterKey
            storage.encryptionKey = keys.storageMasterKey
            database.unlock(keys.dbPassphrase)
            storage.unlock(keys.storagePassphrase)
        } catch (e: Exception) {
            throw LoginException(AuthErrorType.ERROR_CRYPTO_DATABASE_UNLOCK, e.message)
        }
        controller.isInitialized = true
        NativeBridge.loggedIn = true
        // The server asks for pre-keys (batch_size) while the device's pool is short: a fresh device uploads its batch
        if ((state.batch_size ?: 0) > 0) controller.channelsUseCase.createNewBatch()
        return CryptoStateResult(false, state.pool_oversize == true, state.account_state?.state == CryptoAccountStateVal.cas_nopassword)
    }

    private fun passphrase(key: ByteArray) = key.joinToString("") { "%02x".format(it) }.toCharArray()

    private fun keyBundle(database: ByteArray, storage: ByteArray) = AuthApi.KeyBundle(BiocodedNative.deriveMasterKey(database),
        passphrase(database), BiocodedNative.deriveMasterKey(storage), passphrase(storage))

    /**
     * After each unlocked start: the app-lock keys (from the identity key) are registered with the server and kept
     * (e_* prefs) for a start with the app lock on (ephemeralInit), whose calls use the ephemeral session it answers.
     */
    suspend fun prepareForEphemeralAppLock() {
        try {
            val keys = AppLockEncryption.generateKeys() ?: return
            val encode = { key: ByteArray -> Base64.encodeToString(key, Base64.NO_WRAP) }
            val resp = callApi.ephemeralAppLock(encode(keys.pub), encode(keys.sig), prefs.cryptoPrefs.getInt("sessionTimeout", 0).toLong())
            prefs.cryptoPrefs.edit().putString("e_identity", encode(keys.ed25519pk)).putString("e_pk", encode(keys.pub))
                .putString("e_sk", encode(keys.priv)).putString("e_signature", encode(keys.sig))
                .putString("sessionEphemeral", resp.ephemeral_session).apply()
        } catch (e: Exception) {
            // launched beside the start: a failure here must not end the auth module's scope
            Timber.w(e, "app lock keys not registered")
        }
    }

    fun startBiocodedService() {
        context.startService(Intent("crypto.app.ACTION_AUTO_INIT", null, context, BiocodedService::class.java))
    }
}
