package app.login.pin

import app.core.PinLockHelper
import app.link.ViewCallbacks
import crypto.app.legacy.BiocodedNative

class EnterPinSendDataCoroutine(private val dialog: PinEntryFragment, private val pass: String) {

    suspend fun invokeSuspend() {
        // The entered PIN is hashed before the check, so the raw text is never compared.
        val response: Boolean = PinLockHelper.checkPin(BiocodedNative.hashPassword(pass))
        if (response) {
            // Without an attached activity the field is not cleared and no loading state is set,
            // but b1 still runs. A dialog a screen (the call screen) showed reports to that screen.
            dialog.activity?.let {
                dialog.passwordField.clearText()
                ((dialog.parentFragment ?: it) as? ViewCallbacks)?.setLoadingState(dialog.actionType)
            }
            dialog.dismiss()
        }
        else {
            // Cleared on a wrong PIN so the next attempt starts empty.
            dialog.passwordField.clearText()
            dialog.errorView.text = dialog.getString(com.biokoda.biocoded.R.string.crypto_error_pin_incorrect)
        }
    }
}
