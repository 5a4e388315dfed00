/*
 * Confirmation dialog for deleting a chosen set of messages. Confirming hands the list to the
 * thread view model and leaves selection mode, the neutral button only leaves selection mode, and
 * the negative button does nothing here.
 */
package app.chat.thread;

import android.content.Context;

import com.biokoda.biocoded.R;

import app.ui.drag.DialogBuilderBase;
import crypto.app.legacy.thread.ThreadFragment;

import java.util.ArrayList;

public final class DeleteMessagesActionMode extends DialogBuilderBase {
    public final ThreadFragment fragment;
    /**
     * Raw list of the selected messages, passed unchanged to the view model on confirm.
     */
    public final ArrayList messages;

    public DeleteMessagesActionMode(ThreadFragment fragment, ArrayList messages, Context fragmentContext, int dialogTheme) {
        super(fragmentContext, dialogTheme);
        this.fragment = fragment;
        this.messages = messages;
    }

    @Override
    public int getMessageRes() {
        return -1;
    }

    @Override
    public int getOkButtonRes() {
        // delete messages
        return R.string.crypto_message_action_delete;
    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onNeutralClick() {
        fragment.resetActionMode();
    }

    /**
     * The reset runs only after the messages have been handed to the view model.
     */
    @Override
    public void onPositiveClick() {
        // delete messages
        ThreadFragment.getViewModel(fragment).onMessagesUpdated(messages);
        fragment.resetActionMode();
    }

}
