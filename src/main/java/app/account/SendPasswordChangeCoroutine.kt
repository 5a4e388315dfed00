/*
 * Sends a password change request built from both entered passwords and reports the result on the
 * dialog that started it. Confirm is re-enabled once any response arrives. A success body with
 * status "ok" closes the dialog and shows a success dialog on the host activity. Every other
 * outcome goes to showError with a code.
 */
package app.account

import app.core.ServiceProvider
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.proto.UserPasswordChangeReq
import crypto.app.proto.UserPasswordChangeResp
import com.haroldadmin.cnradapter.NetworkResponse

suspend fun sendPasswordChange(dialog: SetPasswordDialog, password: String, confirmPassword: String) {
    val req = UserPasswordChangeReq(null, password, confirmPassword)
    val userAPi = ServiceProvider.getAppModule().getSettingsApi()
    val response = userAPi.changePassword(req)

    "Response is $response"
    dialog.enableConfirm()
    when (response) {
        is NetworkResponse.Success -> {

            // A Success with a null body or any other status falls through to the error branch.
            if ((response.body as UserPasswordChangeResp?)?.status == "ok") {
                dialog.dismiss()
                (dialog.activity as? CryptoActivity)?.let {
                    it.passwordPromptShown = true
                    val fragment = ChangePasswordSuccessDialog()
                    fragment.show(it.supportFragmentManager, ChangePasswordSuccessDialog::class.java.simpleName)
                }
            } else {
                dialog.showError(
                    123
                )
            }
        }
        is NetworkResponse.NetworkError -> {
            dialog.enableConfirm()
            dialog.showError(6)
        }
        is NetworkResponse.ServerError -> {
            dialog.showError(response.code)
        }
        is NetworkResponse.UnknownError -> {
            dialog.showError(1)
        }
    }

}
