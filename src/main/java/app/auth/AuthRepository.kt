/*
 * Wraps the device and user endpoints of ServiceProvider's userDeviceApi in suspend calls that
 * either return the decoded response or throw a LoginApiException carrying an AuthErrorType. Most
 * calls follow one pattern: a Success whose body has status "ok" is returned, a Success with any
 * other status becomes a call-specific error type, and every non-Success response goes through
 * toLoginException. Login sends a UserAuthReq assembled from CryptoPreferences and device data.
 * Push registration also lives here: updatePushToken checks configuration and Google Play
 * Services, fetches the Firebase token, and hands new tokens to savePushToken, which syncs them
 * with the server before storing them locally.
 */
package app.auth

import android.content.Context
import android.content.Intent
import app.api.endpoint.ResponseErrors
import app.auth.session.NativeBridge as BaseConfig
import app.auth.session.AuthStateStore.AuthErrorType
import app.core.ServiceProvider
import app.jobs.PushActionJob
import app.push.events.PushHandler
import app.camera.logo.CryptoPreferences
import app.camera.logo.LockScreenOwner
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import crypto.app.legacy.service.PushService
import crypto.app.proto.CryptoAppLockReq
import crypto.app.proto.CryptoAppLockResp
import crypto.app.proto.CryptoStateReq
import crypto.app.proto.CryptoStateResp
import crypto.app.proto.DeviceActivateReq
import crypto.app.proto.DeviceActivateResp
import crypto.app.proto.DeviceInfoReq
import crypto.app.proto.DeviceInfoResp
import crypto.app.proto.DeviceUpdateReq
import crypto.app.proto.GenericErrorResp
import crypto.app.proto.SystemPingResp
import crypto.app.proto.UserAuthReq
import crypto.app.proto.UserAuthResp
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import timber.log.Timber

class AuthRepository {

    /**
     * Bridges a Play Services Task into a coroutine by suspending until one of the two listeners
     * fires; both listeners run on the main-thread executor, so the coroutine resumes from there.
     */
    suspend fun <T> Task<T>.await(): T = suspendCoroutine { cont ->
        addOnSuccessListener(TaskExecutors.MAIN_THREAD, cont::resume)
        addOnFailureListener(TaskExecutors.MAIN_THREAD, cont::resumeWithException)
    }

    /**
     * Carries the mapped AuthErrorType to callers; msg becomes the standard exception message and
     * throwable is available for a cause, though the mappings here set only loginError.
     */
    data class LoginApiException(
        val loginError: AuthErrorType? = null,
        val msg: String? = null,
        val throwable: Throwable? = null
    ) : Exception(msg)

    suspend fun cryptoState(): CryptoStateResp {
        val request = CryptoStateReq()
        when (val result = ServiceProvider.getInstance().userDeviceApi.cryptoState(request)) {
            is NetworkResponse.Success -> {
                val response = result.body
                // A null body and any status other than "ok" both fall to the error branch,
                // because the safe call yields null, which never equals "ok".
                if (response?.status == "ok") {
                    return response
                } else {
                    throw LoginApiException(AuthErrorType.ERROR_CRYPTO_STATE)
                }
            }
            else -> {
                throw result.toLoginException()
            }
        }
    }

    /**
     * Reports availability purely from the HTTP code: only 204 No Content counts as available, and
     * any other code or any thrown exception gives false rather than propagating.
     */
    suspend fun cryptoTargetcastAvailable(): Boolean {
        return try {
            val result = ServiceProvider.getInstance().userDeviceApi.getTcastAvailable()
            result.code() == HttpURLConnection.HTTP_NO_CONTENT
        } catch (e: Exception) {
            false
        }
    }

