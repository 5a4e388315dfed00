/*
 * Reacts to backoff state changes for one BaseCryptoActivity: each non-null state refreshes the
 * UI, and a Blocked state puts the PIN entry dialog on screen.
 */
package app.link;

import android.os.Bundle;

import app.auth.session.BackoffController;
import app.login.pin.PinEntryFragment;

import androidx.lifecycle.Observer;

public final class PinDialogObserver implements Observer {
    public final BaseCryptoActivity activity;

    public PinDialogObserver(BaseCryptoActivity baseCryptoActivity) {
        this.activity = baseCryptoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        BackoffController.BackoffState t = (BackoffController.BackoffState) obj;
        BaseCryptoActivity baseCryptoActivity = activity;
        if (t != null) {
            t.toString();
            baseCryptoActivity.refreshUi();
            if (t instanceof BackoffController.BackoffState.Blocked) {
                // Built once with action 0 and stored on the activity, so later Blocked states
                // reuse the same fragment.
                if (baseCryptoActivity.pinDialog == null) {
                    PinEntryFragment pinEntryFragment = new PinEntryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 0);
                    pinEntryFragment.setArguments(bundle);
                    baseCryptoActivity.pinDialog = pinEntryFragment;
                }
                // Showing a fragment that is already added throws IllegalStateException, so
                // repeated Blocked states while the dialog is up do nothing.
                if (!baseCryptoActivity.pinDialog.isAdded()) {
                    baseCryptoActivity.pinDialog.show(baseCryptoActivity.getSupportFragmentManager(), "pinDialog");
                }
            }
        }
    }
}
