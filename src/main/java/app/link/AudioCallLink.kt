/*
 * Starts an audio call with the contact named by the link, or shows a user-not-found snackbar when
 * the contact lookup returns null.
 */
package app.link

import app.core.ServiceProvider
import com.biokoda.biocoded.R
import crypto.app.legacy.activity.CryptoActivity

class AudioCallLink(private val activity: CryptoActivity, private val userName: String) {
    suspend operator fun invoke() {
        val user = ServiceProvider.getContactRepository().getContact(userName)
        if (user == null) {
            activity.showSnackbar(activity.resources.getString(R.string.crypto_dialog_title_user_not_found))
        }
        else {
            // VideoCallLink makes this same call with true instead of false.
            ServiceProvider.getContactsUseCase().startCall(activity, user, false)
        }
    }
}
