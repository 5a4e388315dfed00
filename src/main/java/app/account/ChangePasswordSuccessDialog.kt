package app.account

import android.app.Dialog
import androidx.core.os.bundleOf
import com.biokoda.biocoded.R

/**
 * Tells the user that the password was changed; its one button (OK) closes it.
 */
class ChangePasswordSuccessDialog : BaseSimpleDialog() {
    override fun setupDialog(dialog: Dialog, style: Int) {
        if (arguments == null) {
            arguments = bundleOf(
                "title" to getString(R.string.crypto_password_change_success),
                "btnRightText" to getString(R.string.crypto_dialog_button_ok)
            )
        }
        super.setupDialog(dialog, style)
    }
}
