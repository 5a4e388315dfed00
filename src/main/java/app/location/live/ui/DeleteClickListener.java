/*
 * Delete button handler for PinInfoDialog. It passes the dialog's message id to the delete
 * callback and then dismisses the dialog.
 */
package app.location.live.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DeleteClickListener implements View.OnClickListener {
    public final PinInfoDialog dialog;

    public DeleteClickListener(PinInfoDialog pinInfoDialog) {
        this.dialog = pinInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        PinInfoDialog pinInfoDialog = this.dialog;
        String messageId = pinInfoDialog.messageId;
        // Without a message id the tap does nothing, not even dismiss. A missing callback still
        // lets the dialog close.
        if (messageId != null) {
            Function1 onDeleteCallback = pinInfoDialog.onDeleteCallback;
            if (onDeleteCallback != null) {
                onDeleteCallback.invoke(messageId);
            }
            this.dialog.dismiss();
        }
    }
}
