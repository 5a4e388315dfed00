/*
 * Action handler for the "new message" snackbar that ThreadAdapterObserver shows. A tap scrolls
 * the thread to its bottom and then dismisses the snackbar that owns the action.
 */
package app.chat.thread;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import crypto.app.legacy.thread.ThreadFragment;

public final class SnackbarActionClickListener implements View.OnClickListener {
    public final ThreadFragment fragment;
    public final Snackbar snackbar;
    public SnackbarActionClickListener(ThreadFragment fragment, Snackbar snackbarMessageInfo) {
        this.fragment = fragment;
        this.snackbar = snackbarMessageInfo;
    }

    @Override
    public final void onClick(View it) {
        ThreadFragment.scrollToBottom(fragment);
        this.snackbar.dismiss();
    }
}
