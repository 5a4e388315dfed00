package app.attachment.confirm

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.chat.message2.TimedMessage
import app.contact.CryptoContact
import app.core.FileUtils
import app.ui.drag.EdgeSpacingDecoration
import com.biokoda.biocoded.R
import crypto.app.legacy.thread.reply.ThreadInputReplyView

/**
 * FilesConfirmationDialog
 *
 * Dialog for confirming file attachments to send.
 * Displays a list of selected files with options to remove them or confirm sending.
 */
class FilesConfirmationDialog : ViewModelDialogFragment() {

    /**
     * Assigned only after the draft-list check, so it stays uninitialised when the dialog
     * dismisses early. Reading it then would throw.
     */
    private lateinit var mRecyclerView: RecyclerView
    @JvmField
    var replyView: ThreadInputReplyView? = null
    private var adapter: FilesAdapter? = null
    /**
     * Shared by the adapter and onRightClick; it starts empty and is replaced by the argument
     * list.
     */
    @JvmField var files: ArrayList<TimedMessage> = arrayListOf()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Inflate the layout for the item holder.
        val confirmationHolderView =
            View.inflate(context, R.layout.crypto_dialog_confirmation_files, contentHolder)

        // Get the draft messages list from the arguments.
        val draftList = arguments?.getParcelableArrayList<TimedMessage>(
            "sendMessageObjects"
        )
        // A null or empty list dismisses before anything is bound, even though the layout is
        // already inflated.
        if (draftList.isNullOrEmpty()) {
            dismiss()
            return
        }
        // The adapter reads this list directly, so it must be set before the adapter is attached.
        files = draftList

        // The list of files.
        mRecyclerView = confirmationHolderView.findViewById(R.id.filesRecyclerView)

        // Build a horizontal list.
        val linearLayoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL, false)
        // Horizontal, not reversed: files run left to right in argument order.
        mRecyclerView.layoutManager = linearLayoutManager
        val divider = EdgeSpacingDecoration(
            requireContext(),
            linearLayoutManager.orientation
        )
        // Set the divider and add it to the list.
        divider.spacing = resources.getDimensionPixelOffset(R.dimen.crypto_message_image_confirmation_padding)
        // The spacing comes from a dimension resource, so it scales with screen density.
        mRecyclerView.addItemDecoration(divider)

        // Initialize the adapter (this would handle showing the files in the list).
        adapter = FilesAdapter(requireContext())
        mRecyclerView.adapter = adapter

        // Reply view.
        replyView = confirmationHolderView.findViewById(R.id.replyView)
        // This dialog clears through ClearUriAction, unlike the single-file dialog.
        replyView?.setOnCloseClick(ClearUriAction(this))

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
     * Every draft gets the same reply id. The selection is cleared only after the loop, because
     * each call reads it.
     */
    override fun onRightClick(view: View) {
        // Update the draft objects.
        files.forEach {
            viewModel.updateDraft(it, viewModel.selectedMessage.value?.mMessageId)
        }

        // Clear the selected message.
        viewModel.selectedMessage.value= null

        dismiss()
    }

    override fun onDestroyView() {
        // Drops the adapter, which holds a Context, once the view is gone.
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun releaseResources() {
    }

    /**
     * Adapter for displaying selected files.
     */
    inner class FilesAdapter(
        private val context: Context
    ) : RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {
        /** The dialog whose files are listed (RemoveItemClickListener removes from it). */
        @JvmField val dialog = this@FilesConfirmationDialog

        /**
         * Passing the parent with false gives layout params; the RecyclerView attaches the view
         * itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.crypto_dialog_item_confirmation_file, parent, false)
            return FileViewHolder(view)
        }

        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            // Positions index the shared files list, so edits to it must be matched by adapter
            // notifications.
            val draft = files[position]
            // An outgoing file keeps its name in peerId; its fileName field holds the path or uri.
            val fileName = draft.peerId
            // File icon.
            holder.iconView.setImageDrawable(requireContext().getDrawable(
                FileUtils.getFileIconRes(fileName)))
            // File name.
            holder.nameView.text = fileName
            // File size.
            holder.sizeView.text = FileUtils.formatFileSize(draft.time.toLong())
            // Remove file button.
            holder.removeButton.setOnClickListener(RemoveItemClickListener(this, draft))
        }

        override fun getItemCount(): Int = files.size

        /**
         * ViewHolder for file items.
         */
        inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Non-null fields: binding throws if the item layout lacks any of these ids.
             */
            val iconView: ImageView = itemView.findViewById(R.id.icon)
            val nameView: TextView = itemView.findViewById(R.id.name)
            val sizeView: TextView = itemView.findViewById(R.id.size)
            val removeButton: ImageButton = itemView.findViewById(R.id.remove)
        }
    }

}
