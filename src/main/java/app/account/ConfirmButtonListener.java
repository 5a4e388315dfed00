/*
 * Button callback that shares a DialogConfig with DialogItemListener and DismissListener. Once an
 * item has been picked, DialogItemListener sets cancelled, and this callback then skips onDismiss
 * so the dismissal action does not run on top of the selection.
 */
package app.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Button callback that runs onDismiss unless an item was selected
 */
public final class ConfirmButtonListener implements MaterialDialog.SingleButtonCallback {
    public final DialogConfig config;

    public ConfirmButtonListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        // Example: tapping the button with no item picked runs onDismiss here once.
        if (!this.config.cancelled) {
            this.config.onDismiss.invoke();
        }
    }
}
