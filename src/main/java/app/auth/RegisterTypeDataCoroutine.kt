/*
 * Fetches captcha initialisation parameters and drives the register activity from the response,
 * and wraps that as a suspend block for launching. Every response branch first calls
 * finishLoading. Only a readable success body with a non-empty session and no max_open_per_ip
 * error advances the step; every other outcome shows an error.
 */
package app.auth

import app.core.ServiceProvider
import crypto.app.auth.RegisterActivity
import com.haroldadmin.cnradapter.NetworkResponse
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun registerTypeDataCoroutine(activity: RegisterActivity) {
    when (val r = ServiceProvider.getAppModule().userDeviceApi.getCaptchaInitParams()) {
        is NetworkResponse.Success -> {
            activity.finishLoading()
            try {
                val body = JSONObject(r.body)
                activity.session = body.optString("session")
                activity.challenge = body.optString("challenge")
                val errorMsg = body.optString("error")
                // Both checks must pass, so an error text containing max_open_per_ip, or a missing
                // or empty session, leads to the generic error even on a success response.
                if (!errorMsg.contains("max_open_per_ip") && !activity.session.isNullOrEmpty()) {
                    activity.step++
                    activity.showCurrentStep()
                } else {
                    activity.showGenericError()
                }
                // Returning here means the generic error below is reached only when the body fails
                // to parse.
                return
            } catch (e: Exception) {
                // a body that cannot be read falls through to the generic error
            }
            activity.showGenericError()
        }
        is NetworkResponse.ServerError -> {
            activity.finishLoading()
            activity.showGenericError()
        }
        is NetworkResponse.NetworkError -> {
            activity.finishLoading()
            activity.showErrorCode(6)
        }
        is NetworkResponse.UnknownError -> {
            activity.finishLoading()
            activity.showGenericError()
        }
    }
}

/**
 * [registerTypeDataCoroutine] as the block the type-data step launches (the second argument is
 * the unused completion slot of that call form).
 */
class RegisterTypeDataCoroutine(
    private val activity: RegisterActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = registerTypeDataCoroutine(activity)
}