    suspend fun deviceActivate(deviceId: String): DeviceActivateResp {
        val request = DeviceActivateReq(device_uid = deviceId)
        when (val result = ServiceProvider.getInstance().userDeviceApi.getDeviceActivate(request)) {
            is NetworkResponse.Success -> {
                val response = result.body
                // A non-ok status here is reported as the device not being activated.
                if (response?.status == "ok") {
                    return response
                } else {
                    throw LoginApiException(AuthErrorType.ERROR_NOT_ACTIVATED)
                }
            }
            else -> {
                throw result.toLoginException()
            }
        }
    }

    suspend fun deviceInfo(): DeviceInfoResp {
        val request = DeviceInfoReq()
        when (val result = ServiceProvider.getInstance().userDeviceApi.getDeviceInfo(request)) {
            is NetworkResponse.Success -> {
                val response = result.body
                if (response?.status == "ok") {
                    return response
                } else {
                    // The same ERROR_NOT_ACTIVATED type is used for a non-ok device-info response.
                    throw LoginApiException(AuthErrorType.ERROR_NOT_ACTIVATED)
                }
            }
            else -> {
                throw result.toLoginException()
            }
        }
    }

    suspend fun ephemeralAppLock(
        appId: String,
        pin: String,
        lockTimeout: Long
    ): CryptoAppLockResp {
        // Arguments are passed positionally, so their order must match the CryptoAppLockReq
        // constructor.
        val apiRequest = CryptoAppLockReq(appId, pin, lockTimeout)
        when (val result = ServiceProvider.getInstance().userDeviceApi.cryptoAppLock(apiRequest)) {
            is NetworkResponse.Success -> {
                val response = result.body
                if (response?.status == "ok") {
                    return response
                } else {
                    throw LoginApiException(AuthErrorType.ERROR_NOT_ACTIVATED)
                }
            }
            else -> {
                throw result.toLoginException()
            }
        }
    }

    /**
     * Maps a failed response to an exception that callers throw; it returns rather than throws so
     * that each call site can write throw result.toLoginException().
     */
    fun NetworkResponse<*, GenericErrorResp>.toLoginException(): Exception {
        when (this) {
            is NetworkResponse.ServerError -> {
                // The server's error_details string is checked before the HTTP code, so a 403
                // whose details equal eaccessError maps to ERROR_EACCESS rather than
                // ERROR_FORBIDDEN.
                when (this.body?.error_details) {
                    // Missing signature, missing body and failed signature verification are all
                    // treated as a server-signature problem.
                    ResponseErrors.missingSignatureError,
                    ResponseErrors.missingResponseBodyError,
                    ResponseErrors.signatureVerificationError -> {
                        return LoginApiException(AuthErrorType.ERROR_SERVER_SIGNATURE)
                    }
                    ResponseErrors.eaccessError -> {
                        return LoginApiException(AuthErrorType.ERROR_EACCESS)
                    }
                    ResponseErrors.pinFingerprintMismatchError -> {
                        return LoginApiException(AuthErrorType.ERROR_SSL_PIN_FAIL)
                    }
                    else -> {
                        // Only reached when error_details matches none of the known constants,
                        // including when the body is null.
                        return when (this.code) {
                            HttpURLConnection.HTTP_FORBIDDEN -> {
                                LoginApiException(AuthErrorType.ERROR_FORBIDDEN)
                            }
                            HttpURLConnection.HTTP_PRECON_FAILED -> {
                                // A 412 Precondition Failed is treated the same as a signature
                                // failure.
                                LoginApiException(AuthErrorType.ERROR_SERVER_SIGNATURE)
                            }
                            else -> {
                                // For any other code, the invalid_session flag decides: true means
                                // the session must be re-established, while false or an absent
                                // body gives a generic server error.
                                if (this.body?.invalid_session == true) {
                                    // The user needs to be authenticated
                                    LoginApiException(AuthErrorType.ERROR_NO_SESSION)
                                } else {
                                    // There was an error from the server
                                    LoginApiException(AuthErrorType.ERROR_SERVER)
                                }
                            }
                        }
                    }
                }
            }
            is NetworkResponse.NetworkError -> {
                // There has been a problem with network conectivity
                return when (this.error) {
                    is SSLHandshakeException,
                    is SSLPeerUnverifiedException -> {
                        // TLS handshake and peer-verification failures are reported as a pinning
                        // failure, separately from ordinary connectivity errors.
                        LoginApiException(AuthErrorType.ERROR_SSL_PIN_FAIL)
                    }
                    else -> {
                        LoginApiException(AuthErrorType.ERROR_NO_NETWORK)
                    }
                }
            }
            is NetworkResponse.UnknownError -> {
                // Other api error
                return LoginApiException(AuthErrorType.ERROR_REQUEST)
            }
            is NetworkResponse.Success -> {
                // Success is not an error, so an IllegalStateException is returned for a caller
                // that passes one in by mistake.
                return IllegalStateException("Shouldn't handle Success in Error")
            }
        }
        // Every branch above returns, so this throw runs only if the response matches none of the
        // listed subtypes.
        throw NoWhenBranchMatchedException()
    }

