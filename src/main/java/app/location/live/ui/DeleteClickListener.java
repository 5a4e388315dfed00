package app.location.live.ui;

import android.view.View;

import j1.s.a.l;

public final class DeleteClickListener implements View.OnClickListener {
    public final PinInfoDialog dialog;

    public DeleteClickListener(PinInfoDialog pinInfoDialog) {
        this.dialog = pinInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        PinInfoDialog pinInfoDialog = this.dialog;
        String messageId = pinInfoDialog.messageId;
        // Without a message id the tap does nothing. Otherwise the delete callback runs, if one is
        // set, before a1 is called on the dialog.
        if (messageId != null) {
            l onDeleteCallback = pinInfoDialog.onDeleteCallback;
            if (onDeleteCallback != null) {
                onDeleteCallback.n(messageId);
            }
            this.dialog.a1();
        }
    }
}
