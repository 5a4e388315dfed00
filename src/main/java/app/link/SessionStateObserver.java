/*
 * Maps each auth state onto the BaseCryptoActivity it watches. Ready refreshes the UI and clears
 * loading, Idle resets the session and then ends it, Disconnected ends it, and Error or Connecting
 * finish the activity.
 */
package app.link;

import app.auth.session.AuthStateStore;
import app.core.ServiceProvider;

import androidx.lifecycle.Observer;

public final class SessionStateObserver implements Observer {
    public final BaseCryptoActivity activity;

    public SessionStateObserver(BaseCryptoActivity baseCryptoActivity) {
        this.activity = baseCryptoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        AuthStateStore.AuthState t = (AuthStateStore.AuthState) obj;
        BaseCryptoActivity baseCryptoActivity = activity;
        if (t != null) {
            t.toString();
            if (t instanceof AuthStateStore.AuthState.Ready) {
                baseCryptoActivity.refreshUi();
                baseCryptoActivity.setLoadingState(0);
            } else {
                if (t instanceof AuthStateStore.AuthState.Idle) {
                    ServiceProvider.getAuthModule().resetSession();
                } else if (!(t instanceof AuthStateStore.AuthState.Disconnected)) {
                    if ((t instanceof AuthStateStore.AuthState.Error) || (t instanceof AuthStateStore.AuthState.Connecting)) {
                        baseCryptoActivity.finish();
                        return;
                    }
                    return;
                }
                baseCryptoActivity.onSessionEnd();
            }
        }
    }
}