    suspend fun infoSystem(): SystemPingResp {
        when (val result = ServiceProvider.getInstance().userDeviceApi.systemPing()) {
            is NetworkResponse.Success -> {
                val response = result.body
                if (response?.status == "ok") {
                    return response
                } else {
                    // There was an error from the server
                    throw LoginApiException(AuthErrorType.ERROR_LOGIN_DOMAIN)
                }
            }
            else -> {
                throw result.toLoginException()
            }
        }
    }

    suspend fun login(
        context: Context,
        cryptoPreferences: CryptoPreferences,
        deviceId: String,
        pin: String,
        pinKey: String,
        requestTokenAuth: Boolean
    ): UserAuthResp {
        // The imei field is filled from the stored device id, while device_uid comes from the
        // deviceId argument.
        val imei = cryptoPreferences.deviceId
        val pk = cryptoPreferences.cryptoPrefs.getString("pk", null) ?: ""
        val pushToken = cryptoPreferences.getPushToken()
        val appOwnerName = LockScreenOwner.getOwnerName(context)

        // The pin sent to the server is pinKey followed directly by the raw pin, e.g. pinKey "ab"
        // and pin "1234" give "ab1234".
        val authRequest = UserAuthReq(
            device_uid = deviceId,
            pin = pinKey + pin,
            imei = imei,
            pk = pk,
            gcmid = pushToken,
            platform = "android",
            app_owner_name = appOwnerName,
            app_id = BaseConfig.applicationId
        )

        when (val result = ServiceProvider.getInstance().userDeviceApi.let {
            // requestTokenAuth chooses the endpoint: getUserAuth when true, authpk otherwise; both
            // receive the same request.
            if (requestTokenAuth) {
                it.getUserAuth(authRequest)
            } else {
                it.authpk(authRequest)
            }
        }) {
            is NetworkResponse.Success -> {
                // Unlike the other calls, a successful login response is returned without checking
                // its status field.
                return result.body
            }
            else -> {
                throw result.toLoginException()
            }
        }
    }

    suspend fun savePushToken(
        context: Context,
        pushToken: String,
        cryptoPreferences: CryptoPreferences
    ) {
        // With an active session, the server must accept the new token first, and it is persisted
        // locally only after a Success; without a session it is stored straight away, to be picked
        // up later.
        if (cryptoPreferences.getSession().isNotEmpty()) {
            val request = DeviceUpdateReq(
                device_name = LockScreenOwner.getOwnerName(context),
                device_push_token = pushToken
            )
            val result = ServiceProvider.getInstance().userDeviceApi.getDeviceUpdate(request)
            if (result is NetworkResponse.Success) {
                // The preference write runs on the IO dispatcher to keep disk access off the
                // caller's thread.
                withContext(Dispatchers.IO) {
                    cryptoPreferences.setPushToken(pushToken)
                }
            } else {
                // On failure the old token stays stored, so a later updatePushToken call will see
                // a mismatch and try again.
                Timber.w("Device update error. Not saving push token")
            }
        } else {
            withContext(Dispatchers.IO) {
                cryptoPreferences.setPushToken(pushToken)
            }
        }
    }

