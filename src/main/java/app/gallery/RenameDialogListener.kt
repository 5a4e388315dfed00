/*
 * Forwards the text typed into a MaterialDialog input to the gallery view model as a rename of the
 * given file message, run in a coroutine tied to the fragment's lifecycle.
 */
package app.gallery

import androidx.lifecycle.lifecycleScope
import crypto.app.gallery.ThreadGalleryFragment
import crypto.app.legacy.data.message.FileMessage
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch

class RenameDialogListener(
    private val fragment: ThreadGalleryFragment,
    private val message: FileMessage
) : MaterialDialog.InputCallback {

    override fun onInput(dialog: MaterialDialog, input: CharSequence) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.triggerRename(message, input.toString())
        }
    }
}
