/*
 * Runs when the dialog's button is pressed and asks BiocodedService to delete a single gallery
 * message by starting it with the delete action. The chat id comes from the fragment's view model;
 * if either the message or the chat id is missing, nothing is sent.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;

import crypto.app.gallery.ThreadGalleryFragment;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;

import kotlin.collections.CollectionsKt;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Handles the action of deleting a message from the gallery.
 */
public final class DeleteMessageListener implements MaterialDialog.SingleButtonCallback {

    public final ThreadGalleryFragment fragment;
    public final Message message;

    public DeleteMessageListener(ThreadGalleryFragment fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override public final void onClick(MaterialDialog builder,
            DialogAction flag) {

        // Fail early
        if (null == this.message) {
            return;
        }
        int initialTabIndex = ThreadGalleryFragment.INITIAL_TAB_INDEX;
        ThreadGalleryViewModel viewModel = fragment.getViewModel();
        Message message = this.message;
        String chatId = viewModel.chatId;
        if (chatId != null) {
            // Ask the service to delete the message from the chat
            Bundle bundle = new Bundle();
            bundle.putString("chatId", chatId);
            // The single message is wrapped in a one-element list, the form that
            // putParcelableArrayList takes.
            bundle.putParcelableArrayList("messageList", CollectionsKt.arrayListOf(new Message[]{message}));
            // An explicit intent names the service class and carries the delete action string.
            Intent intent = new Intent("crypto.app.ACTION_DELETE_MSG", null, viewModel.context, BiocodedService.class);
            intent.putExtras(bundle);
            viewModel.context.startService(intent);
        }

    }
}
