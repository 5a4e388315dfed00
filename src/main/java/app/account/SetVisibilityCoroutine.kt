/*
 * Sends a visibility change to the client API. Only on a Success response does it save the given
 * visibility int in shared preferences under "accountVisibility".
 */
package app.account

import app.core.ServiceProvider
import crypto.app.proto.UserSetVisibilityReq
import crypto.app.proto.UserVisibilityType
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun setVisibility(newState: Boolean, visibility: Int) {
    // true asks for private visibility and false for public. The stored int is a separate argument
    // and is not checked against this flag.
    val req = UserSetVisibilityReq(when(newState){
        true -> UserVisibilityType.uvt_private
        false -> UserVisibilityType.uvt_public
    })
    val res = ServiceProvider.getAppModule().getClientApi().setVisibility(req)
    "Response is $res"
    if (res is NetworkResponse.Success) {
        ServiceProvider.getPrefsHelper().sharedPreferences.edit().putInt("accountVisibility", visibility).apply()
    }
}

/**
 * The coroutine the visibility picker launches: sends [newState] and stores [visibility] on
 * success; the completion argument is the launcher's and unused.
 */
class SetVisibilityCoroutine(
    private val newState: Boolean,
    private val visibility: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call runs setVisibility with the stored values and ignores the scope argument.
     */
    override suspend fun invoke(scope: CoroutineScope) = setVisibility(newState, visibility)
}
