package app.attachment.confirm

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.auth.session.NativeBridge
import app.chat.message2.TimedMessage
import app.contact.CryptoContact
import app.core.FileUtils
import com.biokoda.biocoded.R
import crypto.app.legacy.thread.reply.ThreadInputReplyView

/**
 * A dialog to show the file message confirmation.
 */
class FileConfirmationDialog : ViewModelDialogFragment() {

    @JvmField
    var replyView: ThreadInputReplyView? = null
    var pendingMessage: TimedMessage? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Get the draft message from the arguments.
        val draft = arguments?.getParcelable<TimedMessage>("sendMessageObject")
            ?: return
        // Without a draft, setup returned above with nothing bound, and onRightClick then only
        // dismisses.
        pendingMessage = draft

        // Get the file info from the arguments.
        val fileName = arguments?.getString("fileName")
        // A missing size shows as 0.
        val fileSize = arguments?.getLong("fileSize") ?: 0L

        // Inflate the layout for the item holder.
        val fileHolderView =
            View.inflate(context, R.layout.crypto_dialog_confirmation_file, contentHolder)

        // Set values.
        val fileIcon = fileHolderView.findViewById<ImageView>(R.id.icon)
        // fileName is null when the argument is absent.
        fileIcon.setImageDrawable(requireContext().getDrawable(FileUtils.getFileIconRes(fileName)))
        val fileNameView = fileHolderView.findViewById<TextView>(R.id.name)
        fileNameView.text = fileName
        val fileSizeView = fileHolderView.findViewById<TextView>(R.id.size)
        fileSizeView.text = FileUtils.formatFileSize(fileSize)

        // Reply view.
        replyView = fileHolderView.findViewById(R.id.replyView)
        // Closing the reply preview runs ClearImageAction for this dialog.
        replyView?.setOnCloseClick(ClearImageAction(this))

        // Reply-to message attached via the viewModel.
        val replied = viewModel.selectedMessage.value
        if (replied != null) {
            // Determine if the sender of the replied-to message is the current user.
            val userData = NativeBridge.baseUserData
            val amSender = userData.osVersion.equals(replied.mAuthorId, true)

            // Find the sender contact in the participant list.
            var senderContact: CryptoContact? = null
            val contacts = viewModel.participants
            for (contact in contacts) {
                // Exact, case-sensitive id match where the first hit wins. senderContact stays
                // null when no participant matches.
                if (contact.cryptoId == replied.mAuthorId) {
                    senderContact = contact
                    break
                }
            }

            // Bind the reply data to the reply text view with the extracted information from the in-reply-to message.
            replyView?.bind(requireContext(), replied, amSender, senderContact)
            FileUtils.showView(replyView)
        } else FileUtils.hideView(replyView)
    }

    /**
     * The reply id is read before selectedMessage is cleared; clearing first would save the draft
     * without it.
     */
    override fun onRightClick(view: View) {
        pendingMessage?.let { draft ->
            // Update the draft.
            viewModel.updateDraft(draft, viewModel.selectedMessage.value?.mMessageId)

            // Clear the selected message.
            viewModel.selectedMessage.value = null
        }

        // Dismisses even when no draft was loaded.
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases after the framework's own teardown.
        releaseResources()
    }

    override fun releaseResources() {
    }

}
