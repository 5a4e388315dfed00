package app.auth.page;

import app.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

/**
 * Sends a Retry event on state code 1, but only for steps that show the private login.
 */
public final class StateListener implements ConnectivityChangeListener {
    public final CryptoAuthRetryHolder holder;

    public StateListener(CryptoAuthRetryHolder cryptoAuthRetryHolder) {
        this.holder = cryptoAuthRetryHolder;
    }

    @Override
    public final void a(ConnectivityEvent status) {
        Intrinsics.checkNotNullExpressionValue(status, "it");
        ConnectivityState state = status.f;
        Intrinsics.checkNotNullExpressionValue(state, "it.state");
        // Every state other than code 1 is ignored.
        if (state.f == 1) {
            CryptoAuthRetryHolder cryptoAuthRetryHolder = this.holder;
            if (cryptoAuthRetryHolder.step.showPrivateLogin) {
                cryptoAuthRetryHolder.viewModel.onEvent(AuthViewModel.AuthEvent.Retry.INSTANCE);
            }
        }
    }
}
