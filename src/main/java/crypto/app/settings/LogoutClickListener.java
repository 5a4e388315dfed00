/*
 * Shared, stateless click listener that asks the app's API client to log out, passing three fixed
 * flags.
 */
package crypto.app.settings;

import android.view.View;

import app.core.AppController;

public final class LogoutClickListener
        implements View.OnClickListener {
    public static final LogoutClickListener INSTANCE = new LogoutClickListener();

    @Override
    public final void onClick(View it) {
        AppController.Companion.getApiClient().logout(false, false, true);
    }
}
