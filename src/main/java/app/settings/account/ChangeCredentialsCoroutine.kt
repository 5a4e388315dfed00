/*
 * Sends the edited first and last name to the user-device API and reacts to the result through the
 * dialog that launched it. On an "ok" status it clears the cached profile file, asks the account
 * settings fragment to reload, sets the app controller's initialized flag and closes the dialog.
 * Any other outcome leaves the dialog open and shows an error toast through it.
 */
package app.settings.account

import app.core.AppController
import app.core.ServiceProvider
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import com.biokoda.biocoded.R
import crypto.app.proto.UserChangeDataReq
import crypto.app.settings.account.AccountSettingsFragment

internal class ChangeCredentialsCoroutine(private val dialog: EditUserCredentialsDialogFragment, private val name: String, private val surname: String) {

    suspend fun run() {
        val response = ServiceProvider.getAppModule().userDeviceApi2().changeUserData(UserChangeDataReq(name, surname))
        // response description, not used further
        "Response is $response"
        // A Success whose status is not "ok" and any failure other than a network error both show the generic
        // change-data error; only NetworkError shows the no-internet message.
        when (response) {
            is ApiResult.Success -> {
                if (response.body?.status == "ok") {
                    // The profile is refreshed only when the target fragment is an
                    // AccountSettingsFragment. The dialog is dismissed on any "ok" response,
                    // whatever the target is.
                    val parent = dialog.targetFragment
                    if (parent is AccountSettingsFragment) {
                        // Deleting "profile.proto" comes before refreshProfile, so the refresh
                        // runs with that cached file already gone.
                        parent.activity!!.deleteFile("profile.proto")
                        parent.refreshProfile()
                        AppController.getInstance().initialized = true
                    }
                    dialog.dismiss()
                } else if (response.body?.status != "ok") {
                    EditUserCredentialsDialogFragment.showErrorToast(dialog, R.string.crypto_error_change_user_data)
                }
            }
            is ApiResult.NetworkError -> EditUserCredentialsDialogFragment.showErrorToast(dialog, R.string.crypto_error_no_internet)
            else -> {
                EditUserCredentialsDialogFragment.showErrorToast(dialog, R.string.crypto_error_change_user_data)
            }
        }
    }
}
