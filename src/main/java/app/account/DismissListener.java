/*
 * Runs the config's onDismiss when the dialog closes without an item having been picked; the flag
 * set by DialogItemListener skips it.
 */
package app.account;

import android.content.DialogInterface;

/**
 * Runs onDismiss unless the cancelled flag is set
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogConfig config;

    public DismissListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.config.cancelled) {
            this.config.onDismiss.invoke();
        }
    }
}
