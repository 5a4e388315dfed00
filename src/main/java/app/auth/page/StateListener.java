package app.auth.page;

import app.auth.AuthViewModel;
import j1.s.b.k;

/**
 * Sends a Retry event on state code 1, but only for steps that show the private login.
 */
public final class StateListener implements d1.w.a.e.a {
    public final CryptoAuthRetryHolder holder;

    public StateListener(CryptoAuthRetryHolder cryptoAuthRetryHolder) {
        this.holder = cryptoAuthRetryHolder;
    }

    @Override
    public final void a(d1.w.a.f.a status) {
        k.f(status, "it");
        d1.w.a.f.b state = status.f;
        k.f(state, "it.state");
        // Every state other than code 1 is ignored.
        if (state.f == 1) {
            CryptoAuthRetryHolder cryptoAuthRetryHolder = this.holder;
            if (cryptoAuthRetryHolder.step.showPrivateLogin) {
                cryptoAuthRetryHolder.viewModel.onEvent(AuthViewModel.AuthEvent.Retry.INSTANCE);
            }
        }
    }
}
