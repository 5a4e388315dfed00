/*
 * Fills the dialog's contact row for a conference user by looking up the stored contact by crypto
 * user id, then loading its image and name and showing or hiding the crypto id per the build
 * config.
 */
package app.conference.dialog

import app.auth.session.NativeBridge
import app.conference.data.ConferenceUser
import app.core.FileUtils
import app.core.ServiceProvider

class ShowUserCoroutine(private val dialog: ConferenceCallInfoDialog,private val userInfo: ConferenceUser) {
    suspend operator fun invoke() {
        val contact = ServiceProvider.getContactRepository().getContact(userInfo.cryptoUserId)
        // When no contact is found, the row is left untouched.
        contact?.let {
            FileUtils.loadCryptoContact(dialog.contactListItemImage, it)
            dialog.contactListItemName.setText(it.displayName)

            if (NativeBridge.baseBuildConfig.hideCryptoId) {
                FileUtils.hideView(dialog.contactSubName)
            } else {
                dialog.contactSubName?.setText(it.cryptoId)
                FileUtils.showView(dialog.contactSubName)
            }
        }
    }}
