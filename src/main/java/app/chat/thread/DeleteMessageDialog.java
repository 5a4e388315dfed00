/*
 * A confirmation dialog built on DialogBuilderBase that uses the delete button label and shows the
 * message resource given by its caller. Confirming calls refresh on the fragment's view model, and
 * cancelling does nothing.
 */
package app.chat.thread;

import android.content.Context;

import app.ui.drag.DialogBuilderBase;
import com.biokoda.biocoded.R;
import crypto.app.legacy.thread.ThreadFragment;

public final  class DeleteMessageDialog extends DialogBuilderBase {
    public final ThreadFragment fragment;
    public final int messageRes;

    /**
     * The third int parameter is accepted but never stored or read.
     */
    public DeleteMessageDialog(ThreadFragment fragment, int messageRes, int ignored, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
        this.messageRes = messageRes;
    }

    @Override
    public int getOkButtonRes() {
        return R.string.crypto_dialog_delete_button_delete;
    }

    @Override
    public int getMessageRes() {
        return this.messageRes;
    }

    @Override
    public void onPositiveClick() {
        // The view model is fetched through the fragment, which passes itself as the argument.
        fragment.getViewModel(this.fragment).refresh();
    }

    @Override
    public void onNegativeClick() {
    }
}
