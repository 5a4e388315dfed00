package app.auth

import app.legacy.axol.createNewBatch
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.auth.session.AuthApi
import app.auth.session.AuthStateStore
import app.auth.session.AuthStateStore.AuthErrorType
import app.auth.session.AuthStateStore.AuthState
import app.auth.session.NativeBridge
import app.camera.logo.CryptoPreferences
import app.core.AppController
import app.core.ServiceProvider
import app.syvovia.SyvoVia
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.service.BiocodedService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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

    /** Runs the start after a sign-in or with the stored session; [call] is the sign-in itself. */
    private fun initialize(call: suspend () -> Unit) {
        if (busy) return
        busy = true
        updateState(AuthState.Connecting.INSTANCE)
        // the profile's name: null until a profile is stored (first sign-in)
        val version = NativeBridge.baseUserData.getAppVersion(context) ?: ""
        scope.launch {
            with(AuthInitializeCoroutine(this@AuthUseCase, call, getUserName(), prefs.getSession(), deviceId(), version)) {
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
        initialize {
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
        initialize { api { callApi.deviceActivate(userName) } }
    }

    /** Starts with the stored session (refresh); without one the sign-in is shown. */
    override fun clearSession() {
        if (busy) return
        if (prefs.getSession().isEmpty()) updateState(error(AuthErrorType.ERROR_NO_SESSION, "No session"))
        else initialize { }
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
        api { callApi.deviceInfo() }
        callApi.updatePushToken(context, prefs, true)
    }

    /** Checks the server's crypto state, starts the native library and unlocks both stores. */
    suspend fun getCryptoState(userName: String, database: SyvoVia, storage: SyvoVia, controller: AppController): CryptoStateResult {
        val state = api { callApi.cryptoState() }
        initNative()
        try {
            // the stored name: [userName] is the one from before the sign-in, empty on the first one
            val key = BiocodedNative.deriveStateKey(getUserName(), deviceId(), prefs.getSignedPublicKey())
            database.unlock(passphrase(BiocodedNative.deriveSubKey("database", key)))
            storage.unlock(passphrase(BiocodedNative.deriveSubKey("storage", key)))
        } catch (e: Exception) {
            throw LoginException(AuthErrorType.ERROR_CRYPTO_DATABASE_UNLOCK, e.message)
        }
        controller.isInitialized = true
        NativeBridge.loggedIn = true
        // The server asks for pre-keys (batch_size) while the device's pool is short: a fresh device uploads its batch
        if ((state.batch_size ?: 0) > 0) controller.channelsUseCase.createNewBatch()
        return CryptoStateResult(false, false, false)
    }

    private fun passphrase(key: ByteArray) = key.joinToString("") { "%02x".format(it) }.toCharArray()

    /** With the app lock on, the ephemeral keys are registered for calls while locked. */
    suspend fun prepareForEphemeralAppLock() {
        if (!prefs.settingsPrefs.getBoolean("prefAppLock", false)) return
        api { callApi.ephemeralAppLock(NativeBridge.applicationId, prefs.getSession(), prefs.cryptoPrefs.getInt("sessionTimeout", 0).toLong()) }
    }

    fun startBiocodedService() {
        context.startService(Intent("crypto.app.ACTION_AUTO_INIT", null, context, BiocodedService::class.java))
    }
}
