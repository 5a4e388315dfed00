/*
 * Copies the text of a link message from the thread screen, either to the system clipboard or to
 * the clipboard held by AppController.instance, depending on a user setting. It then shows a toast
 * and ends action mode.
 */
package app.chat.thread

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.core.AppController
import app.core.ServiceProvider
import app.chat.message2.LinkMessage
import com.biokoda.biocoded.R
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.thread.ThreadFragment

/**
 * Implements (Message) -> Unit, so an instance can be passed wherever a message callback is
 * expected.
 */
class CopyMessageAction(
    private val fragment: ThreadFragment
) : (Message) -> Unit {
    override fun invoke(message: Message) {
        fragment.run {
            // Messages that are not a LinkMessage are ignored entirely: nothing is copied, no
            // toast is shown and action mode stays on.
            if (message is LinkMessage) {
                val useSystemClipboard = ServiceProvider.settings().useSystemClipboard()
                // The system clip gets an empty label and carries the message text as plain text.
                if (useSystemClipboard) {
                    (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(
                            ClipData.newPlainText(
                                "",
                                message.text
                            )
                        )
                } else if (!useSystemClipboard) {
                    // The app clipboard stores a String, so the text is converted with toString().
                    AppController.instance.clipboard.text = message.text.toString()
                }
                Toast.makeText(
                    requireContext(), resources.getString(R.string.crypto_message_copied),
                    Toast.LENGTH_SHORT
                ).show()
                // Called only after a successful copy, so the selection closes once the toast is
                // shown.
                resetActionMode()
            }
        }

    }
}