    /**
     * Update push token if there is a new one, or push token does not exist. Also check if has
     * valid google play services installed.
     */
    suspend fun updatePushToken(context: Context, cryptoPreferences: CryptoPreferences, useSplash: Boolean): Boolean {
        // Push is not configured for this build
        if (BaseConfig.baseBuildConfig.pushSenderId.isEmpty()) {
            // Returns false without touching preferences when no sender id is configured.
            return false
        }

        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Checks against the Play Services version this app was built with; any result other than
        // SUCCESS disables push below.
        val checkGooglePlayServices = googleApiAvailability.isGooglePlayServicesAvailable(
            context,
            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )

        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            Timber.w(
                "Google Play Services error: %d",
                checkGooglePlayServices
            )
        } else {
            Timber.d("Google Play Services OK")
        }

        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            // The system notification is skipped while the splash flow is active.
            if (!useSplash) {
                // Inform the user about the Google Play Services problem
                googleApiAvailability.showErrorNotification(context, checkGooglePlayServices)
            }
            // Su dispositivo no es compatible con un servicio Google Play necesario.
            cryptoPreferences.cryptoPrefs.edit().putBoolean("noPlayPushService", true).apply()
            return false
        } else {
            // Clears the flag on success so a device that later gets working Play Services is no
            // longer treated as push-less.
            val editor = cryptoPreferences.cryptoPrefs.edit()
            editor.putBoolean("noPlayPushService", false)
            editor.apply()
        }

        val pushToken = cryptoPreferences.getPushToken()
        // With no stored token, a fresh one is fetched synchronously; with a stored one, the
        // current Firebase token is compared against it.
        if (pushToken.isEmpty()) {
            val instanceId = FirebaseInstanceId.getInstance()
            val tokenTask = instanceId.instanceId
            val gcmTokenString: String? = try {
                // Tasks.await blocks the current thread for up to five seconds; a timeout or task
                // failure is logged and treated as having no token, which makes the method return
                // false.
                val token = Tasks.await(tokenTask, 5, TimeUnit.SECONDS)
                token.token
            } catch(e: Exception) {
                Timber.w(e, "Error getting push token")
                null
            }
            if (gcmTokenString.isNullOrEmpty()) {
                return false
            }
            savePushToken(context, gcmTokenString, cryptoPreferences)
        } else {
            // We have a push token
            try {
                val gcmToken = FirebaseInstanceId.getInstance().instanceId.await().token
                // An empty fetched token or one equal to the stored token needs no update, so the
                // method returns true and the service action below is skipped.
                if (gcmToken.isEmpty() || pushToken == gcmToken) {
                    return true
                }
                Timber.d("Push token different")
                savePushToken(context, gcmToken, cryptoPreferences)
            } catch (e: Exception) {
                // A failure to fetch the current token is not treated as a push failure: the
                // stored token is kept and true is returned.
                Timber.w(e, "Exception while getting push token")
                return true
            }
            try {
                try {
                    // After a changed token has been saved, asks PushService to leave the
                    // foreground by sending it the stop action.
                    context.startService(
                        Intent(
                            "crypto.app.ACTION_PUSH_SERVICE_STOP_FOREGROUND",
                            null,
                            context,
                            PushService::class.java
                        )
                    )
                } catch (e: Exception) {
                    // The service could not be started, schedule the action instead
                    PushActionJob.scheduleAction(
                        "crypto.app.ACTION_PUSH_SERVICE_STOP_FOREGROUND",
                        PushHandler.ServiceTarget.PUSH, null
                    )
                }
            } catch (e: Exception) {
                Timber.w(e, "Exception while getting push token")
            }
        }
        // Reached after a new token was handed to savePushToken, whether or not the server
        // accepted it.
        return true
    }
}
