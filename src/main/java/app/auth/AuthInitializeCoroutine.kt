/*
 * Runs the login-time initialization for an auth session and reports its progress as AuthState
 * updates through AuthUseCase. It starts in Disconnected, may abort on configurator threats, and
 * runs a one-time Sera migration gated by a crypto preference. It then invokes the supplied
 * callback and builds a CryptoStateResult on the IO dispatcher. A result that is not locked leads
 * on to profile and contact loading, a Ready state, restored PIN backoff values and the Biocoded
 * service. Failures other than cancellation become an AuthState.Error carrying the four
 * constructor strings, and busy is cleared in finally.
 */
package app.auth

import app.auth.session.AuthStateStore.AuthErrorType
import app.auth.session.AuthStateStore.AuthState
import app.auth.session.BackoffController
import app.auth.session.NativeBridge
import app.camera.logo.ProfileStore
import app.contact.ContactPhotoCache
import app.core.AppController
import app.core.ChannelsResetMigration
import timber.log.Timber as Logger
import app.core.ServiceProvider
import app.core.SpimMigration
import app.legacy.log.LogHandler
import app.legacy.system.ThreatDetector
import app.settings2.GetLastPinCheck
import app.settings2.GetPinErrorsNumber
import app.settings2.GetPinTimeout
import crypto.app.legacy.BiocodedNative
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * userName is also passed to getCryptoState; sessionKey, deviceId and appVersion are used only to
 * fill Error states.
 */
