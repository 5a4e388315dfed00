/*
 * Submits a password change with the old, new and repeated passwords and reacts to the reply on
 * the fragment. The class is itself a suspend (CoroutineScope) -> Unit, so an instance can be
 * handed straight to a coroutine launcher, where invoke just calls run. A reply ends either in a
 * success snackbar and navigating up, or in one of three message codes passed to showMessageRes.
 */
package app.settings.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.fragment.NavHostFragment
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.proto.UserPasswordChangeReq
import crypto.app.settings.account.ChangePasswordFragment
import com.haroldadmin.cnradapter.NetworkResponse

class PasswordChangeTask(
    private val fragment: ChangePasswordFragment,
    private val oldPassword: String,
    private val newPassword: String,
    private val repeatPassword: String
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(fragment: ChangePasswordFragment, oldPassword: String, newPassword: String, repeatPassword: String, completion: Continuation<*>?) : this(fragment, oldPassword, newPassword, repeatPassword)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val req = UserPasswordChangeReq(oldPassword, newPassword, repeatPassword)

        val response = ServiceProvider.getAppModule().userDeviceApi2().changePassword(req)
        // Description of the response, built but not used
        "Reponse is $response"

        // Re-enabled before the outcome is checked, so the button is usable again after every
        // reply, failed or not.
        fragment.setSubmitEnabled(true)

        if (response is NetworkResponse.Success) {
            // A missing body or any status other than "ok" takes the same path, with code 123.
            if (response.body?.status == "ok") {
                fragment.showSnackbar(fragment.getString(R.string.crypto_password_change_success))
                NavHostFragment.findNavController(fragment).navigateUp()
            } else {
                ChangePasswordFragment.showMessageRes(fragment, 123)
            }
        } else if (response is NetworkResponse.NetworkError) {
            ChangePasswordFragment.showMessageRes(fragment, 6)
        } else {
            ChangePasswordFragment.showMessageRes(fragment, 1)
        }
    }
}
