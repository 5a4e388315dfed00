/*
 * Network callback that turns a regained connection into a Refresh event on the auth view model.
 * It reads both the current step and the view model from the shared CryptoAuthRetryHolder on each
 * notification.
 */
package app.auth.page;

import app.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.network.listener.NetworkListener;
import app.network.model.ConnectionState;
import app.network.model.NetworkStatus;

/**
 * Retries (Refresh) on state code 1 (connected), but only on a retry step that retries by itself.
 */
public final class StateListener implements NetworkListener {
    public final CryptoAuthRetryHolder holder;

    public StateListener(CryptoAuthRetryHolder cryptoAuthRetryHolder) {
        this.holder = cryptoAuthRetryHolder;
    }

    @Override
    public final void onNetworkChanged(NetworkStatus status) {
        Intrinsics.checkNotNullExpressionValue(status, "it");
        ConnectionState state = status.connectionState;
        Intrinsics.checkNotNullExpressionValue(state, "it.state");
        // Other state values are ignored. Each connected notification on an auto-retry step sends
        // another Refresh, so repeated notifications repeat the request.
        if (state.value == 1) {
            CryptoAuthRetryHolder cryptoAuthRetryHolder = this.holder;
            if (cryptoAuthRetryHolder.step.autoRetry) {
                cryptoAuthRetryHolder.viewModel.onEvent(AuthViewModel.AuthEvent.Refresh.INSTANCE);
            }
        }
    }
}