class AuthInitializeCoroutine(
    private val authUseCase: AuthUseCase,
    private val callback: suspend () -> Unit,
    private val userName: String,
    private val sessionKey: String,
    private val deviceId: String,
    private val appVersion: String,
) {
    /**
     * Declared as a CoroutineScope extension so the launch near the end starts a child in the
     * caller's scope instead of being awaited here.
     */
    suspend fun CoroutineScope.invokeSuspend() {
        try {
            // Published first so observers see Disconnected while the checks and migration below
            // run.
            authUseCase.updateState(AuthState.Disconnected.INSTANCE)
            if (NativeBridge.baseBuildConfig.checkConfigurator) {
                val threats = ThreatDetector.getConfiguratorThreats(authUseCase.context)
                if (threats.isNotEmpty()) {
                    Logger.d("Configurator problem: %s", threats.toString())
                    // Logging is removed and a logout with relaunch is requested before the
                    // exception, so the Error state is published after the relaunch has been
                    // requested.
                    LogHandler.uninstall()
                    AppController.getInstance().logoutAndRelaunch(true)
                    throw LoginException(AuthErrorType.ERROR_CONFIGURATOR, "Configurator problem")
                }
            }
            // The migration runs at most once per stored flag: seraMigrated is set after a
            // successful migration, or immediately when isHask is false, so later logins skip this
            // block.
            if (NativeBridge.baseBuildConfig.needsSeraMigration && !authUseCase.prefs.cryptoPrefs.getBoolean("seraMigrated",
                    false)
            ) {
                if (authUseCase.prefs.isHask()) {
                    authUseCase.initNative()
                    val controller = AppController.getInstance()
                    val ctx = AppController.appContext
                    // Remembers whether logging was installed, because the migration runs with
                    // logging uninstalled and it must be restored afterwards.
                    val wasAlive = LogHandler.isInstalled
                    LogHandler.uninstall()
                    val completed = if ( NativeBridge.baseBuildConfig.spimMigration ) {
                        withContext(Dispatchers.IO) { SpimMigration(controller, ctx)() }
                    } else {
                        withContext(Dispatchers.IO) { ChannelsResetMigration(controller, ctx)() }
                    }
                    // Logging is restored before completion is checked, so a failed migration does
                    // not leave it off.
                    if (wasAlive) {
                        LogHandler.install()
                    }
                    // A false result leaves seraMigrated unset, so the migration is tried again on
                    // the next login; the failure is reported as ERROR_NO_NETWORK.
                    if (!completed) {
                        throw LoginException(AuthErrorType.ERROR_NO_NETWORK,
                            "Sera migrate failed")
                    }
                    BiocodedNative.shutdown()
                    val editor = authUseCase.prefs.cryptoPrefs.edit()
                    editor.putBoolean("seraMigrated", true)
                    editor.apply()
                    // After a channels reset the flag is stored but this login is aborted with
                    // ERROR_NO_SESSION, forcing a new login; the Spim path continues in the same
                    // run.
                    if( !NativeBridge.baseBuildConfig.spimMigration ){
                        throw LoginException(AuthErrorType.ERROR_NO_SESSION,
                            "Relogin because of Sera migration"
                        )
                    }
                } else {
                    val editor = authUseCase.prefs.cryptoPrefs.edit()
                    editor.putBoolean("seraMigrated", true)
                    editor.apply()
                }
            }
            // Callback failures are logged and rethrown so the outer catch turns them into Error
            // states; the telemetry and log cleanup steps run for both the app-lock and normal
            // paths.
            val cryptoState = withContext(Dispatchers.IO) {
                try {
                    callback()
                } catch (e: LoginException) {
                    Logger.e(e, "ShowLogin error")
                    throw e
                } catch (e: CallException) {
                    Logger.e(e, "ShowLogin error")
                    throw e
                }
                authUseCase.getDeviceInfoAndUpdatePushToken()
                // Logging is switched off when telemetry is disabled by build config or by the
                // user setting, which defaults to enabled.
                if (NativeBridge.baseBuildConfig.telemetryDisabled || !authUseCase.prefs.settingsPrefs
                        .getBoolean("telemetryEnabled", true)
                ) {
                    LogHandler.uninstall()
                }
                val telemetryAge = ServiceProvider.getPrefsHelper().getTelemetryAge()
                LogHandler.deleteOutdatedLogs(telemetryAge)
                // With app lock on, native crypto starts in ephemeral mode from the stored keys,
                // the state becomes Loading, and a fixed result is returned without calling
                // getCryptoState.
                val result = if (authUseCase.prefs.settingsPrefs.getBoolean("prefAppLock", false)) {
                    BiocodedNative.ephemeralInit(
                        authUseCase.prefs.getSignedPublicKey(),
                        authUseCase.prefs.getEncryptedSecretKey(),
                        authUseCase.prefs.getEncryptedPublicKey(),
                        authUseCase.prefs.getServerVersion()
                    )
                    authUseCase.updateState(AuthState.Loading.INSTANCE);
                    AuthUseCase.CryptoStateResult(true, false, false)
                } else {
                    val controller = AppController.getInstance()
                    val cs =  authUseCase.getCryptoState(
                        userName,
                        controller.getDatabase(),
                        controller.getStorage(),
                        controller
                    )
                    // A null dispatcher skips mounting silently; any throwable from mounting is
                    // logged and replaced by ERROR_CRYPTO_STORAGE_MOUNT with a null message, which
                    // the outer catch reports as "No message provided".
                    if ( NativeBridge.baseBuildConfig.mountStorage ){
                        try {
                            ServiceProvider.getStorageUseCase().getDispatcher()
                                ?.mountStorageContainer(authUseCase.context,  controller.getStorage())
                        } catch (t: Throwable) {
                            Logger.e(t, "Error mounting storage")
                            throw LoginException(AuthErrorType.ERROR_CRYPTO_STORAGE_MOUNT, null)
                        }
                    }
                    cs
                }
                if (authUseCase.prefs.cryptoPrefs.getBoolean("targetcastAvailable", true)) {
                    return@withContext result
                }
                // Only asked again while the stored flag says it is unavailable
                val targetcastAvailable = authUseCase.callApi.cryptoTargetcastAvailable()
                // An exception from the API call propagates out of withContext and ends
                // initialization with an Error state.
                authUseCase.prefs.cryptoPrefs.edit().putBoolean("targetcastAvailable", targetcastAvailable).apply()
                result
            }
            // A locked result ends the sequence here, leaving the state as last set, for example
            // Loading on the app-lock path; finally still clears busy.
            if (cryptoState.locked) {
                return
            }
            withContext(Dispatchers.IO) { (ProfileStore()).fetchProfile(authUseCase.context, null) }
            ContactPhotoCache.fillCache()
            authUseCase.updateState(AuthState.Ready(cryptoState.poolOversize, cryptoState.showMissingPassword))
            ServiceProvider.getSettingsRepository()

            // The three PIN values are read on IO and copied into BackoffController before
            // updateState is called.
            val pinTimeout = withContext(Dispatchers.IO, GetPinTimeout(null) as suspend CoroutineScope.() -> Int)
            val lastPinCheck = withContext(Dispatchers.IO, GetLastPinCheck(null) as suspend CoroutineScope.() -> Int)
            val pinErrors = withContext(Dispatchers.IO, GetPinErrorsNumber(null) as suspend CoroutineScope.() -> Int)
            BackoffController.lockDuration = pinTimeout
            BackoffController.lastAttemptEpoch = lastPinCheck
            BackoffController.failedAttempts = BackoffController.INSTANCE.getDelaySeconds(pinErrors)
            BackoffController.INSTANCE.updateState()
            // Not awaited: this returns immediately, so a failure inside it is not caught by this
            // try.
            launch {
                authUseCase.prepareForEphemeralAppLock()
            }
            authUseCase.startBiocodedService()
        } catch ( e: Exception) {
            authUseCase.busy = false
            // CancellationException is also caught by Exception and is rethrown rather than
            // reported, so a cancelled login publishes no Error state.
            when (e) {
                is CallException -> {
                    val failedType = e.errorType
                    // two specific error types also invalidate the stored push session
                    if (failedType != null && (failedType.ordinal == 26 || failedType.ordinal == 27)) {
                        authUseCase.prefs.clearPushSession()
                    }
                    // A CallException without a type falls back to ERROR_REQUEST; its message is
                    // never used, so the Error always reads "No message provided".
                    val errorType = e.errorType ?: AuthErrorType.ERROR_REQUEST
                    authUseCase.updateState(AuthState.Error(
                        "No message provided",
                        errorType,
                        userName,
                        sessionKey,
                        deviceId,
                        appVersion
                    ))
                }
                is LoginException -> {
                    val errorMessage = e.message ?: "No message provided"
                    authUseCase.updateState(AuthState.Error(
                        errorMessage,
                        e.errorType,
                        userName,
                        sessionKey,
                        deviceId,
                        appVersion
                    ))
                }
                is CancellationException -> throw e
                else -> {
                    // Any other exception is logged and reported as ERROR_REQUEST with its own
                    // message when it has one.
                    Logger.e(e, "Initialization error")
                    authUseCase.updateState(AuthState.Error(
                        e.message ?: "No message provided",
                        AuthErrorType.ERROR_REQUEST,
                        userName,
                        sessionKey,
                        deviceId,
                        appVersion
                    ))
                }
            }
        } finally {
            // Also runs on the early locked return, on normal completion and when cancellation is
            // rethrown.
            authUseCase.busy = false
        }
    }
}
