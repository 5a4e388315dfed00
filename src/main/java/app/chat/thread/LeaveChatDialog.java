/*
 * A confirmation dialog built on DialogBuilderBase that uses the leave-room button label and shows
 * the message resource given by its caller. Confirming calls leaveChat on the fragment's view
 * model, and cancelling does nothing.
 */
package app.chat.thread;

import android.content.Context;

import app.ui.drag.DialogBuilderBase;
import com.biokoda.biocoded.R;
import crypto.app.legacy.thread.ThreadFragment;

public final class LeaveChatDialog extends DialogBuilderBase {
    public final ThreadFragment fragment;
    public final int messageRes;

    /**
     * The third int parameter is accepted but never stored or read.
     */
    public LeaveChatDialog(ThreadFragment fragment, int messageRes, int ignored, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
        this.messageRes = messageRes;

    }

    @Override
    public int getOkButtonRes() {
        return R.string.crypto_chat_room_leave_confirm_button;
    }

    @Override
    public int getMessageRes() {
        return messageRes;
    }

    @Override
    public void onPositiveClick() {
        // The view model is fetched through the fragment, which passes itself as the argument.
        fragment.getViewModel(this.fragment).leaveChat();
    }

    @Override
    public void onNegativeClick() {
    }
}
