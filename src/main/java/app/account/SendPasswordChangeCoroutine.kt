package app.account

import app.core.ServiceProvider
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.proto.UserPasswordChangeReq
import crypto.app.proto.UserPasswordChangeResp
import d1.l.a.d

suspend fun sendPasswordChange(dialog: SetPasswordDialog, password: String, confirmPassword: String) {
    val req = UserPasswordChangeReq(null, password, confirmPassword)
    val userAPi = ServiceProvider.getAppModule().getUserDeviceApi()
    val response = userAPi.changePassword(req)

    "Response is $response"
    // Re-enabled before branching, so the user can retry after any outcome.
    dialog.enableConfirm()
    when (response) {
        is d.c -> {

            // A null body or any status other than "ok" goes to the error path.
            if ((response.a as UserPasswordChangeResp?)?.status == "ok") {
                dialog.dismiss()
                (dialog.activity as? CryptoActivity)?.let {
                    // The success dialog is shown only if the host activity is a CryptoActivity.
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
        is d.a -> {
            dialog.enableConfirm()
            dialog.showError(6)
        }
        is d.b -> {
            dialog.showError(response.b)
        }
        is d.d -> {
            dialog.showError(1)
        }
    }

}
