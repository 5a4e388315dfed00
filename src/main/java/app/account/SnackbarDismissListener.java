/*
 * Click listener that closes the TSnackbar it holds whenever the view it is set on is tapped.
 */
package app.account;

import android.view.View;

import com.androidadvance.topsnackbar.TSnackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final TSnackbar snackbar;

    public SnackbarDismissListener(TSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        this.snackbar.dismiss();
    }
}
