/*
 * Click handler for a remove control in FilesConfirmationDialog's file list. It removes its bound
 * message from the dialog's files, notifies the adapter of the vacated position, and dismisses the
 * dialog once the list is empty.
 */
package app.attachment.confirm;

import android.view.View;

import app.chat.message2.TimedMessage;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final FilesConfirmationDialog.FilesAdapter holder;
    public final TimedMessage item;

    public RemoveItemClickListener(FilesConfirmationDialog.FilesAdapter holder,
                                      TimedMessage item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        FilesConfirmationDialog.FilesAdapter filesAdapter = holder;
        TimedMessage item = this.item;
        // The position is looked up at click time because earlier removals shift indexes. A result
        // of -1 (item already removed) makes the click a no-op.
        int idx = filesAdapter.dialog.files.indexOf(item);
        if(idx >= 0) {
            filesAdapter.dialog.files.remove(item);
            filesAdapter.notifyItemRemoved(idx);
            // Once the last file is removed, the dialog is dismissed.
            if (filesAdapter.dialog.files.isEmpty()) {
                filesAdapter.dialog.dismiss();
            }
        }
    }
}
