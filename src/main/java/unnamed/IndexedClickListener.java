/*
 * Turns the two retry-page buttons into auth view model events. The listener keeps no state beyond
 * the action index and the page.
 */
package unnamed;

import android.view.View;

import app.auth.AuthViewModel;
import app.auth.page.CryptoAuthRetryHolder;

/** Buttons of the retry page after a start-up error: 0 wipe, 1 retry. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int action;
    public final CryptoAuthRetryHolder page;

    public IndexedClickListener(int action, CryptoAuthRetryHolder page) {
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Only 0 posts LogoutRequest. Any other value, such as 1 or 2, posts Refresh.
        if (this.action == 0) {
            this.page.viewModel.onEvent(AuthViewModel.AuthEvent.LogoutRequest.INSTANCE);
        } else {
            this.page.viewModel.onEvent(AuthViewModel.AuthEvent.Refresh.INSTANCE);
        }
    }
}
