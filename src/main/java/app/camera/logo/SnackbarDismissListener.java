/*
 * A click listener that dismisses the snackbar it was built with, whatever view was clicked.
 */
package app.camera.logo;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final Snackbar snackbar;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.snackbar.dismiss();
    }

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
